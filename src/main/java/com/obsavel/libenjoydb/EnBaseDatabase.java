package com.obsavel.libenjoydb;

import androidx.room.RoomDatabase;

/**
 * The database
 */
public abstract class EnBaseDatabase extends RoomDatabase {
}
