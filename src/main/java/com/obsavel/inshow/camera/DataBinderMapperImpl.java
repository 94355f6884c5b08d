/*
 * Turns a camera layout's resource id and its inflated root view into the matching binding, and
 * turns a root tag string back into a resource id. Two static tables carry this. A SparseIntArray
 * maps each resource id to a small internal number that drives the switch, and a string map links
 * each tag to its resource id. A lookup first screens out layouts it does not know, returning null
 * or 0. It then requires the root view's tag and checks it against the one expected string before
 * building the binding.
 */
package com.obsavel.inshow.camera;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of the camera screens' layouts, as the data-binding compiler writes one per
 * module: it builds the binding of each of its layouts from the layout's root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CAMERAACTIVITYFACECAMERA = 1;
  private static final int LAYOUT_CAMERAACTIVITYFACEPREVIEW = 2;

  /**
   * SparseIntArray.get returns 0 for an absent key, so the internal numbers start at 1 and 0 means
   * the layout is not one of this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_activity_face_camera, LAYOUT_CAMERAACTIVITYFACECAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_activity_face_preview, LAYOUT_CAMERAACTIVITYFACEPREVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId <= 0) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      // Every layout in the tables carries a root tag, so a known layout id with a tagless view is
      // treated as an error rather than a miss.
      throw new RuntimeException("view must have a tag");
    }
    switch (internalId) {
      case LAYOUT_CAMERAACTIVITYFACECAMERA: {
        // The tag must match exactly: a root tagged for the preview layout but passed with the
        // camera layout's id throws below instead of building the wrong binding.
        if ("layout/camera_activity_face_camera_0".equals(tag)) {
          return new app.camera.binding.CameraActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_activity_face_camera is invalid. Received: " + tag);
      }
      case LAYOUT_CAMERAACTIVITYFACEPREVIEW: {
        if ("layout/camera_activity_face_preview_0".equals(tag)) {
          return new app.camera.binding.PreviewFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_activity_face_preview is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId <= 0) {
      return null;
    }
    Object tag = views[0].getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Names come from the app module's BR table, not from one kept by this module.
    return com.obsavel.inshow.DataBinderMapperImpl.InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.common.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.core.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/camera_activity_face_camera_0", R.layout.camera_activity_face_camera);
      sKeys.put("layout/camera_activity_face_preview_0", R.layout.camera_activity_face_preview);
    }
  }
}
