package com.obsavel.framework.common.data.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.obsavel.framework.common.data.entity.CollectionEntity;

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

public final class CollectionDao_Impl implements CollectionDao {
    private final y_2 __db;
    private final r_2<CollectionEntity> __insertionAdapterOfCollectionEntity;
    private final q_2<CollectionEntity> __deletionAdapterOfCollectionEntity;
    private final d0_2 __preparedStmtOfDeleteById;

    public CollectionDao_Impl(y_2 database) {
        this.__db = database;
        this.__insertionAdapterOfCollectionEntity = new r_2<CollectionEntity>(database) {
            @Override
            public String createQuery() {
                // nullif stores an id of 0 as NULL instead of 0, so entities built with the
                // default id never keep the key 0. OR REPLACE overwrites any row that conflicts on
                // a key.
                return "INSERT OR REPLACE INTO `collection` (`id`,`material_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(e_2 statement, CollectionEntity collectionEntity) {
                statement.z(1, collectionEntity.getId());
                statement.z(2, collectionEntity.getMaterialId());
            }
        };
        this.__deletionAdapterOfCollectionEntity = new q_2<CollectionEntity>(database) {
            @Override
            public String createQuery() {
                // Deletes by id only; the entity's materialId plays no part in the match.
                return "DELETE FROM `collection` WHERE `id` = ?";
            }

            @Override
            public void bind(e_2 statement, CollectionEntity collectionEntity) {
                statement.z(1, collectionEntity.getId());
            }
        };
        this.__preparedStmtOfDeleteById = new d0_2(database) {
            @Override
            public String createQuery() {
                // Matches material_id, so every row for that material is removed, however many
                // there are.
                return "DELETE FROM collection WHERE material_id == ?";
            }
        };
    }

    /**
     * Empty because every column here is an int, so no type converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object delete(final CollectionEntity collectionEntity, d_2<? super jd.q_2> continuation) {
        return n_2.b(this.__db, true, new Callable<jd.q_2>() {
            @Override
            public jd.q_2 call() throws Exception {
                CollectionDao_Impl.this.__db.beginTransaction();
                try {
                    CollectionDao_Impl.this.__deletionAdapterOfCollectionEntity.handle(collectionEntity);
                    CollectionDao_Impl.this.__db.setTransactionSuccessful();
                    return jd.q_2.a;
                } finally {
                    CollectionDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final Integer materialId, d_2<? super jd.q_2> continuation) {
        return n_2.b(this.__db, true, new Callable<jd.q_2>() {
            @Override
            public jd.q_2 call() throws Exception {
                // The statement is acquired before the transaction and released in finally, so it
                // is returned even if execution throws.
                e_2 acquire = CollectionDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                Integer num = materialId;
                // A null argument gets its own branch because calling intValue() on a null Integer
                // would throw.
                if (num == null) {
                    acquire.S(1);
                } else {
                    acquire.z(1, num.intValue());
                }
                // endTransaction runs in finally, closing the transaction on every path. Success
                // is marked only after the delete has returned.
                CollectionDao_Impl.this.__db.beginTransaction();
                try {
                    acquire.l();
                    CollectionDao_Impl.this.__db.setTransactionSuccessful();
                    return jd.q_2.a;
                } finally {
                    CollectionDao_Impl.this.__db.endTransaction();
                    CollectionDao_Impl.this.__preparedStmtOfDeleteById.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final CollectionEntity[] collectionEntities, d_2<? super jd.q_2> continuation) {
        return n_2.b(this.__db, true, new Callable<jd.q_2>() {
            @Override
            public jd.q_2 call() throws Exception {
                CollectionDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole array is inserted inside one transaction, which is marked
                    // successful only after every entity has gone in.
                    CollectionDao_Impl.this.__insertionAdapterOfCollectionEntity.insert(collectionEntities);
                    CollectionDao_Impl.this.__db.setTransactionSuccessful();
                    return jd.q_2.a;
                } finally {
                    CollectionDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object loadAll(d_2<? super List<CollectionEntity>> continuation) {
        // The query has no placeholders, so the argument count is 0.
        final a0_2 statement = a0_2.k("SELECT * FROM collection", 0);
        return n_2.a(this.__db, false, new CancellationSignal(), new Callable<List<CollectionEntity>>() {
            @Override
            public List<CollectionEntity> call() throws Exception {
                Cursor cursor = c_2.b(CollectionDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = b_2.b(cursor, "id");
                    int materialIdIndex = b_2.b(cursor, "material_id");
                    // Sized to the row count up front. An empty table yields an empty list, never
                    // null.
                    ArrayList<CollectionEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new CollectionEntity(cursor.getInt(idIndex), cursor.getInt(materialIdIndex)));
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
    public Object loadById(int id, d_2<? super List<CollectionEntity>> continuation) {
        // IN with a single placeholder acts as id = ?. The int parameter needs no null branch.
        final a0_2 statement = a0_2.k("SELECT * FROM collection WHERE id IN (?)", 1);
        statement.z(1, id);
        return n_2.a(this.__db, false, new CancellationSignal(), new Callable<List<CollectionEntity>>() {
            @Override
            public List<CollectionEntity> call() throws Exception {
                Cursor cursor = c_2.b(CollectionDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = b_2.b(cursor, "id");
                    int materialIdIndex = b_2.b(cursor, "material_id");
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
    public Object loadByMaterialId(Integer materialId, d_2<? super List<CollectionEntity>> continuation) {
        final a0_2 statement = a0_2.k("SELECT * FROM collection WHERE material_id IN (?)", 1);
        // A null materialId is accepted and takes a separate branch, since intValue() on null
        // would throw.
        if (materialId == null) {
            statement.S(1);
        } else {
            statement.z(1, materialId.intValue());
        }
        return n_2.a(this.__db, false, new CancellationSignal(), new Callable<List<CollectionEntity>>() {
            @Override
            public List<CollectionEntity> call() throws Exception {
                Cursor cursor = c_2.b(CollectionDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = b_2.b(cursor, "id");
                    int materialIdIndex = b_2.b(cursor, "material_id");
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
