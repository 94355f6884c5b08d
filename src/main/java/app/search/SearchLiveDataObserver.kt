/*
 * One observer class serves three search-screen LiveData streams, selected by kind: 0 feeds hot
 * keywords to keywordsAdapter, 1 feeds history to historyAdapter, and any other value feeds
 * materials to materialAdapter. Each emission replaces the adapter data wholesale through
 * setNewInstance, so it must carry the full list.
 */
package app.search

import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.KeywordsEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.inshow.home.ui.search.SearchActivity
import java.util.Objects

internal class SearchLiveDataObserver(
   private val activity: SearchActivity,
   private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                this.activity.keywordsAdapter.setNewInstance((value as MutableList<KeywordsEntity>?))
            }

            1 -> {
                this.activity.historyAdapter.setNewInstance((value as MutableList<KeywordsEntity>?))
            }

            else -> {
                this.activity.run {
                    // mutableShowEmpty is read when materials change, so it must be set before the
                    // list is emitted. The empty layout is inflated once, cached in
                    // placeholderView and reused afterwards.
                    if (viewModel.mutableShowEmpty.value == true) {
                        // 显示空布局
                        materialAdapter.setHeaderView(
                            placeholderView
                                ?: (Objects.requireNonNull(
                                    layoutInflater.inflate(
                                        R.layout.home_layout_search_empty,
                                        binding.rvHotSearch,
                                        false
                                    ),
                                    "rootView"
                                ) as LinearLayout)
                                    .also { placeholderView = it }
                        )
                    } else {
                        materialAdapter.removeAllHeaderView()
                    }
                    // The header is set or removed before the data, so the empty view appears
                    // together with the new, possibly empty, list.
                    materialAdapter.setNewInstance(value as MutableList<MaterialEntity>?)
                }
            }
        }
    }
}
