package home

import androidx.viewpager2.widget.ViewPager2
import app.databinding.HomeFragmentBinding

/**
 * Keeps the tabs and the collect button in step with the content pager: page 0 is the collection
 * (no tab selected), page n is the tab n - 1.
 */
class HomePageChangeCallback(private val binding: HomeFragmentBinding) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        binding.tabLayout.setCurrentItem(position - 1, false)
        binding.llCollect?.root?.isSelected = position == 0
    }
}
