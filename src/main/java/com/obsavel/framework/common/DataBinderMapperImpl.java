/*
 * Turns inflated views of this module's seven layouts into their generated binding classes, and
 * answers reverse lookups from view tags and property ids. getDataBinder maps a resource layout id
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 7, checks the root view's tag
 * against the expected "layout/<name>_0" string, and then builds the matching binding.
 * collectDependencies hands back the mappers of the libraries this module depends on. getLayoutId
 * and convertBrIdToString read the static tables in InnerLayoutIdLookup and InnerBrLookup. Every
 * table is filled once when its class is initialized, and no instance state is kept.
 */
package com.obsavel.framework.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.databinding.CommonDialogRateUsComplianceBindingImpl;
import com.obsavel.framework.common.databinding.CommonDialogRateUsFeedbackBindingImpl;
import com.obsavel.framework.common.databinding.CommonDialogVerticalButtonTipsRateUsBindingImpl;
import com.obsavel.framework.common.databinding.CommonItemRateUsFeedbackBindingImpl;
import com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBindingImpl;
import com.obsavel.framework.common.databinding.CommonLayoutToolbarBindingImpl;
import com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMMONDIALOGRATEUSCOMPLIANCE = 1;

  private static final int LAYOUT_COMMONDIALOGRATEUSFEEDBACK = 2;

  private static final int LAYOUT_COMMONDIALOGVERTICALBUTTONTIPSRATEUS = 3;

  private static final int LAYOUT_COMMONITEMRATEUSFEEDBACK = 4;

  private static final int LAYOUT_COMMONLAYOUTGRADIENTTOOLBAR = 5;

  private static final int LAYOUT_COMMONLAYOUTTOOLBAR = 6;

  private static final int LAYOUT_COMMONLAYOUTTRANSPARENTTOOLBAR = 7;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1, and 0 means
   * the layout is not one of this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Adding a layout means a put here, an entry in InnerLayoutIdLookup, and a case in
    // getDataBinder; if any of the three is missing, its lookup returns 0, null or an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_rate_us_compliance, LAYOUT_COMMONDIALOGRATEUSCOMPLIANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_rate_us_feedback, LAYOUT_COMMONDIALOGRATEUSFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_vertical_button_tips_rate_us, LAYOUT_COMMONDIALOGVERTICALBUTTONTIPSRATEUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_item_rate_us_feedback, LAYOUT_COMMONITEMRATEUSFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_layout_gradient_toolbar, LAYOUT_COMMONLAYOUTGRADIENTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_layout_toolbar, LAYOUT_COMMONLAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_layout_transparent_toolbar, LAYOUT_COMMONLAYOUTTRANSPARENTTOOLBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.phoenix.ripplelib.DataBinderMapperImpl());
    result.add(new com.obsavel.framework.core.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
    result.add(new com.obsavel.lib_string.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that belongs to another module, this yields 0, the branch is skipped, and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONDIALOGRATEUSCOMPLIANCE: {
          // The tag must equal the exact string for this layout, and equals is called on the
          // literal, so a non-String tag is simply unequal. For example, a view tagged
          // "layout/common_layout_toolbar_0" passed with R.layout.common_dialog_rate_us_feedback
          // falls to the throw below.
          if ("layout/common_dialog_rate_us_compliance_0".equals(tag)) {
            return new CommonDialogRateUsComplianceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_rate_us_compliance is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGRATEUSFEEDBACK: {
          if ("layout/common_dialog_rate_us_feedback_0".equals(tag)) {
            return new CommonDialogRateUsFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_rate_us_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGVERTICALBUTTONTIPSRATEUS: {
          if ("layout/common_dialog_vertical_button_tips_rate_us_0".equals(tag)) {
            return new CommonDialogVerticalButtonTipsRateUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_vertical_button_tips_rate_us is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONITEMRATEUSFEEDBACK: {
          if ("layout/common_item_rate_us_feedback_0".equals(tag)) {
            return new CommonItemRateUsFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_item_rate_us_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLAYOUTGRADIENTTOOLBAR: {
          if ("layout/common_layout_gradient_toolbar_0".equals(tag)) {
            return new CommonLayoutGradientToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_gradient_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLAYOUTTOOLBAR: {
          if ("layout/common_layout_toolbar_0".equals(tag)) {
            return new CommonLayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLAYOUTTRANSPARENTTOOLBAR: {
          if ("layout/common_layout_transparent_toolbar_0".equals(tag)) {
            return new CommonLayoutTransparentToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_transparent_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in this module's table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Here a known layout only has the tag of views[0] checked, and a null tag throws; no case
    // builds a binding from several views, so the method returns null after that check.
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
    // A null tag returns 0 instead of reaching HashMap.get.
    if (tag == null) {
      return 0;
    }
    // An unknown tag also yields 0; for example, "layout/common_layout_toolbar_0" yields
    // R.layout.common_layout_toolbar.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table; for example, 2 returns
    // "listener" and 3 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "feedback");
      sKeys.put(2, "listener");
    }

    /**
     * The private constructor keeps this class usable only through its static table.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps each root-view tag string back to its resource layout id, the reverse of what
     * getDataBinder checks.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/common_dialog_rate_us_compliance_0", R.layout.common_dialog_rate_us_compliance);
      sKeys.put("layout/common_dialog_rate_us_feedback_0", R.layout.common_dialog_rate_us_feedback);
      sKeys.put("layout/common_dialog_vertical_button_tips_rate_us_0", R.layout.common_dialog_vertical_button_tips_rate_us);
      sKeys.put("layout/common_item_rate_us_feedback_0", R.layout.common_item_rate_us_feedback);
      sKeys.put("layout/common_layout_gradient_toolbar_0", R.layout.common_layout_gradient_toolbar);
      sKeys.put("layout/common_layout_toolbar_0", R.layout.common_layout_toolbar);
      sKeys.put("layout/common_layout_transparent_toolbar_0", R.layout.common_layout_transparent_toolbar);
    }

    private InnerLayoutIdLookup() {}
  }
}
