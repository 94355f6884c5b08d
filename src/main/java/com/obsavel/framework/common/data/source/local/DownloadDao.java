/*
 * Declares the operations on download records as Kotlin suspend functions seen from Java, each
 * taking a Continuation and returning Object. Here both deleteById and loadById match on the row
 * id.
 */
package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.DownloadEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DownloadDao {
    Object delete(DownloadEntity downloadEntity, Continuation<? super Unit> continuation);

    Object deleteById(Integer downloadId, Continuation<? super Unit> continuation);

    Object insertAll(DownloadEntity[] downloadEntities, Continuation<? super Unit> continuation);

    Object loadAll(Continuation<? super List<DownloadEntity>> continuation);

    /**
     * Takes a nullable Integer; DownloadDao_Impl binds null as SQL NULL.
     */
    Object loadById(Integer id, Continuation<? super List<DownloadEntity>> continuation);
}
