/*
 * Declares the operations on stored likes, each taking a Continuation and returning Object, the
 * Java view of a Kotlin suspend function.
 */
package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.LikesEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LikesDao {
    Object delete(LikesEntity likesEntity, Continuation<? super Unit> continuation);

    /**
     * Takes a nullable material id, not a row id.
     */
    Object deleteById(Integer materialId, Continuation<? super Unit> continuation);

    Object insertAll(LikesEntity[] likesEntityArr, Continuation<? super Unit> continuation);

    Object loadAll(Continuation<? super List<LikesEntity>> continuation);

    Object loadById(int id, Continuation<? super List<LikesEntity>> continuation);

    Object loadByMaterialId(Integer materialId, Continuation<? super List<LikesEntity>> continuation);
}
