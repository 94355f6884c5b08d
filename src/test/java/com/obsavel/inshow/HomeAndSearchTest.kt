/*
 * Drives the home and search activities under Robolectric against the local server, which is
 * started before each test so the calls made during setup get answers. Each test builds an
 * activity, taps its views and then waits. The helpers home(), grid() and waitFor() pump the main
 * looper and sleep between checks, so that background server calls can finish and post their
 * results. The checks read the drawn rows through their data bindings, along with tab colours, the
 * search history stored in the repository and the JSON body the server recorded for its last pips
 * request.
 */
package com.obsavel.inshow

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.AppBase
import app.base.AppComponent
import app.databinding.HomeFragmentBinding
import app.databinding.MaterialItemBinding2
import app.databinding.MaterialListBinding
import app.databinding.SearchFragmentBinding
import app.home.material.MaterialFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.MaterialItemBinding
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity
import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.inshow.home.ui.search.SearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer

/** The home page's template grid, favourites and banner, and the search page, used from their views. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeAndSearchTest {

    @Before
    fun server() {
        LocalServer.startForApp()
        Screens.playAnyMedia()
    }

    @Test
    fun homeShowsFirstCategorysTemplatesUnderReadableTabs() {
        val home = home()
        // grid() returns only after page 1's fragment has drawn children, so the drawn tiles can
        // be read at once.
        val grid = grid(home, 1)
        // the server's first page of "Love", each tile bound to its template, the native ad second
        assertEquals(listOf(1001, 1002, 1003), tiles(grid).take(3).map { it.id })
        // The second child uses MaterialItemBinding, not MaterialItemBinding2, so tiles() skips it
        // and take(3) yields 1001, 1002 and 1003.
        assertTrue(DataBindingUtil.getBinding<ViewDataBinding>(grid.getChildAt(1)) is MaterialItemBinding)
        val tabs = (home.binding as HomeFragmentBinding).tabLayout
        val love = tabs.getChildAt(0) as TextView
        assertEquals("Love", love.text)
        // The selected first tab is drawn in colorAccent, and an unselected tab in text_secondary.
        assertEquals(home.getColor(R.color.colorAccent), love.currentTextColor)
        assertEquals(home.getColor(R.color.text_secondary), (tabs.getChildAt(1) as TextView).currentTextColor)
    }

    @Test
    fun scrollingTheGridToItsEndLoadsTheServersNextPage() {
        val home = home()
        val grid = grid(home, 1)
        val adapter = fragment(home, 1)!!.adapter
        // The first page holds seven entries, and the -1 at index 1 is the entry drawn with the
        // other binding.
        assertEquals(listOf(1001, -1, 1002, 1003, 1101, 1102, 1103), adapter.data.map { it.id })
        grid.smoothScrollToPosition(adapter.itemCount - 1)
        // Reaching the last item asks for the next page, and the test waits until the adapter
        // holds more than the first page's seven entries.
        waitFor { adapter.data.size > 7 }
        assertEquals(listOf(1104, 1105), adapter.data.drop(7).map { it.id })
        // The second scroll brings 1105 among the drawn children, since an entry in the adapter is
        // not yet a bound view.
        grid.smoothScrollToPosition(adapter.itemCount - 1)
        waitFor { tiles(grid).any { it.id == 1105 } }
    }

    @Test
    fun favouritesTabListsTheStoredFavourites() {
        // The repository is reached through the app's component, and 1005 is stored before the
        // home is built so the favourites tab reads it.
        val component = (RuntimeEnvironment.getApplication() as AppBase).get() as AppComponent
        // what the detail page's favourite stores
        runBlocking { component.materialRepositoryProvider.get().updateMaterial(MaterialEntity(1005).apply { materialName = "Candles" }) }
        val home = home()
        (home.binding as HomeFragmentBinding).llCollect.root.performClick()
        // Page 0 is the favourites page, reached after the tap on llCollect.
        val favourites = grid(home, 0)
        // grid() waits only for childCount > 0, which may count children that tiles() skips.
        waitFor { tiles(favourites).isNotEmpty() }
        assertEquals(listOf(1005), tiles(favourites).map { it.id })
    }

    @Test
    fun bannerTapOpensItsTemplate() {
        val home = home()
        val banner = (home.binding as HomeFragmentBinding).homeBanner
        // The banner stays hidden until its data has loaded.
        waitFor { banner.visibility == View.VISIBLE }
        banner.getChildAt(0).performClick()
        val detail = Screens.nextStarted(home, 3000)!!
        assertEquals(MaterialDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1003, detail.getIntExtra("key_material_id", 0))
    }

    @Test
    fun hotWordListsItsTemplatesAndStaysInHistoryUntilDeleteAll() {
        val home = home()
        (home.binding as HomeFragmentBinding).layoutSearch.performClick()
        // start() builds whichever activity the home's intent names, so the search page gets the
        // extras the home gave it.
        val search = start(Screens.nextStarted(home, 3000)!!) as SearchActivity
        val binding = search.binding as SearchFragmentBinding
        val hotWords = binding.rvSearchHistory
        // Here rvSearchHistory holds the hot-word chips, and four are expected.
        waitFor { hotWords.childCount == 4 }
        assertEquals(View.GONE, binding.rvHotSearch.visibility)
        assertEquals("birthday", chipText(hotWords.getChildAt(1)))
        hotWords.getChildAt(1).performClick()
        waitFor { binding.rvHotSearch.childCount == 2 }
        assertEquals(View.VISIBLE, binding.rvHotSearch.visibility)
        assertEquals(listOf("Party Time", "Candles"), tiles(binding.rvHotSearch).map { it.materialName })
        // The recorded request must carry category 102, the id behind the tapped word "birthday".
        assertEquals(102, com.google.gson.JsonParser.parseString(LocalServer.received("pipClient/getPips.htm").json)
            .asJsonObject["category"].asInt)
        binding.rvHotSearch.getChildAt(0).findViewById<View>(R.id.cardMaterial)!!.performClick()
        val detail = Screens.nextStarted(search, 3000)!!
        assertEquals(MaterialDetailActivity::class.java.name, detail.component!!.className)

        search.onBackPressed()
        val history = binding.rvKeywordSearchResult
        // After back, the single history chip shows and the results list hides again.
        waitFor { history.childCount == 1 && binding.rvHotSearch.visibility == View.GONE }
        assertEquals("birthday", chipText(history.getChildAt(0)))
        binding.clearButton.performClick()
        waitFor { history.childCount == 0 }
        // The clear button empties both the list on screen and the history the repository stores.
        assertEquals(emptyList<String>(), runBlocking { search.viewModel.repository.loadHistory() })
    }

    @Test
    fun typedWordIsKeptAndAsksForItsKeywordsId() {
        val search = start(Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)) as SearchActivity
        val binding = search.binding as SearchFragmentBinding
        binding.inputSearch.setText("   ")
        binding.inputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A blank query should start nothing, so this idles a fixed time rather than waiting for a
        // change that must not happen.
        idle(500)
        assertEquals(View.GONE, binding.rvHotSearch.visibility)
        binding.inputSearch.setText("rose")
        binding.inputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { binding.rvKeywordSearchResult.childCount == 1 && binding.rvHotSearch.childCount > 0 }
        assertEquals("rose", chipText(binding.rvKeywordSearchResult.getChildAt(0)))
        // a typed word is a keyword of id 0: the server's first page of all templates
        assertEquals(0, com.google.gson.JsonParser.parseString(LocalServer.received("pipClient/getPips.htm").json)
            .asJsonObject["category"].asInt)
        assertNotEquals(0, tiles(binding.rvHotSearch).size)
        // the same word again is kept once
        val asked = LocalServer.received("pipClient/getPips.htm")
        binding.inputSearch.setText("rose")
        binding.inputSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The earlier request object is kept, and this waits until a different one is recorded,
        // which proves the repeat search reached the server before history is read.
        waitFor { LocalServer.received("pipClient/getPips.htm") !== asked }
        assertEquals(listOf("rose"), runBlocking { search.viewModel.repository.loadHistory() })
    }

    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A missing fragment gives null, which `== true` treats as not yet done.
        waitFor { fragment(home, 1)?.let { grid(it).childCount > 0 } == true }
        return home
    }

    private fun start(intent: Intent): Activity {
        // asSubclass gives buildActivity a Class of an Activity type, and it throws if the named
        // class is not an Activity.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Fragments are matched by the tag "f" followed by the page number, so page 1 is tag "f1".
     */
    private fun fragment(home: HomeActivity, page: Int) =
        home.supportFragmentManager.fragments.firstOrNull { it is MaterialFragment && (it as androidx.fragment.app.Fragment).tag == "f$page" } as MaterialFragment?

    private fun grid(fragment: MaterialFragment) = (fragment.binding as MaterialListBinding).materialList

    private fun grid(home: HomeActivity, page: Int): RecyclerView {
        waitFor { fragment(home, page)?.let { grid(it).childCount > 0 } == true }
        // The `!!` holds here because waitFor only returns once the fragment was found.
        return grid(fragment(home, page)!!)
    }

    /** The templates the drawn tiles are bound to. */
    private fun tiles(list: RecyclerView): List<MaterialEntity> = (0 until list.childCount)
        .mapNotNull { (DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? MaterialItemBinding2)?.mEntity }

    private fun chipText(chip: View) = (chip.findViewById<View>(R.id.keywordView) as TextView).text.toString()

    /**
     * Unlike waitFor, this never fails: it pumps the looper for the whole ms and sleeps 50 ms
     * between rounds.
     */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Lets the app's own code run (main looper, server calls) until done holds, for up to 8 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        // done is checked before the first idle, so a condition that is already true returns at
        // once.
        while (!done()) {
            // The test fails after 8000 ms instead of hanging.
            if (System.currentTimeMillis() > end) throw AssertionError("not reached in 8 s")
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep lets worker threads finish server calls whose results are then posted to
            // the main looper.
            Thread.sleep(50)
        }
    }
}
