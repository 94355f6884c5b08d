/*
 * Supplies the app's Room database, stored in the file "inshow.db", and the DAOs read from it.
 * provideDatabase must produce the database before any DAO method can be called, because each DAO
 * method takes that instance and returns its accessor. Every method rejects a null argument
 * through Kotlin's Intrinsics check. The factory classes in this package call these methods
 * through the shared INSTANCE.
 */
package com.obsavel.framework.common.di;

import android.content.Context;

import com.obsavel.framework.common.data.source.local.CollectionDao;
import com.obsavel.framework.common.data.source.local.DownloadDao;
import com.obsavel.framework.common.data.source.local.InShowDatabase;
import com.obsavel.framework.common.data.source.local.KeywordsDao;
import com.obsavel.framework.common.data.source.local.LikesDao;
import com.obsavel.framework.common.data.source.local.MaterialDao;
import com.obsavel.framework.common.data.source.local.MigrationsKt;
import com.obsavel.framework.common.data.source.local.StudioDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class CommonModule {

    /**
     * The private constructor makes this the only instance, and the factory classes' static
     * methods reach the module through it.
     */
    public static final CommonModule INSTANCE = new CommonModule();

    private CommonModule() {
    }

    public final InShowDatabase provideDatabase(Context context) {
        // Throws an exception naming the parameter if context is null, before Room is touched.
        Intrinsics.checkNotNullParameter(context, "context");
        RoomDatabase.Builder<InShowDatabase> builder = Room.databaseBuilder(context, InShowDatabase.class, "inshow.db");
        // The migrations are chained so that Room can upgrade an existing database file one listed
        // step at a time. If a needed step is missing and no fallback is configured, Room fails
        // when it opens the database.
        builder.addMigrations(MigrationsKt.getMIGRATION_1_2(), MigrationsKt.getMIGRATION_2_3(), MigrationsKt.getMIGRATION_3_4(), MigrationsKt.getMIGRATION_4_5(), MigrationsKt.getMIGRATION_5_6());
        // Building does not open the file; Room opens it on first access.
        return (InShowDatabase) builder.build();
    }

    public final CollectionDao provideCollectionDao(InShowDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        // Each DAO comes from whichever database instance the caller passes in, so every DAO
        // shares that instance's connection.
        return appDatabase.collectionDao();
    }

    public final DownloadDao provideDownloadDao(InShowDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.downloadDao();
    }

    public final KeywordsDao provideKeywordsDao(InShowDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.keywordsDao();
    }

    public final LikesDao provideLikesDao(InShowDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.likesDao();
    }

    public final MaterialDao provideMaterialDao(InShowDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.materialDao();
    }

    public final StudioDao provideStudioDao(InShowDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        return appDatabase.studioDao();
    }

}
