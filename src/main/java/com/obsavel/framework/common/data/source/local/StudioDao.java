/*
 * Declares the coroutine-facing access to studio rows, where deletion can be keyed by entity or by
 * path string, singly or in bulk; each call takes a Continuation and returns Object, as Kotlin
 * suspend functions do.
 */
package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.StudioEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StudioDao {
    Object delete(StudioEntity studioEntity, Continuation<? super Unit> continuation);

    Object deleteByPath(String path, Continuation<? super Unit> continuation);

    Object deleteByPaths(List<String> paths, Continuation<? super Unit> continuation);

    Object deleteList(List<StudioEntity> list, Continuation<? super Unit> continuation);

    Object insertAll(StudioEntity[] studioEntityArr, Continuation<? super Unit> continuation);

    Object loadAll(Continuation<? super List<StudioEntity>> continuation);
}
