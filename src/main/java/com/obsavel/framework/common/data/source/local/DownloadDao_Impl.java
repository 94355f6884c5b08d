/*
 * Implements DownloadDao over a Room database holding a download table with id and material_id
 * columns. Writes run a callable through CoroutinesRoom.execute with the transaction flag set, and
 * the callable wraps its statement in its own begin, success and end calls. Reads bind their query
 * before execution and turn each cursor row into a DownloadEntity. The insert adapter, the delete
 * adapter and the shared delete-by-id statement are built once in the constructor and reused by
 * every call. Cleanup of the transaction, statement or cursor sits in finally blocks, so it also
 * runs when a call throws.
 */
package com.obsavel.framework.common.data.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.obsavel.framework.common.data.entity.DownloadEntity;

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

public final class DownloadDao_Impl implements DownloadDao {
    /**
     * The one database that every statement and query in this class targets.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;
    private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public DownloadDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that clashes on a unique key; nullif turns an
                // id of 0 into NULL before it reaches SQLite.
                return "INSERT OR REPLACE INTO `download` (`id`,`material_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadEntity downloadEntity) {
                // Bind positions match the column list: 1 is id, 2 is material_id.
                statement.bindLong(1, downloadEntity.getId());
                statement.bindLong(2, downloadEntity.getMaterialId());
            }
        };
        this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // Only the entity's id decides which row is deleted.
                return "DELETE FROM `download` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadEntity downloadEntity) {
                statement.bindLong(1, downloadEntity.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unlike the collection variant, this statement deletes by id, so at most the rows
                // with that id are removed.
                return "DELETE FROM download WHERE id == ?";
            }
        };
    }

    /**
     * Returns an empty list, since the two int columns need no converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object delete(final DownloadEntity downloadEntity, Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a transactional write; the explicit begin and end
        // inside still decide commit or rollback.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                DownloadDao_Impl.this.__db.beginTransaction();
                try {
                    DownloadDao_Impl.this.__deletionAdapterOfDownloadEntity.handle(downloadEntity);
                    // Success is marked only after handle returns, so an exception leaves the
                    // transaction to roll back in endTransaction.
                    DownloadDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DownloadDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final Integer downloadId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired per call and must be released in finally so it
                // can be reused.
                SupportSQLiteStatement acquire = DownloadDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                Integer num = downloadId;
                // A null id binds NULL, and id == NULL matches no row, so nothing is deleted.
                if (num == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindLong(1, num.intValue());
                }
                DownloadDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    DownloadDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DownloadDao_Impl.this.__db.endTransaction();
                    // The statement is released after endTransaction, on both the normal and the
                    // exception path.
                    DownloadDao_Impl.this.__preparedStmtOfDeleteById.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final DownloadEntity[] downloadEntities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                DownloadDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole array is inserted in one transaction, so a failure on any element
                    // commits none of them.
                    DownloadDao_Impl.this.__insertionAdapterOfDownloadEntity.insert(downloadEntities);
                    DownloadDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DownloadDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAll(Continuation<? super List<DownloadEntity>> continuation) {
        // No parameters, hence the argument count of 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM download", 0);
        // The false flag means no transaction is opened for this read; the CancellationSignal lets
        // coroutine cancellation abort the query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<DownloadEntity>>() {
            @Override
            public List<DownloadEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(DownloadDao_Impl.this.__db, statement, false, null);
                try {
                    // Indexes are resolved by column name once, and a missing column throws
                    // instead of reading bad data.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int materialIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "material_id");
                    ArrayList<DownloadEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each row yields a new DownloadEntity from its id and material_id, in
                        // cursor order.
                        arrayList.add(new DownloadEntity(cursor.getInt(idIndex), cursor.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // The statement is released only after the cursor is closed, inside finally.
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadById(Integer id, Continuation<? super List<DownloadEntity>> continuation) {
        // IN with one placeholder acts as id equality.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM download WHERE id IN (?)", 1);
        // For a null id, id IN (NULL) matches nothing, so the call returns an empty list.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id.intValue());
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<DownloadEntity>>() {
            @Override
            public List<DownloadEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(DownloadDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int materialIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "material_id");
                    ArrayList<DownloadEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new DownloadEntity(cursor.getInt(idIndex), cursor.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    // Cleanup mirrors loadAll: the cursor is closed first, then the query is
                    // released.
                    statement.release();
                }
            }
        }, continuation);
    }
}
