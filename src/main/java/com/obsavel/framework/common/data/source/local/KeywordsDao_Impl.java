/*
 * Stores and reads keyword rows in the keywords table through Room, and hands each operation to
 * CoroutinesRoom.execute so callers await it as a coroutine. The constructor builds an insert
 * adapter, a delete-by-entity adapter and two reusable delete statements once, and every method
 * shares them with the single RoomDatabase held in __db. Each write binds its arguments, begins a
 * transaction, runs, marks success and ends the transaction in finally, so an exception rolls the
 * change back. The read builds a pooled query, walks the cursor into KeywordsEntity objects, then
 * closes the cursor and releases the query.
 */
package com.obsavel.framework.common.data.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obsavel.framework.common.data.entity.KeywordsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class KeywordsDao_Impl implements KeywordsDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<KeywordsEntity> __deletionAdapterOfKeywordsEntity;
    private final EntityInsertionAdapter<KeywordsEntity> __insertionAdapterOfKeywordsEntity;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public KeywordsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Insert with replace on conflict: nullif turns an _id of 0 into NULL, so for an integer
        // primary key SQLite picks a new key. For example, an entity with _id 0 becomes a new row,
        // while _id 5 overwrites any existing row 5.
        this.__insertionAdapterOfKeywordsEntity = new EntityInsertionAdapter<KeywordsEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `keywords` (`_id`,`keyword`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KeywordsEntity keywordsEntity) {
                statement.bindLong(1, keywordsEntity.get_id());
                // The keyword may be null; bindNull stores SQL NULL instead of binding a string.
                if (keywordsEntity.getKeyword() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, keywordsEntity.getKeyword());
                }
            }
        };
        // Deletes by primary key only, so the keyword held by the passed entity plays no part.
        this.__deletionAdapterOfKeywordsEntity = new EntityDeletionOrUpdateAdapter<KeywordsEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `keywords` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, KeywordsEntity keywordsEntity) {
                statement.bindLong(1, keywordsEntity.get_id());
            }
        };
        // Shared statements are reused between calls; each user acquires one, binds it, runs it
        // and releases it so a later call can take it again.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // With a null keyword the test keyword == NULL is never true in SQL, so nothing is
                // deleted.
                return "DELETE FROM keywords WHERE keyword == ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM keywords";
            }
        };
    }

    /**
     * An empty list means this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object delete(final KeywordsEntity keywordsEntity, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable as a transaction on its transaction
        // dispatcher; Unit.INSTANCE is the value of a suspend call that returns nothing.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                KeywordsDao_Impl.this.__db.beginTransaction();
                try {
                    // handle binds the entity's _id and runs the delete; if no row has that id,
                    // zero rows are affected and no error is raised.
                    KeywordsDao_Impl.this.__deletionAdapterOfKeywordsEntity.handle(keywordsEntity);
                    KeywordsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KeywordsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final String keyword, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Binding happens before the transaction opens, and release in finally returns the
                // shared statement even when the delete throws.
                SupportSQLiteStatement acquire = KeywordsDao_Impl.this.__preparedStmtOfDelete.acquire();
                String value = keyword;
                if (value == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, value);
                }
                KeywordsDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    KeywordsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KeywordsDao_Impl.this.__db.endTransaction();
                    KeywordsDao_Impl.this.__preparedStmtOfDelete.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement has no parameters, so it is run without binding and empties the
                // whole table.
                SupportSQLiteStatement acquire = KeywordsDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                KeywordsDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    KeywordsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KeywordsDao_Impl.this.__db.endTransaction();
                    KeywordsDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final KeywordsEntity keywordsEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                KeywordsDao_Impl.this.__db.beginTransaction();
                try {
                    // A single entity is written with the replace rule set up in the constructor,
                    // inside its own transaction.
                    KeywordsDao_Impl.this.__insertionAdapterOfKeywordsEntity.insert(keywordsEntity);
                    KeywordsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KeywordsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final KeywordsEntity[] keywordsEntityArr, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                KeywordsDao_Impl.this.__db.beginTransaction();
                try {
                    // All array elements go in one transaction, so a failure partway discards the
                    // whole batch; an empty array inserts nothing.
                    KeywordsDao_Impl.this.__insertionAdapterOfKeywordsEntity.insert(keywordsEntityArr);
                    KeywordsDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KeywordsDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAll(Continuation<? super List<KeywordsEntity>> continuation) {
        // The query has no arguments, hence 0 bindings. The false flag on execute runs this read
        // outside a transaction.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM keywords", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<KeywordsEntity>>() {
            @Override
            public List<KeywordsEntity> call() {
                Cursor query = DBUtil.query(KeywordsDao_Impl.this.__db, statement, false, null);
                try {
                    // getColumnIndexOrThrow fails at once if a column is missing, which keeps the
                    // index reads below valid.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int keywordIndex = CursorUtil.getColumnIndexOrThrow(query, "keyword");
                    // The list is presized to the row count; an empty table yields an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        int id = query.getInt(idIndex);
                        // A NULL keyword column is kept as null rather than read with getString.
                        String keyword = query.isNull(keywordIndex) ? null : query.getString(keywordIndex);
                        arrayList.add(new KeywordsEntity(id, keyword));
                    }
                    return arrayList;
                } finally {
                    // The cursor close and the release of the pooled query run even when reading
                    // fails; the query is released here because it was acquired outside the
                    // callable.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
