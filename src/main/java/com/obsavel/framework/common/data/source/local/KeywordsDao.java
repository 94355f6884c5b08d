/*
 * Declares keyword operations in suspend form: each takes a Kotlin Continuation and returns
 * Object. InShowDatabase_Impl.keywordsDao() supplies its KeywordsDao_Impl implementation, and
 * delete can match an entity or a keyword string.
 */
package com.obsavel.framework.common.data.source.local;

import com.obsavel.framework.common.data.entity.KeywordsEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface KeywordsDao {

    Object loadAll(Continuation<? super List<KeywordsEntity>> $completion);

    Object delete(KeywordsEntity obj, Continuation<? super Unit> $completion);

    Object delete(String keyword, Continuation<? super Unit> $completion);

    Object deleteAll(Continuation<? super Unit> $completion);

    Object insert(KeywordsEntity keywordsEntity, Continuation<? super Unit> $completion);

    Object insertAll(KeywordsEntity[] keywordsEntityArr, Continuation<? super Unit> $completion);
}
