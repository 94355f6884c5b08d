/*
 * Resolves data binding classes for this module's layouts. A layout resource id is first turned
 * into a local code from 1 to 13 through layoutCodes. The root view's tag must then match that
 * layout's expected tag, and the mapper returns the binding class paired with that code.
 * LayoutTagLookup runs the other way, from tag to layout id, while BrNames turns binding variable
 * ids into their names. collectDependencies lists the mappers of the other modules, so layouts
 * that are not known here can be resolved by them.
 */
package com.obsavel.inshow.edit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding3.ActionBarBinding;
import app.databinding3.ExportPreviewBindingImpl;
import app.databinding3.ExportProgressBindingImpl;
import app.databinding3.ExportResultBinding;
import app.databinding3.ImageSourceBinding;
import app.databinding3.SingleImageBinding;
import app.databinding3.StudioBindingImpl;
import app.databinding3.StudioItemBinding;
import app.databinding3.TrimBinding;
import app.databinding3.TrimEditorBinding;
import app.databinding3.VideoPlayerBindingImpl;
import app.databinding3.VolumeBinding;
import app.databinding3.VolumeBinding2;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to a local switch code. SparseIntArray.get returns 0 for ids not put
   * here, which is why 0 means "not this module's layout".
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(13);

  static {
    layoutCodes.put(R.layout.edit_activity, 1);
    layoutCodes.put(R.layout.edit_activity_export, 2);
    layoutCodes.put(R.layout.edit_activity_face_swap_export, 3);
    layoutCodes.put(R.layout.edit_activity_studio, 4);
    layoutCodes.put(R.layout.edit_activity_ve_crop, 5);
    layoutCodes.put(R.layout.edit_activity_ve_export_result, 6);
    layoutCodes.put(R.layout.edit_activity_ve_video_trim, 7);
    layoutCodes.put(R.layout.edit_activity_ve_volume, 8);
    layoutCodes.put(R.layout.edit_item_export_result_share, 9);
    layoutCodes.put(R.layout.edit_item_studio, 10);
    layoutCodes.put(R.layout.edit_item_timeline, 11);
    layoutCodes.put(R.layout.edit_layout_editor_bottom, 12);
    layoutCodes.put(R.layout.edit_volume_dialog, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each entry is a mapper from another library or module, which the data binding runtime can
    // also consult when this mapper does not recognise a layout.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.phoenix.ripplelib.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.common.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.core.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_ad.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_share.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_string.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.edit_activity_studio gives 4, while a layout from another module gives
    // 0.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Unknown layouts skip the tag check entirely and fall through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout here is matched by its root view's tag, so a missing tag means the view was
      // not inflated from a layout this mapper can bind.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The expected tag is "layout/" plus the layout name plus "_0". A view whose tag names a
          // different layout throws instead of being bound to the wrong class.
          if("layout/edit_activity_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/edit_activity_export_0".equals(tag)) {
            return new ExportPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity_export is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/edit_activity_face_swap_export_0".equals(tag)) {
            return new ExportProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity_face_swap_export is invalid. Received: " + tag);
        }
        case  4: {
          // Worked case: layout id R.layout.edit_activity_studio gives code 4, and the tag
          // "layout/edit_activity_studio_0" returns a StudioBindingImpl for the view.
          if("layout/edit_activity_studio_0".equals(tag)) {
            return new StudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity_studio is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/edit_activity_ve_crop_0".equals(tag)) {
            return new TrimEditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity_ve_crop is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/edit_activity_ve_export_result_0".equals(tag)) {
            return new ExportResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity_ve_export_result is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/edit_activity_ve_video_trim_0".equals(tag)) {
            return new TrimBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity_ve_video_trim is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/edit_activity_ve_volume_0".equals(tag)) {
            return new VolumeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity_ve_volume is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/edit_item_export_result_share_0".equals(tag)) {
            return new ImageSourceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_export_result_share is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/edit_item_studio_0".equals(tag)) {
            return new StudioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_studio is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/edit_item_timeline_0".equals(tag)) {
            return new SingleImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_timeline is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/edit_layout_editor_bottom_0".equals(tag)) {
            return new ActionBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_layout_editor_bottom is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/edit_volume_dialog_0".equals(tag)) {
            return new VolumeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_volume_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutCodes; every known code either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // This multi-root variant checks only the first view's tag. For a known layout it still
    // returns null after that check, so it never builds a binding itself.
    int localizedLayoutId = layoutCodes.get(layoutId);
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
    // A null tag maps to 0, the same value returned for a tag that is not in the lookup.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/edit_volume_dialog_0" gives R.layout.edit_volume_dialog, while any tag
    // not put into layoutIdsByTag gives null, which is returned as 0.
    Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for an id outside 0 to 5, so unknown ids give null instead of a
    // name.
    String tmpVal = BrNames.brIdNames.get(localizedId);
    return tmpVal;
  }

  public static class BrNames {
    /**
     * Binding variable ids paired with the names used for them. Id 0 is "_all" and ids 1 to 5 name
     * the individual variables.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(6);
    static {
      brIdNames.put(0, "_all");
    	brIdNames.put(1, "channel");
    	brIdNames.put(2, "feedback");
    	brIdNames.put(3, "listener");
    	brIdNames.put(4, "studio");
    	brIdNames.put(5, "viewModel");
    }
  }

  public static class LayoutTagLookup {
    /**
     * The inverse of layoutCodes keyed by tag. Its keys are the same strings getDataBinder
     * compares against, so a tag and its layout must be changed in both places together.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(13);

    static {
      layoutIdsByTag.put("layout/edit_activity_0", R.layout.edit_activity);
      layoutIdsByTag.put("layout/edit_activity_export_0", R.layout.edit_activity_export);
      layoutIdsByTag.put("layout/edit_activity_face_swap_export_0", R.layout.edit_activity_face_swap_export);
      layoutIdsByTag.put("layout/edit_activity_studio_0", R.layout.edit_activity_studio);
      layoutIdsByTag.put("layout/edit_activity_ve_crop_0", R.layout.edit_activity_ve_crop);
      layoutIdsByTag.put("layout/edit_activity_ve_export_result_0", R.layout.edit_activity_ve_export_result);
      layoutIdsByTag.put("layout/edit_activity_ve_video_trim_0", R.layout.edit_activity_ve_video_trim);
      layoutIdsByTag.put("layout/edit_activity_ve_volume_0", R.layout.edit_activity_ve_volume);
      layoutIdsByTag.put("layout/edit_item_export_result_share_0", R.layout.edit_item_export_result_share);
      layoutIdsByTag.put("layout/edit_item_studio_0", R.layout.edit_item_studio);
      layoutIdsByTag.put("layout/edit_item_timeline_0", R.layout.edit_item_timeline);
      layoutIdsByTag.put("layout/edit_layout_editor_bottom_0", R.layout.edit_layout_editor_bottom);
      layoutIdsByTag.put("layout/edit_volume_dialog_0", R.layout.edit_volume_dialog);
    }
  }
}
