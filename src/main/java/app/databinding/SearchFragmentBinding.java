/*
 * Holds typed references to the search screen: the query field, its clear and cancel controls, the
 * content frame and three lists for hot searches, keyword results and search history, plus the
 * SearchViewModel variable. A subclass fills the fields through the constructor and updates list
 * visibility from the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.inshow.home.ui.search.SearchViewModel;
import com.obsavel.lib_roboto.RobotoMediumEditText;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public abstract class SearchFragmentBinding extends ViewDataBinding {

  public final RobotoMediumTextView actionCancel;

  public final AppCompatImageView clearButton;

  public final RobotoMediumEditText inputSearch;

  public final FrameLayout layoutContent;

  public final RecyclerView rvHotSearch;

  public final RecyclerView rvKeywordSearchResult;

  public final RecyclerView rvSearchHistory;

  /**
   * Set through setVariable with id 14 in the subclass; both click handling and every bind pass
   * read it.
   */
  public SearchViewModel mViewModel;

  public SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoMediumTextView actionCancel, AppCompatImageView clearButton,
      RobotoMediumEditText inputSearch, FrameLayout layoutContent, LinearLayout layoutSearchBar,
      RecyclerView rvHotSearch, RecyclerView rvKeywordSearchResult,
      RecyclerView rvSearchHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionCancel = actionCancel;
    this.clearButton = clearButton;
    this.inputSearch = inputSearch;
    this.layoutContent = layoutContent;
    this.rvHotSearch = rvHotSearch;
    this.rvKeywordSearchResult = rvKeywordSearchResult;
    this.rvSearchHistory = rvSearchHistory;
  }
}
