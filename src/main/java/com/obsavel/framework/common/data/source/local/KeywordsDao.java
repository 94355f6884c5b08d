package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.KeywordsEntity;

import java.util.List;

import jd.q_2;

import ld.d_2;

/**
 * Each method returns its outcome through the trailing $completion argument, so the returned
 * Object need not be that result.
 */
public interface KeywordsDao {

    Object loadAll(d_2<? super List<KeywordsEntity>> $completion);

    Object delete(KeywordsEntity obj, d_2<? super q_2> $completion);

    Object delete(String keyword, d_2<? super q_2> $completion);

    Object deleteAll(d_2<? super q_2> $completion);

    Object insert(KeywordsEntity keywordsEntity, d_2<? super q_2> $completion);

    Object insertAll(KeywordsEntity[] keywordsEntityArr, d_2<? super q_2> $completion);
}
