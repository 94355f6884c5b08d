/*
 * Shows a two-column grid of materials for one category, or for the collected list when tagId is
 * -1. The view model's materials and statusCode LiveData feed the grid through MaterialObserver
 * instances, which update the adapter's items and its load-more state. A category is selected once
 * in initData, while the collection is selected again on every resume. tagId comes from the
 * arguments in onCreate, and the scroll callback comes from the host in onAttach, so both are in
 * place before the view is built. Scrolling can tell the host to show or hide something. A click
 * sends analytics events, runs the home ad check and then routes to the detail screen.
 */
package app.home.material

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MaterialListBinding
import logging.Logger2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.NetWorkUtils
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.common.widget.recyclerview.layoutmanager.FixedStaggeredLayoutManager
import com.obsavel.inshow.home.ui.adapter.MaterialListAdapter
import com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel
import com.obsavel.lib_ad.homeinterstitialad.HomeAdControl
import com.obsavel.lib_ad.listener.AdInterstitialListener

class MaterialFragment : InjectableFragment<MaterialListBinding, HomeMaterialViewModel>() {

    lateinit var adapter: MaterialListAdapter
    var tagId: Int? = null

    /**
     * Kept in a field because observeForever is not bound to a lifecycle, so the same instance has
     * to be removed by hand.
     */
    private lateinit var materialObserver: Observer<in List<MaterialEntity>>

    private val viewModelLazy = viewModels<HomeMaterialViewModel>()

    override fun getViewModel(): HomeMaterialViewModel {
        return viewModelLazy.value
    }

    override fun viewModelId(): Int {
        return 14
    }

    override fun initObserver() {
        super.initObserver()
        materialObserver = MaterialObserver(this, 0)
        // This observer stays registered until onDestroyView removes it. The statusCode observer
        // below is bound to the fragment's lifecycle instead.
        getViewModel().materials.observeForever(materialObserver)
        getViewModel().statusCode.observe(this, MaterialObserver(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this removal, later list emissions would still reach the adapter of a destroyed
        // view.
        getViewModel().materials.removeObserver(materialObserver)
        adapter.setList(null)
        binding = null
    }

    /**
     * A tagId of null is not treated as the collection, and initData then selects no category.
     */
    private fun isCollect() = tagId == -1

    override fun initData() {
        super.initData()
        // The collection is skipped here because onResume selects it, which reloads it each time
        // the fragment returns.
        if (isCollect().not()) {
            tagId?.let { getViewModel().selectCategory(it) }
        }
    }

    override fun initView() {
        super.initView()

        val binding = binding as MaterialListBinding? ?: return
        adapter = MaterialListAdapter(MaterialClickListener())
        adapter.apply {
            binding.materialList.apply {
                layoutManager = FixedStaggeredLayoutManager(2, RecyclerView.VERTICAL)
                // Connectivity is checked only once, when the view is built. The collection gets
                // its own empty view, an online category shows none, and an offline category shows
                // the network error view.
                if (isCollect()) {
                    setEmptyView(layoutInflater.inflate(R.layout.home_layout_collect_empty_view, null))
                } else if (NetWorkUtils.netWorkConnection(this@MaterialFragment.context)) {
                    isUseEmpty = false
                } else {
                    setEmptyView(
                        layoutInflater.inflate(
                            R.layout.home_layout_network_wrong_empty_view, null
                        )
                    )
                }
                adapter = this@MaterialFragment.adapter
            }
            // The collection comes in one list; a category's grid asks for its next page at the end.
            if (!isCollect()) loadMoreModule.setOnLoadMoreListener { getViewModel().loadMore() }
        }
        // The listener also checks the VIP status on each scroll, so it goes quiet if the status
        // changes later.
        if (!VipPlayTools.isSuperVip()) {
            // The callback is captured now. If the host does not implement ScrollCallback, it is
            // null and the listener only tracks distance.
            binding.materialList.addOnScrollListener(
                ToggleScrollListener(callback)
            )
        }
    }

    override fun layoutResId() = R.layout.home_fragment_material

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.log("onAttach: context=[$context ${context is ScrollCallback}]")
        if (context is ScrollCallback) {
            callback = context
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Bundle.getInt returns 0 when the key is missing, so tagId is 0 rather than null whenever
        // arguments exist.
        arguments?.let { tagId = it.getInt("tag_id") }
    }

    override fun onPause() {
        super.onPause()
        (binding as MaterialListBinding?)?.refreshLayout?.isEnabled = false
    }

    override fun onResume() {
        // Pull-to-refresh works only while the fragment is resumed, because onPause disables it.
        super.onResume()
        (binding as MaterialListBinding?)?.refreshLayout?.isEnabled = true
        if (isCollect()) {
            tagId?.let { getViewModel().selectCategory(it) }
        }
    }

    private var callback: ScrollCallback? = null

    interface ScrollCallback {
        fun showOnScroll()
        fun hideOnScroll()
    }

    /**
     * Adds up vertical scroll in the current direction only. Hide fires once more than 10 px have
     * been scrolled down, and show fires once more than 20 px have been scrolled up. The threshold
     * is checked before each new dy is added. With dy 6, 6, 6 the total reaches 12 on the second
     * call, and hide fires on the third call.
     */
    class ToggleScrollListener(private val callback: ScrollCallback?) :
        RecyclerView.OnScrollListener() {

        private var scrollDistance = 0
        private var scrollingDown = true

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (VipPlayTools.isSuperVip()) {
                return
            }
            if (scrollDistance > 10 && scrollingDown) {
                scrollingDown = false
                callback?.hideOnScroll()
                scrollDistance = 0
            } else if (scrollDistance < -20 && !scrollingDown) {
                scrollingDown = true
                callback?.showOnScroll()
                scrollDistance = 0
            }

            // Movement against the current direction is ignored rather than subtracted. The total
            // resets to 0 on each toggle.
            if (scrollingDown && dy > 0 || !scrollingDown && dy < 0) {
                scrollDistance += dy
            }
        }
    }

    inner class MaterialClickListener : app.home.adapter.MaterialClickListener {
        override fun onMaterialClick(index: Int, item: MaterialEntity) {
            val args = Bundle().apply {
                item.id?.let { putInt("id", it) }
            }

            StatisticsAgent.onFbEvent("首页选择素材", args)
            StatisticsAgent.onFbEvent(
                "首页点击模板_${item.id}", args
            )
            StatisticsAgent.onFbEvent(
                "点击_画中画_预览", args
            )
            StatisticsAgent.onFbEvent("首页点击预览_卡点模板", args)


            // Only face-change types 1 and 2 get an extra event. Other values log just the general
            // face-change event.
            if (item.isAiFace) {
                StatisticsAgent.onFbEvent("首页点击预览_换脸模板")
                when (item.faceChangeType) {
                    2 -> {
                        StatisticsAgent.onFbEvent("首页点击预览_自家换脸")
                    }
                    1 -> {
                        StatisticsAgent.onFbEvent("首页点击预览_腾讯换脸")
                    }
                }
            }
            // Any exception is swallowed, for example from requireActivity when the fragment is
            // detached or from the list cast below, so a click then does nothing.
            runCatching {
                requireActivity().apply {
                    HomeAdControl.isAdmobShow(this, object : AdInterstitialListener {
                        // Navigation runs on every adClose call, whatever isContinueActon says.
                        override fun adClose(isContinueActon: Boolean) {
                            requireActivity().routeTo("/creator//material/detail", {
                                withParcelable("key_material", item)
                                val materials =
                                    getViewModel().materials.value as ArrayList<MaterialEntity>

                                val match = materials.any { it.itemType == 0 }

                                // The detail screen receives the list without itemType 0 entries,
                                // so the index moves back by one when such an entry exists. For
                                // [A, X(type 0), B, C], clicking index 2 gives 1, which is B in
                                // [A, B, C].
                                val newIndex = if (match) {
                                    if (index > 0) {
                                        index - 1
                                    } else {
                                        index
                                    }
                                } else {
                                    index
                                }
                                withInt("key_material_index", newIndex)
                                // The copy keeps the removal out of the view model's list.
                                val data = ArrayList(materials)
                                data.removeAll { it.itemType == 0 }
                                withParcelableArrayList("key_material_data", data)
                            })
                        }
                    })
                }
            }
        }

        override fun onItemClick(item: Any?) {
            item as MaterialEntity
        }
    }
}
