/*
 * Maps the seven creator layouts, three screens and four list items, between resource ids,
 * internal numbers 1 to 7, root tag strings and their bindings. getDataBinder looks the resource
 * id up in the sparse table and returns null for ids it does not hold. It then requires a root tag
 * and compares it with the single expected tag before constructing the binding. getLayoutId goes
 * the other way through the tag map. Both tables and the switch must list the same layouts: a
 * layout missing from one of them is either never bound or not found by its tag.
 */
package com.obsavel.inshow.creator;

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
 * Data-binding mapper of the creator screens' layouts, as the data-binding compiler writes one per
 * module: it builds the binding of each of its layouts from the layout's root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CREATORACTIVITYDETAIL = 1;
  private static final int LAYOUT_CREATORACTIVITYMATERIALDETAIL = 2;
  private static final int LAYOUT_CREATORACTIVITYPRODUCTIONPREPARATION = 3;
  private static final int LAYOUT_CREATORITEMMATERIAL = 4;
  private static final int LAYOUT_CREATORITEMMATERIALLIST = 5;
  private static final int LAYOUT_CREATORITEMPREPARATION = 6;
  private static final int LAYOUT_CREATORITEMSAVEDFACE = 7;

  /**
   * The capacity of 7 matches the seven entries; a missing key reads back as 0, which is why the
   * constants begin at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creator_activity_detail, LAYOUT_CREATORACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creator_activity_material_detail, LAYOUT_CREATORACTIVITYMATERIALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creator_activity_production_preparation, LAYOUT_CREATORACTIVITYPRODUCTIONPREPARATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creator_item_material, LAYOUT_CREATORITEMMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creator_item_material_list, LAYOUT_CREATORITEMMATERIALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creator_item_preparation, LAYOUT_CREATORITEMPREPARATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creator_item_saved_face, LAYOUT_CREATORITEMSAVEDFACE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from the camera module is absent here, reads as 0 and makes this
    // method return null.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId <= 0) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      // Every layout in the tables carries a root tag, so a known id paired with a tagless view is
      // an error, not a miss.
      throw new RuntimeException("view must have a tag");
    }
    // Each case accepts only its own tag. The binding class is fixed here and does not follow the
    // layout name: creator_activity_material_detail builds MaterialListBinding, while
    // creator_item_material_list builds MaterialDetailBinding.
    switch (internalId) {
      case LAYOUT_CREATORACTIVITYDETAIL: {
        if ("layout/creator_activity_detail_0".equals(tag)) {
          return new creator.binding.CreatorDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for creator_activity_detail is invalid. Received: " + tag);
      }
      case LAYOUT_CREATORACTIVITYMATERIALDETAIL: {
        if ("layout/creator_activity_material_detail_0".equals(tag)) {
          return new creator.binding.MaterialListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for creator_activity_material_detail is invalid. Received: " + tag);
      }
      case LAYOUT_CREATORACTIVITYPRODUCTIONPREPARATION: {
        if ("layout/creator_activity_production_preparation_0".equals(tag)) {
          return new creator.binding.PreparationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for creator_activity_production_preparation is invalid. Received: " + tag);
      }
      case LAYOUT_CREATORITEMMATERIAL: {
        if ("layout/creator_item_material_0".equals(tag)) {
          return new creator.binding.MaterialItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for creator_item_material is invalid. Received: " + tag);
      }
      case LAYOUT_CREATORITEMMATERIALLIST: {
        if ("layout/creator_item_material_list_0".equals(tag)) {
          return new creator.binding.MaterialDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for creator_item_material_list is invalid. Received: " + tag);
      }
      case LAYOUT_CREATORITEMPREPARATION: {
        if ("layout/creator_item_preparation_0".equals(tag)) {
          return new creator.binding.PreparationTipsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for creator_item_preparation is invalid. Received: " + tag);
      }
      case LAYOUT_CREATORITEMSAVEDFACE: {
        if ("layout/creator_item_saved_face_0".equals(tag)) {
          return new creator.binding.MaterialPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for creator_item_saved_face is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal number that has no case; each of the seven constants has one,
    // so a new layout needs a case as well as table entries.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root to read a tag from, so it is answered with null before any
    // lookup.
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
    // A null tag gives 0, the same result as a tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR names come from the app module's table, so this mapper keeps none of its own.
    return com.obsavel.inshow.DataBinderMapperImpl.InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returning these mappers lets layouts of the base adapters and of the listed framework
    // modules resolve alongside this module's own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.common.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.core.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the exact root tags that getDataBinder checks, such as
     * layout/creator_item_preparation_0, so the two lists must stay identical.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/creator_activity_detail_0", R.layout.creator_activity_detail);
      sKeys.put("layout/creator_activity_material_detail_0", R.layout.creator_activity_material_detail);
      sKeys.put("layout/creator_activity_production_preparation_0", R.layout.creator_activity_production_preparation);
      sKeys.put("layout/creator_item_material_0", R.layout.creator_item_material);
      sKeys.put("layout/creator_item_material_list_0", R.layout.creator_item_material_list);
      sKeys.put("layout/creator_item_preparation_0", R.layout.creator_item_preparation);
      sKeys.put("layout/creator_item_saved_face_0", R.layout.creator_item_saved_face);
    }
  }
}
