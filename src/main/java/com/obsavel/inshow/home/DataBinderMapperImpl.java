/*
 * Resolves data binding classes for the home module's seven layouts. getDataBinder first maps a
 * layout resource id to a small internal index. It then checks the root view's tag against the
 * expected layout tag and constructs the matching binding implementation. Layouts outside this
 * module yield null, and collectDependencies lists the mappers of other modules and libraries that
 * cover those. The nested tables translate binding variable ids to names and view tags back to
 * layout ids.
 */
package com.obsavel.inshow.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.HomeFragmentBindingImpl;
import app.databinding.KeywordItemBindingImpl;
import app.databinding.MaterialCardBindingImpl;
import app.databinding.MaterialItemBindingImpl;
import app.databinding.MaterialListBindingImpl;
import app.databinding.SearchFragmentBindingImpl;
import app.databinding.WebActivityBindingImpl;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder treats 0 as not handled here.
   */
  private static final int LAYOUT_HOMEACTIVITY = 1;

  private static final int LAYOUT_HOMEACTIVITYBROWSER = 2;

  private static final int LAYOUT_HOMEACTIVITYSEARCH = 3;

  private static final int LAYOUT_HOMEFRAGMENTMATERIAL = 4;

  private static final int LAYOUT_HOMEITEMMATERIALAD = 5;

  private static final int LAYOUT_HOMEITEMMATERIALLIST = 6;

  private static final int LAYOUT_HOMEITEMSEARCHKEYWORDS = 7;

  /**
   * Maps layout resource ids to internal indexes; it is filled once when the class loads.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_browser, LAYOUT_HOMEACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_search, LAYOUT_HOMEACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_material, LAYOUT_HOMEFRAGMENTMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_material_ad, LAYOUT_HOMEITEMMATERIALAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_material_list, LAYOUT_HOMEITEMMATERIALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_search_keywords, LAYOUT_HOMEITEMSEARCHKEYWORDS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // For example, a layout id not in the table gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Views inflated through data binding carry a layout tag; a known layout whose root has none
      // fails with a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0 for its layout, and any other tag throws
      // IllegalArgumentException naming the tag received. The binding class paired with each
      // layout is fixed here; for example, home_activity yields HomeFragmentBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_HOMEACTIVITY: {
          if ("layout/home_activity_0".equals(tag)) {
            return new HomeFragmentBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYBROWSER: {
          if ("layout/home_activity_browser_0".equals(tag)) {
            return new WebActivityBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYSEARCH: {
          if ("layout/home_activity_search_0".equals(tag)) {
            return new SearchFragmentBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENTMATERIAL: {
          if ("layout/home_fragment_material_0".equals(tag)) {
            return new MaterialListBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_material is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMMATERIALAD: {
          if ("layout/home_item_material_ad_0".equals(tag)) {
            return new MaterialCardBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for home_item_material_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMMATERIALLIST: {
          if ("layout/home_item_material_list_0".equals(tag)) {
            return new MaterialItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for home_item_material_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMSEARCHKEYWORDS: {
          if ("layout/home_item_search_keywords_0".equals(tag)) {
            return new KeywordItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for home_item_search_keywords is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is required; no case builds a binding here, so
    // the result is null after that check.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 both for a null tag and for a tag not in LayoutIdMapper.
    if (tag == null) {
      return 0;
    }
    // For example, layout/home_activity_0 gives R.layout.home_activity; unboxing is skipped when
    // the lookup misses.
    Integer tmpVal = LayoutIdMapper.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for an id outside 0 to 11, since SparseArray.get is called without a default.
    String retVal = BrIdMapper.brIds.get(id);
    return retVal;
  }

    @Override
    public List<DataBinderMapper> collectDependencies() {
    // Each listed mapper is another module's or library's own implementation; together they
    // resolve layouts and ids that this mapper does not hold.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.phoenix.ripplelib.DataBinderMapperImpl());
        result.add(new com.obsavel.framework.common.DataBinderMapperImpl());
        result.add(new com.obsavel.framework.core.DataBinderMapperImpl());
        result.add(new com.obsavel.inshow.push.DataBinderMapperImpl());
        result.add(new com.obsavel.inshow.settings.DataBinderMapperImpl());
        result.add(new com.obsavel.lib_ad.DataBinderMapperImpl());
        result.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
        result.add(new com.obsavel.lib_string.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names, with 0 being _all and the rest in alphabetical
   * order.
   */
  public static class BrIdMapper {
    public static final SparseArray<String> brIds = new SparseArray<String>(12);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "feedback");
      brIds.put(2, "isVip");
      brIds.put(3, "keyword");
      brIds.put(4, "listener");
      brIds.put(5, "material");
      brIds.put(6, "placeholder");
      brIds.put(7, "point");
      brIds.put(8, "position");
      brIds.put(9, "trial");
      brIds.put(10, "viewModel");
      brIds.put(11, "visibility");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: each expected root tag maps to its layout resource
   * id, with one entry per layout in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class LayoutIdMapper {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(7);

    static {
      layoutIdsByTag.put("layout/home_activity_0", R.layout.home_activity);
      layoutIdsByTag.put("layout/home_activity_browser_0", R.layout.home_activity_browser);
      layoutIdsByTag.put("layout/home_activity_search_0", R.layout.home_activity_search);
      layoutIdsByTag.put("layout/home_fragment_material_0", R.layout.home_fragment_material);
      layoutIdsByTag.put("layout/home_item_material_ad_0", R.layout.home_item_material_ad);
      layoutIdsByTag.put("layout/home_item_material_list_0", R.layout.home_item_material_list);
      layoutIdsByTag.put("layout/home_item_search_keywords_0", R.layout.home_item_search_keywords);
    }
  }
}
