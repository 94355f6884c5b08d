/*
 * Answers data binding lookups for a module that declares no bound layouts: the layout table and
 * the tag table are both empty, so getLayoutId returns 0 and getDataBinder returns null. The base
 * adapters mapper is listed as its one dependency. The binding id table holds only id 0.
 */
package com.obsavel.lib_share;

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
  // Layouts bound by this module; views of a listed layout must carry a tag
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The dependency mapper is returned, so lookups this module cannot answer go to it.
    return result;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Returns null for any id other than 0, because that is the only key seeded below.
    return BrIdLookup.names.get(brId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key reads as 0, so with the table empty the tag check never runs; only a layoutId
    // mapped to a positive value makes a null tag throw.
    if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Null means no binding class exists here for this layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // views[0] is read only after the null and empty checks, and it is the only view whose tag is
    // tested.
    if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag with no entry give 0; for example "main" is not in the empty map
    // and yields 0.
    int fallback = 0;
    if (tag == null) {
      return 0;
    }
    Integer id = LayoutIdLookup.ids.get(tag);
    return id != null ? id.intValue() : fallback;
  }

  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> ids = new HashMap<>(0);
  }

  public static class BrIdLookup {
    public static final SparseArray<String> names = new SparseArray<>(1);

    static {
      names.put(0, "_all");
    }
  }
}
