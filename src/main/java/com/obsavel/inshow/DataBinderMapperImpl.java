/*
 * Data binding mapper for this module. It maps layout resource ids and layout tags to binding
 * classes; the only layout handled here is activity_splash. getDataBinder turns the resource id
 * into an internal id through INTERNAL_LAYOUT_ID_LOOKUP and checks the root view's tag before
 * building SplashBindingImpl. getLayoutId and convertBrIdToString answer the reverse lookups from
 * the nested tables. collectDependencies lists the mappers of the other modules, so the data
 * binding library can ask them about layouts this mapper returns null for.
 */
package com.obsavel.inshow;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import app.databinding2.SplashBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSPLASH = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so internal ids start at 1 and 0 means the
   * layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Returning null, rather than throwing, lets the library try the dependency mappers.
    if(internalId <= 0) {
      // value not valid, trying another mapping
      return null;
    }
    // The root view must carry the exact tag "layout/activity_splash_0". A null tag throws
    // RuntimeException, and any other tag throws IllegalArgumentException.
    Object tag = view.getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch(internalId) {
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new SplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant returns null for a null or empty array. For a known layout it only
    // checks that the first view has a tag and then returns null, because no merge-style binding
    // is defined here.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId <= 0) {
      // value not valid, trying another mapping
      return null;
    }
    Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(final String tag) {
    // A null tag and an unknown tag both map to 0, meaning no layout.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(final int localId) {
    // SparseArray.get returns null for any id outside 0 to 15.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new instances of every dependent mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.phoenix.ripplelib.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.common.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.core.DataBinderMapperImpl());
    result.add(new com.obsavel.inshow.camera.DataBinderMapperImpl());
    result.add(new com.obsavel.inshow.creator.DataBinderMapperImpl());
    result.add(new com.obsavel.inshow.edit.DataBinderMapperImpl());
    result.add(new com.obsavel.inshow.home.DataBinderMapperImpl());
    result.add(new com.obsavel.inshow.push.DataBinderMapperImpl());
    result.add(new com.obsavel.inshow.settings.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_ad.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_string.DataBinderMapperImpl());
    return result;
  }
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(16);
    static {
      // Id 0, "_all", is the data binding library's id for "every property changed".
      sKeys.put(0, "_all");
      sKeys.put(1, "channel");
      sKeys.put(2, "feedback");
      sKeys.put(3, "isVip");
      sKeys.put(4, "keyword");
      sKeys.put(5, "listener");
      sKeys.put(6, "material");
      sKeys.put(7, "path");
      sKeys.put(8, "placeholder");
      sKeys.put(9, "point");
      sKeys.put(10, "position");
      sKeys.put(11, "studio");
      sKeys.put(12, "tips");
      sKeys.put(13, "trial");
      sKeys.put(14, "viewModel");
      sKeys.put(15, "visibility");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);
    static {
      // This key must match the tag string that getDataBinder checks.
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
    }
  }
}
