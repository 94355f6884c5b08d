/*
 * Implements the local Room database over six tables: material, plus studio and keywords, and
 * collection, download and likes, each of which points at material through a required material_id
 * foreign key. createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and
 * validates this schema, then hands it to the SQLite helper factory from the configuration. Each
 * DAO accessor lazily creates one shared instance under this object's lock and returns it on every
 * later call. clearAllTables empties every table in one transaction, and createInvalidationTracker
 * registers the same six table names so observers are told when they change.
 */
package com.obsavel.framework.common.data.source.local;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;


public final class InShowDatabase_Impl extends InShowDatabase {
    /**
     * Each DAO field stays null until its accessor first runs, then holds the single instance
     * reused from then on; volatile makes a fully assigned instance visible to threads that read
     * it without taking the lock.
     */
    private volatile CollectionDao _collectionDao;

    private volatile DownloadDao _downloadDao;

    private volatile KeywordsDao _keywordsDao;

    private volatile LikesDao _likesDao;

    private volatile MaterialDao _materialDao;

    private volatile StudioDao _studioDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The delegate holds every schema step the helper runs on this database; the number given
        // to Delegate is the schema version, and the first string after the delegate is the
        // identity hash, which must equal the one createAllTables writes into room_master_table,
        // since the helper compares the two when an existing file is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Runs only when the database file is new. material is created first because
                // collection, download and likes reference it. Its id is an INTEGER PRIMARY KEY
                // without NOT NULL, and only itemWidth, itemHeight and faceChangeType are NOT
                // NULL; onValidateSchema expects exactly these flags, so any column change here
                // must be mirrored there or every later open fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `material` (`id` INTEGER, `clipNum` INTEGER, `clipType` INTEGER, `clipStr` TEXT, `collectCount` INTEGER, `downZipUrl` TEXT, `dynamicH` INTEGER, `dynamicName` TEXT, `dynamicW` INTEGER, `gpItemId` TEXT, `iconH` INTEGER, `iconW` INTEGER, `free` INTEGER, `hot` INTEGER, `music` INTEGER, `new` INTEGER, `pro` INTEGER, `likeCount` INTEGER, `materialDetail` TEXT, `materialIcon` TEXT, `materialName` TEXT, `materialPaper` TEXT, `materialPic` TEXT, `materialType` INTEGER, `musicId` TEXT, `musicType` INTEGER, `pipTime` TEXT, `previewVideo` TEXT, `pubTime` TEXT, `renderType` INTEGER, `verCode` INTEGER, `verUpdateLmt` TEXT, `downloadProgress` INTEGER, `downloadPercent` INTEGER, `downloadState` INTEGER, `downloadTaskId` INTEGER, `kadianPreviewVideo` TEXT, `materialAuthor` TEXT, `saved_path` TEXT, `collectState` INTEGER, `likeState` INTEGER, `itemWidth` INTEGER NOT NULL, `itemHeight` INTEGER NOT NULL, `faceChangeType` INTEGER NOT NULL, `materialId` TEXT, `activityId` TEXT, `faceId` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `studio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filePath` TEXT, `fileSize` TEXT, `videoName` TEXT, `showTime` INTEGER, `adType` INTEGER, `isSelect` INTEGER, `videoDuration` INTEGER, `videoWidth` INTEGER, `videoHeight` INTEGER, `isShowName` INTEGER, `newName` TEXT, `ordinal` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `keywords` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT)");
                // collection, download and likes share one shape: an autoincrement id and a
                // required material_id that references material(id) with NO ACTION on update and
                // delete, so once onOpen turns foreign keys on, removing a material row that is
                // still referenced fails. Each table gets a non-unique index on material_id,
                // created right after it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_material_id` ON `collection` (`material_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_download_material_id` ON `download` (`material_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `likes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_likes_material_id` ON `likes` (`material_id`)");
                // room_master_table holds the identity hash under one fixed row id; INSERT OR
                // REPLACE keeps it to a single row even if this step runs again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0d3bf509c02948d1d93d4f6e226541f')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Removes the six app tables; room_master_table is not dropped here.
                db.execSQL("DROP TABLE IF EXISTS `material`");
                db.execSQL("DROP TABLE IF EXISTS `studio`");
                db.execSQL("DROP TABLE IF EXISTS `keywords`");
                db.execSQL("DROP TABLE IF EXISTS `collection`");
                db.execSQL("DROP TABLE IF EXISTS `download`");
                db.execSQL("DROP TABLE IF EXISTS `likes`");
                // Only checks that each registered callback is non-null, throwing
                // NullPointerException at the first null entry; no callback method is invoked from
                // here.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Same null check as in dropAllTables; registered callbacks receive no call from
                // this step.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase is assigned before anything else, so the invalidation tracker and the
                // callbacks below work against the connection just opened.
                mDatabase = db;
                // SQLite starts each connection with foreign key enforcement off, so it has to be
                // switched on at every open for the material_id references to be checked at all.
                db.execSQL("PRAGMA foreign_keys = ON");
                // The tracker is set up on this connection before user callbacks run, so it is
                // ready by the time they can touch the database.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Unlike onCreate and dropAllTables, onOpen forwards to each registered
                        // callback, in list order.
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Runs before any migration step; no table created in createAllTables is an FTS
                // table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing needs to run after migrations.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            // Rebuilds the expected TableInfo of each table and compares it with what
            // TableInfo.read finds in the opened file, one table at a time; the first mismatch
            // returns a failure and later tables are not checked, while a full match of all six
            // returns success.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase db) {
                // Sized for the 47 columns of material, the same count as in its CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsMaterial = new HashMap<String, TableInfo.Column>(47);
                // Column arguments are the name, the declared type, notNull, the position in the
                // primary key (0 when not part of it), the default value and where the definition
                // came from. For id: nullable INTEGER at primary key position 1, matching the
                // CREATE statement.
                _columnsMaterial.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsMaterial.put("clipNum", new TableInfo.Column("clipNum", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("clipType", new TableInfo.Column("clipType", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("clipStr", new TableInfo.Column("clipStr", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("collectCount", new TableInfo.Column("collectCount", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("downZipUrl", new TableInfo.Column("downZipUrl", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("dynamicH", new TableInfo.Column("dynamicH", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("dynamicName", new TableInfo.Column("dynamicName", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("dynamicW", new TableInfo.Column("dynamicW", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("gpItemId", new TableInfo.Column("gpItemId", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("iconH", new TableInfo.Column("iconH", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("iconW", new TableInfo.Column("iconW", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("free", new TableInfo.Column("free", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("hot", new TableInfo.Column("hot", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("music", new TableInfo.Column("music", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("new", new TableInfo.Column("new", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("pro", new TableInfo.Column("pro", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("materialDetail", new TableInfo.Column("materialDetail", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialIcon", new TableInfo.Column("materialIcon", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialName", new TableInfo.Column("materialName", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialPaper", new TableInfo.Column("materialPaper", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialPic", new TableInfo.Column("materialPic", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialType", new TableInfo.Column("materialType", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("musicId", new TableInfo.Column("musicId", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("musicType", new TableInfo.Column("musicType", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("pipTime", new TableInfo.Column("pipTime", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("previewVideo", new TableInfo.Column("previewVideo", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("pubTime", new TableInfo.Column("pubTime", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("renderType", new TableInfo.Column("renderType", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("verCode", new TableInfo.Column("verCode", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("verUpdateLmt", new TableInfo.Column("verUpdateLmt", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("downloadPercent", new TableInfo.Column("downloadPercent", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("downloadTaskId", new TableInfo.Column("downloadTaskId", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("kadianPreviewVideo", new TableInfo.Column("kadianPreviewVideo", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("materialAuthor", new TableInfo.Column("materialAuthor", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("saved_path", new TableInfo.Column("saved_path", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("collectState", new TableInfo.Column("collectState", "INTEGER", false, 0, null, 1));
                _columnsMaterial.put("likeState", new TableInfo.Column("likeState", "INTEGER", false, 0, null, 1));
                // notNull true here matches NOT NULL on itemWidth, itemHeight and faceChangeType;
                // changing the constraint in only one of the two places makes validation fail on
                // the next open.
                _columnsMaterial.put("itemWidth", new TableInfo.Column("itemWidth", "INTEGER", true, 0, null, 1));
                _columnsMaterial.put("itemHeight", new TableInfo.Column("itemHeight", "INTEGER", true, 0, null, 1));
                _columnsMaterial.put("faceChangeType", new TableInfo.Column("faceChangeType", "INTEGER", true, 0, null, 1));
                _columnsMaterial.put("materialId", new TableInfo.Column("materialId", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("activityId", new TableInfo.Column("activityId", "TEXT", false, 0, null, 1));
                _columnsMaterial.put("faceId", new TableInfo.Column("faceId", "TEXT", false, 0, null, 1));
                // material declares no foreign keys and no indices, so both expected sets are
                // empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMaterial = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMaterial = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMaterial = new TableInfo("material", _columnsMaterial, _foreignKeysMaterial, _indicesMaterial);
                // Reads the table as it actually exists in the opened file, for comparison with
                // the expected layout built above.
                final TableInfo _existingMaterial = TableInfo.read(db, "material");
                if (!_infoMaterial.equals(_existingMaterial)) {
                    // The message names the entity class the table maps to, then prints the
                    // expected and found layouts, so a failed open shows which column or key
                    // differs.
                    return new RoomOpenHelper.ValidationResult(false, "material(com.obsavel.framework.common.data.entity.MaterialEntity).\n"
                            + " Expected:\n" + _infoMaterial + "\n"
                            + " Found:\n" + _existingMaterial);
                }
                final HashMap<String, TableInfo.Column> _columnsStudio = new HashMap<String, TableInfo.Column>(13);
                // studio's id is AUTOINCREMENT yet nullable, mirroring its CREATE statement, which
                // gives it no NOT NULL.
                _columnsStudio.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsStudio.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                _columnsStudio.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, 1));
                _columnsStudio.put("videoName", new TableInfo.Column("videoName", "TEXT", false, 0, null, 1));
                _columnsStudio.put("showTime", new TableInfo.Column("showTime", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("adType", new TableInfo.Column("adType", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("videoDuration", new TableInfo.Column("videoDuration", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("videoWidth", new TableInfo.Column("videoWidth", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("videoHeight", new TableInfo.Column("videoHeight", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("isShowName", new TableInfo.Column("isShowName", "INTEGER", false, 0, null, 1));
                _columnsStudio.put("newName", new TableInfo.Column("newName", "TEXT", false, 0, null, 1));
                _columnsStudio.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStudio = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStudio = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStudio = new TableInfo("studio", _columnsStudio, _foreignKeysStudio, _indicesStudio);
                final TableInfo _existingStudio = TableInfo.read(db, "studio");
                if (!_infoStudio.equals(_existingStudio)) {
                    return new RoomOpenHelper.ValidationResult(false, "studio(com.obsavel.framework.common.data.entity.StudioEntity).\n"
                            + " Expected:\n" + _infoStudio + "\n"
                            + " Found:\n" + _existingStudio);
                }
                final HashMap<String, TableInfo.Column> _columnsKeywords = new HashMap<String, TableInfo.Column>(2);
                // keywords keys on _id and, unlike studio, declares it NOT NULL, so notNull is
                // true here.
                _columnsKeywords.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsKeywords.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKeywords = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKeywords = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKeywords = new TableInfo("keywords", _columnsKeywords, _foreignKeysKeywords, _indicesKeywords);
                final TableInfo _existingKeywords = TableInfo.read(db, "keywords");
                if (!_infoKeywords.equals(_existingKeywords)) {
                    return new RoomOpenHelper.ValidationResult(false, "keywords(com.obsavel.framework.common.data.entity.KeywordsEntity).\n"
                            + " Expected:\n" + _infoKeywords + "\n"
                            + " Found:\n" + _existingKeywords);
                }
                final HashMap<String, TableInfo.Column> _columnsCollection = new HashMap<String, TableInfo.Column>(2);
                _columnsCollection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCollection.put("material_id", new TableInfo.Column("material_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCollection = new HashSet<TableInfo.ForeignKey>(1);
                // Expected foreign key: material_id to material.id with NO ACTION on update and
                // delete, exactly as declared in createAllTables.
                _foreignKeysCollection.add(new TableInfo.ForeignKey("material", "NO ACTION", "NO ACTION", Arrays.asList("material_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesCollection = new HashSet<TableInfo.Index>(1);
                // The index is non-unique, so the same material_id may appear in several
                // collection rows.
                _indicesCollection.add(new TableInfo.Index("index_collection_material_id", false, Arrays.asList("material_id")));
                final TableInfo _infoCollection = new TableInfo("collection", _columnsCollection, _foreignKeysCollection, _indicesCollection);
                final TableInfo _existingCollection = TableInfo.read(db, "collection");
                if (!_infoCollection.equals(_existingCollection)) {
                    return new RoomOpenHelper.ValidationResult(false, "collection(com.obsavel.framework.common.data.entity.CollectionEntity).\n"
                            + " Expected:\n" + _infoCollection + "\n"
                            + " Found:\n" + _existingCollection);
                }
                final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(2);
                _columnsDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDownload.put("material_id", new TableInfo.Column("material_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(1);
                // download repeats the collection layout: the same columns, foreign key and
                // non-unique index, under its own index name.
                _foreignKeysDownload.add(new TableInfo.ForeignKey("material", "NO ACTION", "NO ACTION", Arrays.asList("material_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(1);
                _indicesDownload.add(new TableInfo.Index("index_download_material_id", false, Arrays.asList("material_id")));
                final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final TableInfo _existingDownload = TableInfo.read(db, "download");
                if (!_infoDownload.equals(_existingDownload)) {
                    return new RoomOpenHelper.ValidationResult(false, "download(com.obsavel.framework.common.data.entity.DownloadEntity).\n"
                            + " Expected:\n" + _infoDownload + "\n"
                            + " Found:\n" + _existingDownload);
                }
                final HashMap<String, TableInfo.Column> _columnsLikes = new HashMap<String, TableInfo.Column>(2);
                _columnsLikes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLikes.put("material_id", new TableInfo.Column("material_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLikes = new HashSet<TableInfo.ForeignKey>(1);
                // likes follows the same pattern as collection and download.
                _foreignKeysLikes.add(new TableInfo.ForeignKey("material", "NO ACTION", "NO ACTION", Arrays.asList("material_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesLikes = new HashSet<TableInfo.Index>(1);
                _indicesLikes.add(new TableInfo.Index("index_likes_material_id", false, Arrays.asList("material_id")));
                final TableInfo _infoLikes = new TableInfo("likes", _columnsLikes, _foreignKeysLikes, _indicesLikes);
                final TableInfo _existingLikes = TableInfo.read(db, "likes");
                if (!_infoLikes.equals(_existingLikes)) {
                    return new RoomOpenHelper.ValidationResult(false, "likes(com.obsavel.framework.common.data.entity.LikesEntity).\n"
                            + " Expected:\n" + _infoLikes + "\n"
                            + " Found:\n" + _existingLikes);
                }
                // Reached only when all six tables matched their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a0d3bf509c02948d1d93d4f6e226541f", "49015ae624ee4da1c3ecffce8a1f09e2");
        // Only context is checked; name is passed to the builder as given.
        final Context context = config.context;
        final String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        // The factory from the configuration chooses which SQLite helper backs the database; the
        // open callback built above reaches it through the configuration.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Rejects calls made from the main thread before any table is touched.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign key checks to commit. material is emptied before collection, download
            // and likes, and that delete would otherwise fail at once while their rows still
            // reference it; by commit every referencing row is gone too, so the check passes.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `material`");
            _db.execSQL("DELETE FROM `studio`");
            _db.execSQL("DELETE FROM `keywords`");
            _db.execSQL("DELETE FROM `collection`");
            _db.execSQL("DELETE FROM `download`");
            _db.execSQL("DELETE FROM `likes`");
            // Without this mark endTransaction rolls every delete back, leaving all six tables as
            // they were.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint is run and its cursor closed at
            // once, so the deletions reach the main file before it is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped while a transaction is still open on this connection, since SQLite
            // refuses to run it inside one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CollectionDao collectionDao() {
        // Double-checked locking: the unlocked read returns an existing DAO quickly, and the
        // second check inside the lock keeps two racing threads from each creating an instance.
        if (_collectionDao != null) {
            return _collectionDao;
        } else {
            synchronized(this) {
                if(_collectionDao == null) {
                    _collectionDao = new CollectionDao_Impl(this);
                }
                return _collectionDao;
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views are declared, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These six names must match the tables created in createAllTables, since the tracker
        // watches tables by name.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "material","studio","keywords","collection","download","likes");
    }

    @Override
    public DownloadDao downloadDao() {
        // Same lazy, lock-guarded single instance as collectionDao.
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
        // Maps each of the six DAO interfaces to the converter classes its implementation reports
        // needing.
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
        // Same lazy, lock-guarded single instance as collectionDao.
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
        // Same lazy, lock-guarded single instance as collectionDao.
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
        // Same lazy, lock-guarded single instance as collectionDao.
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
        // Same lazy, lock-guarded single instance as collectionDao.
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
