/*
 * Persists likes, rows that pair an id with a material_id, in the likes table through Room, and
 * exposes each operation as a coroutine through CoroutinesRoom.execute. The single RoomDatabase in
 * __db is shared by an insert adapter, a delete-by-id adapter and a reusable delete-by-material
 * statement, all built once in the constructor. Writes run between beginTransaction and
 * endTransaction with success marked last, so an exception rolls them back. Reads bind a pooled
 * RoomSQLiteQuery, copy the cursor into LikesEntity objects and release both in finally.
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

import com.obsavel.framework.common.data.entity.LikesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LikesDao_Impl implements LikesDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<LikesEntity> __deletionAdapterOfLikesEntity;
    private final EntityInsertionAdapter<LikesEntity> __insertionAdapterOfLikesEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public LikesDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // nullif maps an id of 0 to NULL; since likes.id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // SQLite then assigns a fresh id, while a nonzero id replaces the row with that id. For
        // example, LikesEntity(0, 12) adds a new like for material 12, and LikesEntity(3, 12)
        // overwrites row 3.
        this.__insertionAdapterOfLikesEntity = new EntityInsertionAdapter<LikesEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `likes` (`id`,`material_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LikesEntity likesEntity) {
                statement.bindLong(1, likesEntity.getId());
                // material_id is NOT NULL in the likes schema and is bound as a number with no
                // null branch.
                statement.bindLong(2, likesEntity.getMaterialId());
            }
        };
        // Removes only the row matching the entity's id; its material_id is not checked.
        this.__deletionAdapterOfLikesEntity = new EntityDeletionOrUpdateAdapter<LikesEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `likes` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LikesEntity likesEntity) {
                statement.bindLong(1, likesEntity.getId());
            }
        };
        // Despite its field name, this removes every like row for a given material_id, not for a
        // row id.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM likes WHERE material_id == ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object delete(final LikesEntity likesEntity, Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a transaction on Room's transaction dispatcher;
        // Unit.INSTANCE is the result of a suspend call with no value.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                LikesDao_Impl.this.__db.beginTransaction();
                try {
                    LikesDao_Impl.this.__deletionAdapterOfLikesEntity.handle(likesEntity);
                    LikesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LikesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final Integer materialId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement acquire = LikesDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                // A null materialId binds NULL, and material_id == NULL matches no row, so the
                // call then deletes nothing.
                Integer value = materialId;
                if (value == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindLong(1, value.intValue());
                }
                LikesDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    LikesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LikesDao_Impl.this.__db.endTransaction();
                    // The release comes after endTransaction in finally, so the shared statement
                    // goes back for reuse whether or not the delete succeeded.
                    LikesDao_Impl.this.__preparedStmtOfDeleteById.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final LikesEntity[] likesEntityArr, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                LikesDao_Impl.this.__db.beginTransaction();
                try {
                    // Every array element is written in one transaction; a clash on id replaces
                    // the old row instead of failing, and an exception partway discards the whole
                    // batch.
                    LikesDao_Impl.this.__insertionAdapterOfLikesEntity.insert(likesEntityArr);
                    LikesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LikesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAll(Continuation<? super List<LikesEntity>> continuation) {
        // The false flag runs this plain read without a transaction.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM likes", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<LikesEntity>>() {
            @Override
            public List<LikesEntity> call() {
                Cursor query = DBUtil.query(LikesDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int materialIdIndex = CursorUtil.getColumnIndexOrThrow(query, "material_id");
                    // The list is presized to the row count; no rows gives an empty list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Both columns are NOT NULL in the schema, so they are read with getInt
                        // and no null checks.
                        arrayList.add(new LikesEntity(query.getInt(idIndex), query.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadById(int id, Continuation<? super List<LikesEntity>> continuation) {
        // IN (?) with one bound value acts as id = ?, and since id is the primary key the list
        // holds at most one like.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM likes WHERE id IN (?)", 1);
        // The id is bound before execute because the callable captures this query and releases it
        // only in its finally.
        statement.bindLong(1, id);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<LikesEntity>>() {
            @Override
            public List<LikesEntity> call() {
                Cursor query = DBUtil.query(LikesDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int materialIdIndex = CursorUtil.getColumnIndexOrThrow(query, "material_id");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LikesEntity(query.getInt(idIndex), query.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadByMaterialId(Integer materialId, Continuation<? super List<LikesEntity>> continuation) {
        // A null materialId binds NULL, which IN matches to no row, so the result is an empty
        // list; otherwise every like for that material comes back.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM likes WHERE material_id IN (?)", 1);
        if (materialId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, materialId.intValue());
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<LikesEntity>>() {
            @Override
            public List<LikesEntity> call() {
                Cursor query = DBUtil.query(LikesDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int materialIdIndex = CursorUtil.getColumnIndexOrThrow(query, "material_id");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new LikesEntity(query.getInt(idIndex), query.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor close and the query release run even when reading throws, which
                    // returns the pooled query.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
