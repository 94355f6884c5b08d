/*
 * Tests the app's local database under Robolectric by going through the same AppComponent
 * providers the repositories use, so each check covers the real DAO and data-source wiring rather
 * than a separate database. Each test writes through a DAO or a data source, reads back through
 * the same or a sibling source, and compares whole entities, orderings or presence flags. The
 * filled helper gives every field its own value, so a column read into the wrong field breaks an
 * equality check. The migration test writes a version-1 file by hand before anything opens the
 * database, so its first access must upgrade that file.
 */
package com.obsavel.framework.common

import android.database.sqlite.SQLiteDatabase
import app.base.AppBase
import app.base.AppComponent
import app.creator.data.CreatorDataSource
import app.data.HomeDataSource
import com.obsavel.framework.common.data.entity.CreatorEntity
import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.entity.StudioEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

/** The local database inshow.db, reached the way the app's repositories reach it: through AppComponent. */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {
    /**
     * The test application is cast to AppBase to reach the component, so these tests need the
     * app's own Application class to be the one Robolectric starts.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as AppBase).get() as AppComponent
    /** The local creator source (likes, favourites, stored templates) and the home local source (keywords, collection). */
    private val creatorLocal: CreatorDataSource get() = component.materialRepositoryProvider.get()
    private val homeLocal: HomeDataSource get() = component.searchRepositoryProvider.get()

    @Test
    fun templateIsKeptWithEveryField() = runBlocking {
        // With seed 7, filled gives the first non-static field 7, the next 8 and so on, so the
        // entity's id is whatever value filled put in that field.
        val template = filled(MaterialEntity(), 7)
        // filled sets only Int, Long, String and Boolean fields, so the nested author is set by
        // hand to check that an object field is stored and read back too.
        template.materialAuthor = CreatorEntity(createrName = "ann", materialCreaterId = 3)
        component.materialDaoProvider.get().insertAll(arrayOf(template))
        // The whole entity is compared with its equals, so every value filled gave must come back
        // unchanged.
        assertEquals(template, creatorLocal.getMaterial(template.id!!))
        // An id that has no row gives null rather than an exception.
        assertNull(creatorLocal.getMaterial(8))
    }

    @Test
    fun studioKeepsExportsNewestFirstAndDeletesThem() = runBlocking {
        val dao = component.studioDaoProvider.get()
        // The id is cleared so the database assigns one on insert. showTime is then set after
        // filled, so the two rows differ in a known order: 1000 for the older export and 2000 for
        // the newer.
        val older = filled(StudioEntity(), 1).apply { id = null; showTime = 1000L }
        val newer = filled(StudioEntity(), 40).apply { id = null; showTime = 2000L }
        dao.insertAll(arrayOf(older, newer))
        val stored = dao.loadAll()
        // The rows were inserted oldest first but come back newest first, so the order comes from
        // loadAll's query and not from the order of insertion.
        assertEquals(listOf(newer.filePath, older.filePath), stored.map { it.filePath })
        // The assigned id is copied into the expected value, so that the remaining seeded fields
        // are compared one by one.
        assertEquals(newer.copy(id = stored[0].id), stored[0])
        // Deleting the row that was read back removes only that export. The older one stays.
        dao.deleteList(listOf(stored[0]))
        assertEquals(listOf(older.filePath), dao.loadAll().map { it.filePath })
    }

    @Test
    fun keywordsAreSavedDeletedAndCleared() = runBlocking {
        homeLocal.saveKeyword(KeywordsEntity(keyword = "cat"))
        homeLocal.saveKeyword(KeywordsEntity(keyword = "dog"))
        // Keywords come back in the order they were saved.
        assertEquals(listOf("cat", "dog"), homeLocal.loadKeywords().map { it.keyword })
        // Deletion goes by the keyword's text, not by its row id.
        homeLocal.deleteKeyword("cat")
        assertEquals(listOf("dog"), homeLocal.loadKeywords().map { it.keyword })
        homeLocal.clearKeywords()
        assertTrue(homeLocal.loadKeywords().isEmpty())
    }

    @Test
    fun likeIsStoredWithItsTemplateAndRemoved() = runBlocking {
        val template = MaterialEntity(id = 5, materialName = "liked")
        assertFalse(creatorLocal.isLiked(5))
        // addLike stores the template as well, which is why getMaterial(5) finds it below even
        // though nothing inserted it directly.
        creatorLocal.addLike(template)
        assertTrue(creatorLocal.isLiked(5))
        assertEquals("liked", creatorLocal.getMaterial(5)?.materialName)
        creatorLocal.removeLike(5)
        assertFalse(creatorLocal.isLiked(5))
    }

    @Test
    fun favouriteIsCollectedListedAndRemoved() = runBlocking {
        val kept = MaterialEntity(id = 11, materialName = "kept")
        // updateMaterial is what marks a template as a favourite, as the hasFavorite check below
        // shows. The collection then lists both favourites in the order they were added.
        creatorLocal.updateMaterial(kept)
        creatorLocal.updateMaterial(MaterialEntity(id = 12, materialName = "other"))
        assertTrue(creatorLocal.hasFavorite(11))
        assertEquals(listOf("kept", "other"), homeLocal.loadCollection().map { it.materialName })
        creatorLocal.removeFavorite(12)
        assertFalse(creatorLocal.hasFavorite(12))
        // After 12 is removed, the collection holds only the first template, and every field
        // equals the one that was passed in.
        assertEquals(listOf(kept), homeLocal.loadCollection())
    }

    /** A version-1 file (the schema less what the migrations add) opens at version 6 with its rows kept. */
    @Test
    fun versionOneDatabaseIsMigratedKeepingItsRows() = runBlocking {
        val file = app.getDatabasePath("inshow.db")
        // If anything had opened the database first, the file would already be at the current
        // version, and the hand-made version-1 file below would never be migrated.
        assertFalse("nothing opened the database before", file.exists())
        // openOrCreateDatabase needs the databases directory to exist already.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `material` (`id` INTEGER, `clipNum` INTEGER, `clipType` INTEGER, `clipStr` TEXT, `collectCount` INTEGER, `downZipUrl` TEXT, `dynamicH` INTEGER, `dynamicName` TEXT, `dynamicW` INTEGER, `gpItemId` TEXT, `iconH` INTEGER, `iconW` INTEGER, `free` INTEGER, `hot` INTEGER, `music` INTEGER, `new` INTEGER, `pro` INTEGER, `likeCount` INTEGER, `materialDetail` TEXT, `materialIcon` TEXT, `materialName` TEXT, `materialPaper` TEXT, `materialPic` TEXT, `materialType` INTEGER, `musicId` TEXT, `musicType` INTEGER, `pipTime` TEXT, `previewVideo` TEXT, `pubTime` TEXT, `renderType` INTEGER, `verCode` INTEGER, `verUpdateLmt` TEXT, `downloadProgress` INTEGER, `downloadPercent` INTEGER, `downloadState` INTEGER, `downloadTaskId` INTEGER, `kadianPreviewVideo` TEXT, `materialAuthor` TEXT, `saved_path` TEXT, `collectState` INTEGER, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `studio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filePath` TEXT, `fileSize` TEXT, `videoName` TEXT, `showTime` INTEGER, `adType` INTEGER, `isSelect` INTEGER, `videoDuration` INTEGER, `isShowName` INTEGER, `newName` TEXT, `ordinal` INTEGER)")
            execSQL("CREATE TABLE `keywords` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT)")
            execSQL("CREATE TABLE `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL)")
            execSQL("CREATE TABLE `download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `material_id` INTEGER NOT NULL)")
            // One row each in material, collection and studio. The checks after the upgrade need
            // each of them to survive it.
            execSQL("INSERT INTO material (id, materialName) VALUES (3, 'old')")
            execSQL("INSERT INTO collection (material_id) VALUES (3)")
            execSQL("INSERT INTO studio (filePath) VALUES ('/v.mp4')")
            // The version is written into the file, so on its first open Room reads 1 and runs the
            // migrations from there.
            version = 1
            close()
        }
        // This is the first access through the component, so it opens the file and upgrades it.
        // The old row must equal an entity built from only its id and name.
        assertEquals(MaterialEntity(id = 3, materialName = "old"), creatorLocal.getMaterial(3))
        assertTrue(creatorLocal.hasFavorite(3))
        assertEquals(listOf("/v.mp4"), component.studioDaoProvider.get().loadAll().map { it.filePath })
        // A like is written after the upgrade, to check that likes work on a migrated file and not
        // only on a new one.
        creatorLocal.addLike(MaterialEntity(id = 3, materialName = "old"))
        assertTrue(creatorLocal.isLiked(3))
        assertEquals(6, component.databaseProvider.get().openHelper.readableDatabase.version)
    }

    /** Gives every field of a Room entity its own value, so a column read into the wrong field shows. */
    private fun <T : Any> filled(entity: T, seed: Int): T {
        // declaredFields covers only the entity's own class. Static fields are skipped, and the
        // index still counts every other field, even ones no branch sets, so values stay distinct.
        // With seed 1, fields get 1, 2, 3 and so on.
        entity.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEachIndexed { i, f ->
            f.isAccessible = true
            val n = seed + i
            when (f.type) {
                Int::class.javaObjectType, Int::class.javaPrimitiveType -> f.set(entity, n)
                // A Long field gets n * 1000, so with n = 3 it holds 3000.
                Long::class.javaObjectType -> f.set(entity, n * 1000L)
                // A String field holds its own name plus n, for example filePath2, so a swapped
                // column shows which field it came from.
                String::class.java -> f.set(entity, "${f.name}$n")
                Boolean::class.javaObjectType -> f.set(entity, n % 2 == 0)
            }
        }
        return entity
    }
}
