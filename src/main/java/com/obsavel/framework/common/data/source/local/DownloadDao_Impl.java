package com.obsavel.framework.common.data.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.obsavel.framework.common.data.entity.DownloadEntity;

import i1.a0_2;
import i1.d0_2;
import i1.n_2;
import i1.q_2;
import i1.r_2;
import i1.y_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import k1.b_2;
import k1.c_2;

import l1.e_2;

import ld.d_2;

public final class DownloadDao_Impl implements DownloadDao {
    private final y_2 __db;
    private final r_2<DownloadEntity> __insertionAdapterOfDownloadEntity;
    private final q_2<DownloadEntity> __deletionAdapterOfDownloadEntity;
    private final d0_2 __preparedStmtOfDeleteById;

    public DownloadDao_Impl(y_2 database) {
        this.__db = database;
        this.__insertionAdapterOfDownloadEntity = new r_2<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // nullif stores an id of 0 as NULL instead of 0. OR REPLACE overwrites any row
                // that conflicts on a key.
                return "INSERT OR REPLACE INTO `download` (`id`,`material_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(e_2 statement, DownloadEntity downloadEntity) {
                statement.z(1, downloadEntity.getId());
                statement.z(2, downloadEntity.getMaterialId());
            }
        };
        this.__deletionAdapterOfDownloadEntity = new q_2<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // Deletes by id only; the entity's materialId plays no part in the match.
                return "DELETE FROM `download` WHERE `id` = ?";
            }

            @Override
            public void bind(e_2 statement, DownloadEntity downloadEntity) {
                statement.z(1, downloadEntity.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new d0_2(database) {
            @Override
            public String createQuery() {
                // Unlike the collection table's deleteById, this one matches the id column, not
                // material_id.
                return "DELETE FROM download WHERE id == ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object delete(final DownloadEntity downloadEntity, d_2<? super jd.q_2> continuation) {
        return n_2.b(this.__db, true, new Callable<jd.q_2>() {
            @Override
            public jd.q_2 call() throws Exception {
                DownloadDao_Impl.this.__db.beginTransaction();
                try {
                    DownloadDao_Impl.this.__deletionAdapterOfDownloadEntity.handle(downloadEntity);
                    DownloadDao_Impl.this.__db.setTransactionSuccessful();
                    return jd.q_2.a;
                } finally {
                    DownloadDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final Integer downloadId, d_2<? super jd.q_2> continuation) {
        return n_2.b(this.__db, true, new Callable<jd.q_2>() {
            @Override
            public jd.q_2 call() throws Exception {
                // The statement is acquired before the transaction and released in finally, so it
                // is returned even if execution throws.
                e_2 acquire = DownloadDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                Integer num = downloadId;
                // A null argument gets its own branch because calling intValue() on a null Integer
                // would throw.
                if (num == null) {
                    acquire.S(1);
                } else {
                    acquire.z(1, num.intValue());
                }
                // endTransaction runs in finally, closing the transaction on every path. Success
                // is marked only after the delete has returned.
                DownloadDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.l();
                    DownloadDao_Impl.this.__db.setTransactionSuccessful();
                    return jd.q_2.a;
                } finally {
                    DownloadDao_Impl.this.__db.endTransaction();
                    DownloadDao_Impl.this.__preparedStmtOfDeleteById.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final DownloadEntity[] downloadEntities, d_2<? super jd.q_2> continuation) {
        return n_2.b(this.__db, true, new Callable<jd.q_2>() {
            @Override
            public jd.q_2 call() throws Exception {
                DownloadDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole array is inserted inside one transaction, marked successful only
                    // after every entity has gone in.
                    DownloadDao_Impl.this.__insertionAdapterOfDownloadEntity.insert(downloadEntities);
                    DownloadDao_Impl.this.__db.setTransactionSuccessful();
                    return jd.q_2.a;
                } finally {
                    DownloadDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAll(d_2<? super List<DownloadEntity>> continuation) {
        final a0_2 statement = a0_2.k("SELECT * FROM download", 0);
        return n_2.a(this.__db, false, new CancellationSignal(), new Callable<List<DownloadEntity>>() {
            @Override
            public List<DownloadEntity> call() throws Exception {
                Cursor cursor = c_2.b(DownloadDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = b_2.b(cursor, "id");
                    int materialIdIndex = b_2.b(cursor, "material_id");
                    // Sized to the row count up front. An empty table yields an empty list, never
                    // null.
                    ArrayList<DownloadEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new DownloadEntity(cursor.getInt(idIndex), cursor.getInt(materialIdIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the statement released in finally, even when
                    // reading a row throws.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadById(Integer id, d_2<? super List<DownloadEntity>> continuation) {
        // IN with a single placeholder acts as id = ?. Here id is an Integer, so null needs a
        // separate branch.
        final a0_2 statement = a0_2.k("SELECT * FROM download WHERE id IN (?)", 1);
        if (id == null) {
            statement.S(1);
        } else {
            statement.z(1, id.intValue());
        }
        return n_2.a(this.__db, false, new CancellationSignal(), new Callable<List<DownloadEntity>>() {
            @Override
            public List<DownloadEntity> call() throws Exception {
                Cursor cursor = c_2.b(DownloadDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = b_2.b(cursor, "id");
                    int materialIdIndex = b_2.b(cursor, "material_id");
                    ArrayList<DownloadEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new DownloadEntity(cursor.getInt(idIndex), cursor.getInt(materialIdIndex)));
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
