/*
 * Holds typed references to the home screen's views and the view model variable. Fragment code
 * uses these fields to reach the banner, tab layout, pager and the search, settings, studio and
 * collect entries. The concrete subclass fills them through the constructor and drives updates
 * from mViewModel; this class only stores what it is handed.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.stx.xhb.androidx.XBanner;
import com.obsavel.inshow.home.ui.home.HomeViewModel;
import com.obsavel.lib_roboto.RobotoMediumTextView;

import app.binding.AwemeSdkConfig;

public abstract class HomeFragmentBinding extends ViewDataBinding {

  public final XBanner homeBanner;

  /**
   * Wrapper objects built from included layouts; the subclass passes null when the inflated layout
   * lacks that include.
   */
  public final AwemeSdkConfig layoutPurchasesTips;

  public final LinearLayout layoutSearch;

  public final AwemeSdkConfig llCollect;

  public final LinearLayout llSetting;

  public final LinearLayout llStudio;

  public final DslTabLayout tabLayout;

  public final ViewPager2 viewPager;

  /**
   * Set through setVariable in the subclass with variable id 14, and read again on every bind
   * pass.
   */
  public HomeViewModel mViewModel;

  public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XBanner homeBanner, CoordinatorLayout layoutContent, AwemeSdkConfig layoutPurchasesTips,
      LinearLayout layoutSearch, LinearLayout layoutSearchBar, AwemeSdkConfig llCollect,
      LinearLayout llSetting, LinearLayout llStudio, DslTabLayout tabLayout,
      RobotoMediumTextView tvSearch, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBanner = homeBanner;
    this.layoutPurchasesTips = layoutPurchasesTips;
    this.layoutSearch = layoutSearch;
    this.llCollect = llCollect;
    this.llSetting = llSetting;
    this.llStudio = llStudio;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
