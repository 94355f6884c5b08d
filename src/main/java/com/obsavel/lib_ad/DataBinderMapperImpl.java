/*
 * Resolves layout ids and root-view tags to generated binding classes for the one layout this
 * module owns, and hands the other modules' mappers back through collectDependencies so they can
 * resolve their own layouts. getDataBinder first translates the resource id to a local constant,
 * then checks the root view's tag, and builds a binding only on an exact tag match. getLayoutId
 * and convertBrIdToString answer the reverse lookups from the two nested static tables.
 */
package com.obsavel.lib_ad;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.lib_ad.databinding.AdDialogExcitationAdAdmobVideoTwoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ADDIALOGEXCITATIONADADMOBVIDEOTWO = 1;
    /**
     * Keys are R.layout ids and values are the local constants; SparseIntArray.get returns 0 for a
     * missing key, which is why the local constants start at 1.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_dialog_excitation_ad_admob_video_two, LAYOUT_ADDIALOGEXCITATIONADADMOBVIDEOTWO);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity matches the five mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.obsavel.framework.common.DataBinderMapperImpl());
        result.add(new com.obsavel.framework.core.DataBinderMapperImpl());
        result.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
        result.add(new com.obsavel.lib_string.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.ad_dialog_excitation_ad_admob_video_two yields 1 and goes on to
        // the tag check, while any other layout id yields 0 and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ADDIALOGEXCITATIONADADMOBVIDEOTWO: {
                    // Only the exact tag written for this layout is accepted; any other non-null
                    // tag throws rather than binding the view with the wrong class.
                    if("layout/ad_dialog_excitation_ad_admob_video_two_0".equals(tag)) {
                        return new AdDialogExcitationAdAdmobVideoTwoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_dialog_excitation_ad_admob_video_two is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper does not own the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Every path here returns null; for an owned layout the first view's tag is still checked,
        // and a missing tag throws.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
        if (tag == null) {
            return 0;
        }
        // This reverses the tag check above, mapping the exact tag string to its R.layout id;
        // unknown tags give 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so any id outside 0 to 2 yields
        // null.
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

        private InnerBrLookup() {}
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/ad_dialog_excitation_ad_admob_video_two_0", R.layout.ad_dialog_excitation_ad_admob_video_two);
        }

        private InnerLayoutIdLookup() {}
    }
}
