package com.obsavel.libenjoydb;

import room.RoomDatabase;

/**
 * The database
 */
public abstract class EnBaseDatabase extends RoomDatabase {
}
