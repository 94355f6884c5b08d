/*
 * An abstract Room database declaring one accessor for each of six DAOs; a concrete subclass
 * supplies the instances, such as CollectionDao_Impl built over this database.
 */
package com.obsavel.framework.common.data.source.local;

import androidx.room.RoomDatabase;

public abstract class InShowDatabase extends RoomDatabase {
    public abstract CollectionDao collectionDao();

    public abstract DownloadDao downloadDao();

    public abstract KeywordsDao keywordsDao();

    public abstract LikesDao likesDao();

    public abstract MaterialDao materialDao();

    public abstract StudioDao studioDao();
}
