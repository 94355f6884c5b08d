package com.obsavel.framework.common.data.source.local;

import android.content.Context;

import i1.o_2;
import i1.t_2;
import i1.z_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import k1.f_2;

/**
 * Every DAO accessor below builds its DAO lazily, at most once per database instance, and then
 * returns that same object. Adding a table means touching the CREATE text, the validation block,
 * clearAllTables and the tracker's table list together.
 */
public final class InShowDatabase_Impl extends InShowDatabase {
    /**
     * The DAO fields are volatile so a thread that reads a non-null value outside the lock also
     * sees a fully constructed DAO.
     */
    private volatile CollectionDao _collectionDao;

    private volatile DownloadDao _downloadDao;

    private volatile KeywordsDao _keywordsDao;

    private volatile LikesDao _likesDao;

    private volatile MaterialDao _materialDao;

    private volatile StudioDao _studioDao;

    @Override
    public l1.b_2 createOpenHelper(final o_2 config) {
        // The hash string passed after this callback must stay identical to the value written into
        // room_master_table in createAllTables.
        final z_2 _openCallback = new z_2(config, new z_2.a_2(6) {
            @Override
            public void createAllTables(final l1.a_2 db) {
                // IF NOT EXISTS turns each statement into a no-op for a table or index that is
                // already present. The material table is created before the three tables whose
                // foreign keys point at its id.
                db.i("CREATE TABLE IF NOT EXISTS `material` (`id` INTEGER, `clipNum` INTEGER, `clipType` INTEGER, `clipStr` TEXT, `collectCount` INTEGER, `downZipUrl` TEXT, `dynamicH` INTEGER, `dynamicName` TEXT, `dynamicW` INTEGER, `gpItemId` TEXT, `iconH` INTEGER, `iconW` INTEGER, `free` INTEGER, `hot` INTEGER, `music` INTEGER, `new` INTEGER, `pro` INTEGER, `likeCount` INTEGER, `materialDetail` TEXT, `materialIcon` TEXT, `materialName` TEXT, `materialPaper` TEXT, `materialPic` TEXT, `materialType` INTEGER, `musicId` TEXT, `musicType` INTEGER, `pipTime` TEXT, `previewVideo` TEXT, `pubTime` TEXT, `renderType` INTEGER, `verCode` INTEGER, `verUpdateLmt` TEXT, `downloadProgress` INTEGER, `downloadPercent` INTEGER, `downloadState` INTEGER, `downloadTaskId` INTEGER, `kadianPreviewVideo` TEXT, `materialAuthor` TEXT, `saved_path` TEXT, `collectState` INTEGER, `likeState` INTEGER, `itemWidth` INTEGER NOT NULL, `itemHeight` INTEGER NOT NULL, `faceChangeType` INTEGER NOT NULL, `materialId` TEXT, `activityId` TEXT, `faceId` TEXT, PRIMARY KEY(`id`))");
                db.i("CREATE TABLE IF NOT EXISTS `studio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filePath` TEXT, `fileSize` TEXT, `videoName` TEXT, `showTime` INTEGER, `adType` INTEGER, `isSelect` INTEGER, `videoDuration` INTEGER, `videoWidth` INTEGER, `videoHeight` INTEGER, `isShowName` INTEGER, `newName` TEXT, `ordinal` INTEGER)");
                db.i("CREATE TABLE IF NOT EXISTS `keywords` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT)");
                // ON DELETE NO ACTION means a material row still referenced from collection,
                // download or likes cannot be deleted while foreign keys are enforced.
                db.i("CREATE TABLE IF NOT EXISTS `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // The index on the child key column spares a full scan of the child table when
                // SQLite checks references for a changed material row.
                db.i("CREATE INDEX IF NOT EXISTS `index_collection_material_id` ON `collection` (`material_id`)");
                db.i("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.i("CREATE INDEX IF NOT EXISTS `index_download_material_id` ON `download` (`material_id`)");
                db.i("CREATE TABLE IF NOT EXISTS `likes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.i("CREATE INDEX IF NOT EXISTS `index_likes_material_id` ON `likes` (`material_id`)");
                db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The id is fixed and the insert is OR REPLACE, so the table always holds one row,
                // and a new hash overwrites the old one instead of adding a second.
                db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0d3bf509c02948d1d93d4f6e226541f')");
            }

            @Override
            public void dropAllTables(final l1.a_2 db) {
                db.i("DROP TABLE IF EXISTS `material`");
                db.i("DROP TABLE IF EXISTS `studio`");
                db.i("DROP TABLE IF EXISTS `keywords`");
                db.i("DROP TABLE IF EXISTS `collection`");
                db.i("DROP TABLE IF EXISTS `download`");
                db.i("DROP TABLE IF EXISTS `likes`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(final l1.a_2 db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(final l1.a_2 db) {
                // The database is stored before anything else runs, so the steps below and the
                // callbacks already see it.
                mDatabase = db;
                // SQLite leaves foreign key enforcement off on each new connection, so it has to
                // be switched on at every open. Without it, child rows could point at missing
                // material ids.
                db.i("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
                // Registered callbacks run last, after foreign keys are enabled and invalidation
                // tracking is initialized.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final l1.a_2 db) {
                k1.c_2.a(db);
            }

            @Override
            public void onPostMigrate(final l1.a_2 db) {
            }

            @Override
            public z_2.b_2 onValidateSchema(
                    final l1.a_2 db) {
                // The capacity is 47 because the material table has 47 columns. Each entry must
                // match the CREATE TABLE text column for column: the third argument is true
                // exactly where that text says NOT NULL, and the fourth is 1 only for the primary
                // key column.
                final HashMap<String, f_2.a_2> _columnsMaterial = new HashMap<String, f_2.a_2>(47);
                _columnsMaterial.put("id", new f_2.a_2("id", "INTEGER", false, 1, null, 1));
                _columnsMaterial.put("clipNum", new f_2.a_2("clipNum", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("clipType", new f_2.a_2("clipType", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("clipStr", new f_2.a_2("clipStr", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("collectCount", new f_2.a_2("collectCount", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("downZipUrl", new f_2.a_2("downZipUrl", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("dynamicH", new f_2.a_2("dynamicH", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("dynamicName", new f_2.a_2("dynamicName", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("dynamicW", new f_2.a_2("dynamicW", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("gpItemId", new f_2.a_2("gpItemId", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("iconH", new f_2.a_2("iconH", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("iconW", new f_2.a_2("iconW", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("free", new f_2.a_2("free", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("hot", new f_2.a_2("hot", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("music", new f_2.a_2("music", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("new", new f_2.a_2("new", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("pro", new f_2.a_2("pro", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("likeCount", new f_2.a_2("likeCount", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("materialDetail", new f_2.a_2("materialDetail", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialIcon", new f_2.a_2("materialIcon", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialName", new f_2.a_2("materialName", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialPaper", new f_2.a_2("materialPaper", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialPic", new f_2.a_2("materialPic", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialType", new f_2.a_2("materialType", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("musicId", new f_2.a_2("musicId", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("musicType", new f_2.a_2("musicType", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("pipTime", new f_2.a_2("pipTime", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("previewVideo", new f_2.a_2("previewVideo", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("pubTime", new f_2.a_2("pubTime", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("renderType", new f_2.a_2("renderType", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("verCode", new f_2.a_2("verCode", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("verUpdateLmt", new f_2.a_2("verUpdateLmt", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("downloadProgress", new f_2.a_2("downloadProgress", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("downloadPercent", new f_2.a_2("downloadPercent", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("downloadState", new f_2.a_2("downloadState", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("downloadTaskId", new f_2.a_2("downloadTaskId", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("kadianPreviewVideo", new f_2.a_2("kadianPreviewVideo", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialAuthor", new f_2.a_2("materialAuthor", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("saved_path", new f_2.a_2("saved_path", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("collectState", new f_2.a_2("collectState", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("likeState", new f_2.a_2("likeState", "INTEGER", false, 0, null, 1));
                // itemWidth, itemHeight and faceChangeType are the only NOT NULL columns in
                // material, so they are the only ones with true here.
                _columnsMaterial.put("itemWidth", new f_2.a_2("itemWidth", "INTEGER", true, 0, null, 1));
                _columnsMaterial.put("itemHeight", new f_2.a_2("itemHeight", "INTEGER", true, 0, null, 1));
                _columnsMaterial.put("faceChangeType", new f_2.a_2("faceChangeType", "INTEGER", true, 0, null, 1));
                _columnsMaterial.put("materialId", new f_2.a_2("materialId", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("activityId", new f_2.a_2("activityId", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("faceId", new f_2.a_2("faceId", "TEXT", false, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysMaterial = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesMaterial = new HashSet<f_2.d_2>(0);
                final f_2 _infoMaterial = new f_2("material", _columnsMaterial, _foreignKeysMaterial, _indicesMaterial);
                final f_2 _existingMaterial = f_2.a(db, "material");
                // The check stops at the first table that differs. The returned message names that
                // table and shows both the expected and the found description, and tables after it
                // are not checked.
                if (!_infoMaterial.equals(_existingMaterial)) {
                    return new z_2.b_2(false, "material(com.obsavel.framework.common.data.entity.MaterialEntity).\n"
                            + " Expected:\n" + _infoMaterial + "\n"
                            + " Found:\n" + _existingMaterial);
                }
                final HashMap<String, f_2.a_2> _columnsStudio = new HashMap<String, f_2.a_2>(13);
                _columnsStudio.put("id", new f_2.a_2("id", "INTEGER", false, 1, null, 1));
                _columnsStudio.put("filePath", new f_2.a_2("filePath", "TEXT", false, 0, null, 1));
                _columnsStudio.put("fileSize", new f_2.a_2("fileSize", "TEXT", false, 0, null, 1));
                _columnsStudio.put("videoName", new f_2.a_2("videoName", "TEXT", false, 0, null, 1));
                _columnsStudio.put("showTime", new f_2.a_2("showTime", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("adType", new f_2.a_2("adType", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("isSelect", new f_2.a_2("isSelect", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("videoDuration", new f_2.a_2("videoDuration", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("videoWidth", new f_2.a_2("videoWidth", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("videoHeight", new f_2.a_2("videoHeight", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("isShowName", new f_2.a_2("isShowName", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("newName", new f_2.a_2("newName", "TEXT", false, 0, null, 1));
                _columnsStudio.put("ordinal", new f_2.a_2("ordinal", "INTEGER", false, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysStudio = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesStudio = new HashSet<f_2.d_2>(0);
                final f_2 _infoStudio = new f_2("studio", _columnsStudio, _foreignKeysStudio, _indicesStudio);
                final f_2 _existingStudio = f_2.a(db, "studio");
                if (!_infoStudio.equals(_existingStudio)) {
                    return new z_2.b_2(false, "studio(com.obsavel.framework.common.data.entity.StudioEntity).\n"
                            + " Expected:\n" + _infoStudio + "\n"
                            + " Found:\n" + _existingStudio);
                }
                final HashMap<String, f_2.a_2> _columnsKeywords = new HashMap<String, f_2.a_2>(2);
                // Unlike material.id, this key column is declared NOT NULL in its CREATE
                // statement, hence true here.
                _columnsKeywords.put("_id", new f_2.a_2("_id", "INTEGER", true, 1, null, 1));
                _columnsKeywords.put("keyword", new f_2.a_2("keyword", "TEXT", false, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysKeywords = new HashSet<f_2.b_2>(0);
                final HashSet<f_2.d_2> _indicesKeywords = new HashSet<f_2.d_2>(0);
                final f_2 _infoKeywords = new f_2("keywords", _columnsKeywords, _foreignKeysKeywords, _indicesKeywords);
                final f_2 _existingKeywords = f_2.a(db, "keywords");
                if (!_infoKeywords.equals(_existingKeywords)) {
                    return new z_2.b_2(false, "keywords(com.obsavel.framework.common.data.entity.KeywordsEntity).\n"
                            + " Expected:\n" + _infoKeywords + "\n"
                            + " Found:\n" + _existingKeywords);
                }
                final HashMap<String, f_2.a_2> _columnsCollection = new HashMap<String, f_2.a_2>(2);
                _columnsCollection.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCollection.put("material_id", new f_2.a_2("material_id", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysCollection = new HashSet<f_2.b_2>(1);
                // The foreign key and index descriptions must match the CREATE statements for
                // collection; otherwise validation fails even when the columns agree.
                _foreignKeysCollection.add(new f_2.b_2("material", "NO ACTION", "NO ACTION", Arrays.asList("material_id"), Arrays.asList("id")));
                final HashSet<f_2.d_2> _indicesCollection = new HashSet<f_2.d_2>(1);
                _indicesCollection.add(new f_2.d_2("index_collection_material_id", false, Arrays.asList("material_id")));
                final f_2 _infoCollection = new f_2("collection", _columnsCollection, _foreignKeysCollection, _indicesCollection);
                final f_2 _existingCollection = f_2.a(db, "collection");
                if (!_infoCollection.equals(_existingCollection)) {
                    return new z_2.b_2(false, "collection(com.obsavel.framework.common.data.entity.CollectionEntity).\n"
                            + " Expected:\n" + _infoCollection + "\n"
                            + " Found:\n" + _existingCollection);
                }
                final HashMap<String, f_2.a_2> _columnsDownload = new HashMap<String, f_2.a_2>(2);
                _columnsDownload.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsDownload.put("material_id", new f_2.a_2("material_id", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysDownload = new HashSet<f_2.b_2>(1);
                _foreignKeysDownload.add(new f_2.b_2("material", "NO ACTION", "NO ACTION", Arrays.asList("material_id"), Arrays.asList("id")));
                final HashSet<f_2.d_2> _indicesDownload = new HashSet<f_2.d_2>(1);
                _indicesDownload.add(new f_2.d_2("index_download_material_id", false, Arrays.asList("material_id")));
                final f_2 _infoDownload = new f_2("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final f_2 _existingDownload = f_2.a(db, "download");
                if (!_infoDownload.equals(_existingDownload)) {
                    return new z_2.b_2(false, "download(com.obsavel.framework.common.data.entity.DownloadEntity).\n"
                            + " Expected:\n" + _infoDownload + "\n"
                            + " Found:\n" + _existingDownload);
                }
                final HashMap<String, f_2.a_2> _columnsLikes = new HashMap<String, f_2.a_2>(2);
                _columnsLikes.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsLikes.put("material_id", new f_2.a_2("material_id", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b_2> _foreignKeysLikes = new HashSet<f_2.b_2>(1);
                _foreignKeysLikes.add(new f_2.b_2("material", "NO ACTION", "NO ACTION", Arrays.asList("material_id"), Arrays.asList("id")));
                final HashSet<f_2.d_2> _indicesLikes = new HashSet<f_2.d_2>(1);
                _indicesLikes.add(new f_2.d_2("index_likes_material_id", false, Arrays.asList("material_id")));
                final f_2 _infoLikes = new f_2("likes", _columnsLikes, _foreignKeysLikes, _indicesLikes);
                final f_2 _existingLikes = f_2.a(db, "likes");
                if (!_infoLikes.equals(_existingLikes)) {
                    return new z_2.b_2(false, "likes(com.obsavel.framework.common.data.entity.LikesEntity).\n"
                            + " Expected:\n" + _infoLikes + "\n"
                            + " Found:\n" + _existingLikes);
                }
                // This point is reached only when all six tables matched.
                return new z_2.b_2(true, null);
            }
        }, "a0d3bf509c02948d1d93d4f6e226541f", "49015ae624ee4da1c3ecffce8a1f09e2");
        final Context context = config.b;
        final String name = config.c;
        // Only the context is checked here; a null name is passed through unchanged.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final l1.b_2.b_3 _sqliteConfig = new l1.b_2.b_3(context, name, _openCallback, false);
        final l1.b_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Clearing tables is blocking work, so calling this from the main thread is rejected up
        // front.
        super.assertNotMainThread();
        final l1.a_2 _db = super.getOpenHelper().J();
        try {
            super.beginTransaction();
            // Deferring foreign key checks to commit lets material be emptied before the child
            // tables that reference it. With an immediate check, deleting referenced material rows
            // would fail. By commit time every table is empty, so the check passes.
            _db.i("PRAGMA defer_foreign_keys = TRUE");
            _db.i("DELETE FROM `material`");
            _db.i("DELETE FROM `studio`");
            _db.i("DELETE FROM `keywords`");
            _db.i("DELETE FROM `collection`");
            _db.i("DELETE FROM `download`");
            _db.i("DELETE FROM `likes`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint's result cursor is closed at once, because only its side effect is
            // needed.
            _db.K("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside an open transaction, so it runs only after
            // endTransaction and only when W() returns false.
            if (!_db.W()) {
                _db.i("VACUUM");
            }
        }
    }

    @Override
    public CollectionDao collectionDao() {
        if (_collectionDao != null) {
            return _collectionDao;
        } else {
            // The null check is repeated under the lock so two threads racing past the first check
            // still create just one DAO.
            synchronized(this) {
                if(_collectionDao == null) {
                    _collectionDao = new CollectionDao_Impl(this);
                }
                return _collectionDao;
            }
        }
    }

    @Override
    public t_2 createInvalidationTracker() {
        // No shadow tables and no views, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracked names must list every table created in createAllTables; a table missing here
        // would go untracked.
        return new t_2(this, _shadowTablesMap, _viewTables, "material","studio","keywords","collection","download","likes");
    }

    @Override
    public DownloadDao downloadDao() {
        if (_downloadDao != null) {
            return _downloadDao;
        } else {
            synchronized(this) {
                if(_downloadDao == null) {
                    _downloadDao = new DownloadDao_Impl(this);
                }
                return _downloadDao;
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // There is one entry per DAO interface, keyed by the interface and filled from its
        // implementation.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MaterialDao.class, MaterialDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StudioDao.class, StudioDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(KeywordsDao.class, KeywordsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CollectionDao.class, CollectionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LikesDao.class, LikesDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public KeywordsDao keywordsDao() {
        if (_keywordsDao != null) {
            return _keywordsDao;
        } else {
            synchronized(this) {
                if(_keywordsDao == null) {
                    _keywordsDao = new KeywordsDao_Impl(this);
                }
                return _keywordsDao;
            }
        }
    }

    @Override
    public LikesDao likesDao() {
        if (_likesDao != null) {
            return _likesDao;
        } else {
            synchronized(this) {
                if(_likesDao == null) {
                    _likesDao = new LikesDao_Impl(this);
                }
                return _likesDao;
            }
        }
    }

    @Override
    public MaterialDao materialDao() {
        if (_materialDao != null) {
            return _materialDao;
        } else {
            synchronized(this) {
                if(_materialDao == null) {
                    _materialDao = new MaterialDao_Impl(this);
                }
                return _materialDao;
            }
        }
    }

    @Override
    public StudioDao studioDao() {
        if (_studioDao != null) {
            return _studioDao;
        } else {
            synchronized(this) {
                if(_studioDao == null) {
                    _studioDao = new StudioDao_Impl(this);
                }
                return _studioDao;
            }
        }
    }
}
