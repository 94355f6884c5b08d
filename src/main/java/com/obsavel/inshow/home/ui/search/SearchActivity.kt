/*
 * Search screen built on SearchBaseActivity. On start it copies the routed pipTagId into the view
 * model's page and loads hot words and history on IO coroutines. Three LiveData streams then feed
 * three lists through SearchLiveDataObserver instances. Tapping a keyword chip fills the input,
 * hides the keyboard and starts a keyword search. Tapping a material routes to its detail page
 * along with its position. A back press first closes an open result view before it leaves the
 * screen.
 */
package com.obsavel.inshow.home.ui.search

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.ActionClickListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.widget.recyclerview.AutoLineFeedLayoutManager
import com.obsavel.framework.common.widget.recyclerview.OnUserActionListener
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.inshow.home.ui.adapter.MaterialListAdapter
import com.obsavel.inshow.home.ui.adapter.SearchKeywordsAdapter
import app.databinding.SearchFragmentBinding
import app.home.adapter.MaterialClickListener
import app.search.loadHistory
import app.search.loadHotWords
import app.search.MaterialRouteBlock
import app.search.SearchBaseActivity
import app.search.SearchEditorActionListener
import searchpage.searchKeywordCoroutine
import app.search.SearchLiveDataObserver

@Route(path = "/home//search")
class SearchActivity : SearchBaseActivity<SearchFragmentBinding, SearchViewModel>() {
    /**
     * Set from the "key_pip_tag_id" extra by the generated Autowired injector, and stays 0 when
     * the extra is absent.
     */
    @JvmField
    @Autowired(name = "key_pip_tag_id")
    var pipTagId = DEFAULT_INDEX

    /**
     * Created on first access through viewModel and scoped to this activity.
     */
    private val viewModelLazy = viewModels<SearchViewModel>()

    lateinit var keywordsAdapter: SearchKeywordsAdapter
    lateinit var historyAdapter: SearchKeywordsAdapter
    lateinit var materialAdapter: MaterialListAdapter

    var placeholderView: View? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val viewModel: SearchViewModel get() = viewModelLazy.value

    override fun initData() {
        super.initData()
        viewModel.apply {
            // page takes whatever pipTagId holds at this moment, so the extra has to be injected
            // before initData runs or the search uses page 0.
            page = pipTagId
            // Hot words and history load in separate IO coroutines, so they run independently and
            // may finish in either order.
            launchOnIO { loadHotWords(viewModel) }
            launchOnIO { loadHistory(viewModel) }
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.apply {
            // Each stream gets its own observer, marked by index 0, 1 or 2. Passing this activity
            // as lifecycle owner drops the observers when it is destroyed.
            keywords.observe(this@SearchActivity, SearchLiveDataObserver(this@SearchActivity, 0))
            history.observe(this@SearchActivity, SearchLiveDataObserver(this@SearchActivity, 1))
            materials.observe(this@SearchActivity, SearchLiveDataObserver(this@SearchActivity, 2))
        }
    }

    override fun layoutResId(): Int = R.layout.home_activity_search

    override fun viewModelId(): Int = 14

    override fun initView() {
        super.initView()
        (binding as SearchFragmentBinding).apply {
            // These lateinit fields are assigned only here, so reading them before initView runs
            // throws.
            // Each list is the view whose visibility the binding sets for it: the results list
            // (rvHotSearch) shows while a search is on.
            rvSearchHistory.adapter = SearchKeywordsAdapter(KeywordSearchListener())
                .also { keywordsAdapter = it }
            rvSearchHistory.layoutManager = AutoLineFeedLayoutManager()

            rvKeywordSearchResult.adapter = SearchKeywordsAdapter(KeywordSearchListener())
                .also { historyAdapter = it }
            rvKeywordSearchResult.layoutManager = AutoLineFeedLayoutManager()

            // A click routes to the material detail page with the tapped item and its position in
            // the list.
            rvHotSearch.adapter = MaterialListAdapter(object : MaterialClickListener {
                override fun onMaterialClick(index: Int, item: MaterialEntity) {
                    this@SearchActivity.routeTo("/creator//material/detail", MaterialRouteBlock(item, index, this@SearchActivity))
                }
            }).also { materialAdapter = it }
            // Two columns of staggered cards that scroll vertically.
            rvHotSearch.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.apply {
            (this as SearchFragmentBinding).actionCancel.setOnClickListener(ActionClickListener(this@SearchActivity))
            inputSearch.setOnEditorActionListener(SearchEditorActionListener(this as SearchFragmentBinding, this@SearchActivity))
        }
    }

    override fun onBackPressed() {
        // While the result view is showing, back returns to the idle search state instead of
        // finishing: tab 0, view hidden, input emptied and unfocused. postValue applies these
        // later on the main thread, so values read right after this still show the old state.
        if (viewModel.mutableVisibility.value != View.VISIBLE) {
            super.onBackPressed()
        } else {
            viewModel.apply {
                mutableTabIndex.postValue(0)
                mutableVisibility.postValue(View.GONE)
            }
            with(binding as SearchFragmentBinding) { with(inputSearch) {
                setText("")
                clearFocus()
                requestLayout()
            } }
        }
    }

    /**
     * Hides the soft keyboard attached to the search input's window, with no extra flags.
     */
    fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            (binding as SearchFragmentBinding).inputSearch.windowToken, 0)
    }

    /**
     * 关键词点击事件：填入搜索框并执行搜索
     */
    inner class KeywordSearchListener : OnUserActionListener<KeywordsEntity> {
        /**
         * A null keyword leaves the box empty, but the whole item, not the shown text, is passed
         * to the search coroutine.
         */
        override fun onItemClick(item: KeywordsEntity) {
            with(item) {
                (binding as SearchFragmentBinding).apply {
                    inputSearch.setText(keyword ?: "")
                    inputSearch.clearFocus()
                    hideKeyboard()
                }
                // Runs in the view model's IO scope, so the search continues after the click
                // handler returns.
                viewModel.launchOnIO { searchKeywordCoroutine(viewModel, item) }
            }
        }
    }
}
