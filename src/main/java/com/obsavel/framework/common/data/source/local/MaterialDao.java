/*
 * Declares the coroutine-facing access to stored materials, each call taking a Continuation and
 * returning Object as Kotlin suspend functions do, with loads keyed by an int array of ids.
 */
package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.MaterialEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MaterialDao {
    Object delete(MaterialEntity materialEntity, Continuation<? super Unit> continuation);

    Object deleteById(int id, Continuation<? super Unit> continuation);

    Object insertAll(MaterialEntity[] materialEntityArr, Continuation<? super Unit> continuation);

    Object loadAll(Continuation<? super List<MaterialEntity>> continuation);

    Object loadById(int[] ids, Continuation<? super List<MaterialEntity>> continuation);

    Object loadByIds(int[] ids, Continuation<? super List<MaterialEntity>> continuation);
}
