/*
 * Defines the schema upgrades from version 1 to version 6 as Room Migration objects, each covering
 * exactly one version step and reached through a public static getter. Room chains them by their
 * start and end versions, so a database at version 2 runs 2→3, then 3→4 and on to 6. Most steps
 * only add columns to material or studio. The 1→2 step also rebuilds collection and download with
 * a foreign key to material, and it creates the likes table.
 */
package com.obsavel.framework.common.data.source.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.ResultKt;

public final class MigrationsKt {
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // A failure here, such as a duplicate likeState column, is passed to ResultKt.createFailure, and the
            // rest of the migration still runs.
            try {
                database.execSQL("ALTER TABLE `material` ADD COLUMN likeState INTEGER");
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            // SQLite cannot add a foreign key with ALTER TABLE, so collection is rebuilt: create
            // the new table, copy the rows, drop the old table, rename. The copy must run before
            // the drop or the rows would be lost, and the index is created after the rename
            // because dropping the old table removed its indexes.
            database.execSQL("CREATE TABLE IF NOT EXISTS `collection_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
            database.execSQL("INSERT INTO `collection_new` (id, material_id) SELECT id, material_id FROM collection");
            database.execSQL("DROP TABLE collection");
            database.execSQL("ALTER TABLE collection_new RENAME TO collection");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_material_id` ON `collection` (`material_id`)");
            // Same rebuild for download, in the same order; the new material_id column is NOT
            // NULL, so the copy requires every old row to have one.
            database.execSQL("CREATE TABLE IF NOT EXISTS `download_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
            database.execSQL("INSERT INTO `download_new` (id, material_id) SELECT id, material_id FROM download");
            database.execSQL("DROP TABLE download");
            database.execSQL("ALTER TABLE download_new RENAME TO download");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_download_material_id` ON `download` (`material_id`)");
            // likes starts empty with the same shape as the rebuilt tables: an autoincrement id
            // and an indexed material_id referencing material.
            database.execSQL("CREATE TABLE IF NOT EXISTS `likes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL, FOREIGN KEY(`material_id`) REFERENCES `material`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_likes_material_id` ON `likes` (`material_id`)");
        }
    };
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Added without defaults, so existing studio rows hold NULL in both new columns.
            database.execSQL("ALTER TABLE `studio` ADD COLUMN videoWidth INTEGER");
            database.execSQL("ALTER TABLE `studio` ADD COLUMN videoHeight INTEGER");
        }
    };
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite needs a non-null default when adding a NOT NULL column, so existing material
            // rows get 0.
            database.execSQL("ALTER TABLE `material` ADD COLUMN itemWidth INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE `material` ADD COLUMN itemHeight INTEGER DEFAULT 0 NOT NULL");
        }
    };
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `material` ADD COLUMN faceChangeType INTEGER DEFAULT 0 NOT NULL");
        }
    };
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Nullable text columns, so existing rows start with NULL.
            database.execSQL("ALTER TABLE `material` ADD COLUMN materialId TEXT DEFAULT NULL");
            database.execSQL("ALTER TABLE `material` ADD COLUMN activityId TEXT DEFAULT NULL");
            database.execSQL("ALTER TABLE `material` ADD COLUMN faceId TEXT DEFAULT NULL");
        }
    };

    /**
     * The migration fields are private, so these getters are the only way to reach them.
     */
    public static final Migration getMIGRATION_1_2() {
        return MIGRATION_1_2;
    }

    public static final Migration getMIGRATION_2_3() {
        return MIGRATION_2_3;
    }

    public static final Migration getMIGRATION_3_4() {
        return MIGRATION_3_4;
    }

    public static final Migration getMIGRATION_4_5() {
        return MIGRATION_4_5;
    }

    public static final Migration getMIGRATION_5_6() {
        return MIGRATION_5_6;
    }
}
