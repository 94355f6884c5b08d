package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.DownloadEntity;

import java.util.List;

import jd.q_2;

import ld.d_2;

public interface DownloadDao {
    Object delete(DownloadEntity downloadEntity, d_2<? super q_2> continuation);

    Object deleteById(Integer downloadId, d_2<? super q_2> continuation);

    Object insertAll(DownloadEntity[] downloadEntities, d_2<? super q_2> continuation);

    Object loadAll(d_2<? super List<DownloadEntity>> continuation);

    Object loadById(Integer id, d_2<? super List<DownloadEntity>> continuation);
}
