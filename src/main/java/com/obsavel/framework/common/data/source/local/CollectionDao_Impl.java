/*
 * Implements CollectionDao over a Room database holding a collection table with id and material_id
 * columns. Writes pass a callable to CoroutinesRoom.execute with the transaction flag set, and the
 * callable opens, marks successful and ends its own transaction. Reads acquire and bind a
 * RoomSQLiteQuery before the call, then map each cursor row into a CollectionEntity inside the
 * callable. The constructor builds the insert adapter, the delete adapter and the shared
 * delete-by-material statement once, and every call reuses them. Cursors, statements and
 * transactions are each closed or released in a finally block, so a thrown exception does not
 * leave them open.
 */
package com.obsavel.framework.common.data.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.obsavel.framework.common.data.entity.CollectionEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CollectionDao_Impl implements CollectionDao {
    /**
     * The one database that every adapter, statement and query in this class runs against.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CollectionEntity> __insertionAdapterOfCollectionEntity;
    private final EntityDeletionOrUpdateAdapter<CollectionEntity> __deletionAdapterOfCollectionEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public CollectionDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCollectionEntity = new EntityInsertionAdapter<CollectionEntity>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces any row that clashes on a unique key instead of
                // failing; nullif(?, 0) sends an id of 0 as NULL, so a default-built entity is
                // never stored with id 0.
                return "INSERT OR REPLACE INTO `collection` (`id`,`material_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CollectionEntity collectionEntity) {
                // Binding positions 1 and 2 follow the column order in the query: id first, then
                // material_id.
                statement.bindLong(1, collectionEntity.getId());
                statement.bindLong(2, collectionEntity.getMaterialId());
            }
        };
        this.__deletionAdapterOfCollectionEntity = new EntityDeletionOrUpdateAdapter<CollectionEntity>(database) {
            @Override
            public String createQuery() {
                // Deletes by id alone; the entity's materialId plays no part in which row is
                // removed.
                return "DELETE FROM `collection` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CollectionEntity collectionEntity) {
                statement.bindLong(1, collectionEntity.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Every row sharing the material id is removed; for example, two rows with
                // material_id 7 both go. In SQLite, == compares the same way as =.
                return "DELETE FROM collection WHERE material_id == ?";
            }
        };
    }

    /**
     * Returns an empty list, because both columns are plain ints and need no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object delete(final CollectionEntity collectionEntity, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable as a transactional write; the callable still
        // brackets its work with its own begin and end.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CollectionDao_Impl.this.__db.beginTransaction();
                try {
                    CollectionDao_Impl.this.__deletionAdapterOfCollectionEntity.handle(collectionEntity);
                    // Marking success before endTransaction commits the delete; if handle throws,
                    // this line is skipped and endTransaction rolls back.
                    CollectionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CollectionDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final Integer materialId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken here and must be returned in the finally block, so
                // later calls can reuse it.
                SupportSQLiteStatement acquire = CollectionDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                Integer num = materialId;
                // A null material id binds SQL NULL, and material_id == NULL is never true, so the
                // delete removes no rows.
                if (num == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindLong(1, num.intValue());
                }
                CollectionDao_Impl.this.__db.beginTransaction();
                try {
                    // The count of deleted rows is returned by this call but discarded.
                    acquire.executeUpdateDelete();
                    CollectionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CollectionDao_Impl.this.__db.endTransaction();
                    // The statement is released only after the transaction ends, whether or not
                    // the update threw.
                    CollectionDao_Impl.this.__preparedStmtOfDeleteById.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final CollectionEntity[] collectionEntities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CollectionDao_Impl.this.__db.beginTransaction();
                try {
                    // All entities go in under one transaction, so if one insert throws, none are
                    // committed; an empty array commits an empty transaction.
                    CollectionDao_Impl.this.__insertionAdapterOfCollectionEntity.insert(collectionEntities);
                    CollectionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CollectionDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAll(Continuation<? super List<CollectionEntity>> continuation) {
        // The query has no parameters, so it is acquired with an argument count of 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM collection", 0);
        // The false flag marks this as a read outside a transaction, and the CancellationSignal
        // lets a cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<CollectionEntity>>() {
            @Override
            public List<CollectionEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(CollectionDao_Impl.this.__db, statement, false, null);
                try {
                    // Column positions are looked up once by name before the loop; a missing
                    // column throws rather than reading the wrong index.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int materialIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "material_id");
                    // The list is sized to the row count up front, so it does not grow while rows
                    // are added.
                    ArrayList<CollectionEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new CollectionEntity(cursor.getInt(idIndex), cursor.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // The query object is released after the cursor closes, in the finally block,
                    // so it is returned even if the mapping throws.
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadById(int id, Continuation<? super List<CollectionEntity>> continuation) {
        // IN with a single placeholder behaves as an equality test on id.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM collection WHERE id IN (?)", 1);
        // The id is bound before execute, so the statement is ready when the callable runs on
        // another thread.
        statement.bindLong(1, id);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<CollectionEntity>>() {
            @Override
            public List<CollectionEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(CollectionDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int materialIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "material_id");
                    ArrayList<CollectionEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new CollectionEntity(cursor.getInt(idIndex), cursor.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadByMaterialId(Integer materialId, Continuation<? super List<CollectionEntity>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM collection WHERE material_id IN (?)", 1);
        // A null material id binds NULL, and material_id IN (NULL) matches nothing, so the result
        // is an empty list.
        if (materialId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, materialId.intValue());
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<CollectionEntity>>() {
            @Override
            public List<CollectionEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(CollectionDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int materialIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "material_id");
                    ArrayList<CollectionEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new CollectionEntity(cursor.getInt(idIndex), cursor.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
