/*
 * The index passed in picks the branch, so one class observes two different sources. Each emission
 * rebuilds from scratch: the tab strip is emptied and refilled and a new pager adapter is set, or
 * the banner is given the new list. A null value counts as empty, and list entries of any other
 * type are dropped by filterIsInstance.
 */
package home

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.databinding.HomeFragmentBinding
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.PipTypeEntity
import com.obsavel.inshow.home.data.entity.AdvertEntity
import com.obsavel.inshow.home.ui.home.HomeActivity

/**
 * Home data arrived. index 0: the categories, which become one tab each and the content pager
 * (page 0 is the collection, then one page per category, so a tab's page is its index + 1).
 * index 1: the top banner's adverts.
 */
class HomeDataObserver(private val activity: HomeActivity, private val index: Int) : Observer<List<*>?> {

    override fun onChanged(value: List<*>?) {
        val binding = activity.binding as HomeFragmentBinding
        when (index) {
            0 -> {
                val pipTypes = value.orEmpty().filterIsInstance<PipTypeEntity>()
                // Cleared first so that a repeated emission does not add a second set of tabs.
                binding.tabLayout.removeAllViews()
                // 12 dp converted to pixels, e.g. density 3 gives 36 px of padding on each side of
                // a tab.
                val padding = activity.resources.displayMetrics.density.times(12).toInt()
                pipTypes.forEach { pipType ->
                    binding.tabLayout.addView(TextView(activity).apply {
                        text = pipType.name
                        gravity = Gravity.CENTER
                        setTextColor(ContextCompat.getColorStateList(activity, R.color.home_tab_text))
                        setPadding(padding, 0, padding, 0)
                    })
                }
                // PipTypeAdapter is an inner class of HomeActivity, hence the activity-qualified
                // constructor call.
                binding.viewPager.adapter = activity.PipTypeAdapter(activity, pipTypes)
                // With categories, the pager jumps without animation to page 1, the first
                // category, and tab 0 is selected to match. With none, it stays on the collection
                // page.
                if (pipTypes.isNotEmpty()) {
                    binding.viewPager.setCurrentItem(1, false)
                    binding.tabLayout.setCurrentItem(0, false)
                }
            }

            else -> {
                val adverts = value.orEmpty().filterIsInstance<AdvertEntity>()
                // An empty list hides the banner but is still passed on as its data.
                binding.homeBanner.visibility = if (adverts.isEmpty()) View.GONE else View.VISIBLE
                binding.homeBanner.setBannerData(adverts)
            }
        }
    }
}
