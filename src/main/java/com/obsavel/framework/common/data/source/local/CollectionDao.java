/*
 * Declares the operations on collection records as Kotlin suspend functions seen from Java: each
 * takes a Continuation and returns Object. CollectionDao_Impl supplies the SQL.
 */
package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.CollectionEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CollectionDao {
    Object delete(CollectionEntity collectionEntity, Continuation<? super Unit> continuation);

    /**
     * Matches rows on material_id, not on the row id, so it can remove several rows at once.
     */
    Object deleteById(Integer materialId, Continuation<? super Unit> continuation);

    Object insertAll(CollectionEntity[] collectionEntities, Continuation<? super Unit> continuation);

    Object loadAll(Continuation<? super List<CollectionEntity>> continuation);

    /**
     * Takes a primitive int, so unlike the material-id methods it cannot be given null.
     */
    Object loadById(int id, Continuation<? super List<CollectionEntity>> continuation);

    Object loadByMaterialId(Integer materialId, Continuation<? super List<CollectionEntity>> continuation);
}
