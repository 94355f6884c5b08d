/*
 * Implements the subscription database for Room. It builds the SQLite open helper from the
 * configuration with an EmojiSpanState callback, tracks invalidation on the subscriptions table
 * and declares no auto-migrations. It creates a single DAO under a lock on the first
 * subscriptionDao call and reuses it afterwards.
 */
package com.sysalor.googlepay.data.disk.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.model.b
import androidx.work.impl.model.h_2
import androidx.work.impl.r_2
import dao.SubscriptionStatusDao
import openhelper.EmojiSpanState
import java.util.Collections

@Suppress("DEPRECATION")
class SubscriptionDatabase_Impl : SubscriptionDatabase() {
    @JvmField
    @Volatile
    var subscriptionStatusDao: SubscriptionStatusDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = EmojiSpanState(
            config,
            r_2(this),
            "5e7ee70acd0db63697197017b18cb4d3",
            "0a29245f0bcbb2d37fabc1772cffd7f1"
        )
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        // The factory from the configuration opens the helper, so the name and callback set above
        // decide which database file is opened and how it is prepared.
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * The two empty maps mean there are no shadow tables and no view mappings, so only the
     * subscriptions table is observed.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        HashMap(),
        HashMap(),
        "subscriptions"
    )

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        // The empty list records that SubscriptionStatusDao needs no type converters.
        map[SubscriptionStatusDao::class.java] = Collections.emptyList()
        return map
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec?>,
        AutoMigrationSpec?>
    ): List<Migration> = listOf()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec?>> = HashSet()

    override fun subscriptionDao(): SubscriptionStatusDao {
        // The volatile field lets this fast path see a DAO published by another thread without
        // taking the lock.
        subscriptionStatusDao?.let { return it }
        // Double-checked creation of the DAO
        return synchronized(this) {
            // The field is checked again under the lock, so two threads that both miss the fast
            // path do not each build a DAO.
            if (subscriptionStatusDao == null) {
                val newDao = SubscriptionStatusDao(0)
                newDao.database = this
                newDao.insertionAdapter = b(this, 7)
                newDao.sharedStatement = h_2(this, 21)
                // The field is assigned only after every field of the DAO is set, so the fast path
                // never returns a partly wired DAO.
                subscriptionStatusDao = newDao
            }
            subscriptionStatusDao!!
        }
    }
}
