/*
 * Reports which layouts and binding-variable ids this module's data binding knows, and lists five
 * other mappers to consult through collectDependencies. Layout lookups go through
 * INTERNAL_REQUIRED_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup, which the shown code leaves empty.
 * So both getDataBinder overloads return null for layout ids, and getLayoutId returns 0 for tags.
 */
package com.obsavel.sxvideoengine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout ids to positive values; SparseIntArray.get returns 0 for absent keys, which the
   * binders treat as "not handled here".
   */
  public static final SparseIntArray INTERNAL_REQUIRED_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public static class InnerBrLookup {
    /**
     * Binding-variable names indexed by id, with 0 as "_all"; convertBrIdToString reads it.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "feedback");
      sKeys.put(2, "listener");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unmapped id reads as 0, so null is returned without touching the view.
    if(this.INTERNAL_REQUIRED_LAYOUT_ID_LOOKUP.get(layoutId) <= 0)
      return null;
    // A mapped layout needs a tagged root view; an untagged one throws instead of binding.
    if(view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so views[0] is never read from a null or empty array.
    if(views == null || views.length == 0)
      return null;
    if(this.INTERNAL_REQUIRED_LAYOUT_ID_LOOKUP.get(layoutId) <= 0)
      return null;
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0, 1 and 2 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.common.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.core.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_string.DataBinderMapperImpl());
    return result;
  }
}
