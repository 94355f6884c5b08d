/*
 * Declares the Room database type that exposes the subscription DAO, plus a volatile static
 * instance field that starts null.
 */
package com.sysalor.googlepay.data.disk.db

import androidx.room.RoomDatabase
import dao.SubscriptionStatusDao

abstract class SubscriptionDatabase : RoomDatabase() {
    abstract fun subscriptionDao(): SubscriptionStatusDao

    companion object {
        @JvmField
        @Volatile
        var instance: SubscriptionDatabase? = null
    }
}
