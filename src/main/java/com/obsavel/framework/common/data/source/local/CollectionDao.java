package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.CollectionEntity;

import java.util.List;

import jd.q_2;

import ld.d_2;

public interface CollectionDao {
    Object delete(CollectionEntity collectionEntity, d_2<? super q_2> continuation);

    /**
     * The implementation deletes by the material_id column, not by id, so the argument is a
     * material id.
     */
    Object deleteById(Integer materialId, d_2<? super q_2> continuation);

    Object insertAll(CollectionEntity[] collectionEntities, d_2<? super q_2> continuation);

    Object loadAll(d_2<? super List<CollectionEntity>> continuation);

    Object loadById(int id, d_2<? super List<CollectionEntity>> continuation);

    Object loadByMaterialId(Integer materialId, d_2<? super List<CollectionEntity>> continuation);
}
