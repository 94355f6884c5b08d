/*
 * Data binding mapper for the settings module that turns eight settings layouts into their binding
 * classes. A static block maps each R.layout id to a local index from 1 to 8. getDataBinder uses
 * that index to choose a switch case, checks the root view's tag and constructs the matching
 * binding. LayoutIds holds the reverse mapping from tag to R.layout id for getLayoutId. BrIds maps
 * binding variable ids 0 to 7 to their names. collectDependencies lists the eight library mappers
 * this module builds on.
 */
package com.obsavel.inshow.settings;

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

import settings.databinding.ActivitySettingsBindingImpl;
import settings.databinding.PurchasesBinding;
import settings.databinding.SettingsPurchasesTrialBinding;
import settings.databinding.WebViewBinding;
import settings.databinding.TitleBindingImpl;
import settings.databinding.TrialItemBindingImpl;
import settings.databinding.BecomeVipBinding;
import settings.databinding.VipDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id, with values 1 to 8 that select the switch cases in getDataBinder. A
     * layout not in the table reads as 0.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(8);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList(8);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.chad.library.DataBinderMapperImpl());
        mappers.add(new com.phoenix.ripplelib.DataBinderMapperImpl());
        mappers.add(new com.obsavel.framework.common.DataBinderMapperImpl());
        mappers.add(new com.obsavel.framework.core.DataBinderMapperImpl());
        mappers.add(new com.obsavel.lib_ad.DataBinderMapperImpl());
        mappers.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
        mappers.add(new com.obsavel.lib_string.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Worked example: R.layout.settings_activity_web gives 4, so case 4 expects the tag
        // "layout/settings_activity_web_0" and returns a WebViewBinding. A layout not in the table
        // gives 0 and ends in the final return null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a registered layout the root view's tag is required. A null tag throws, and only
            // a non-null tag reaches the switch.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch(localizedLayoutId) {
                    case 1:
                        // Only the exact "_0" tag is accepted. Any other tag for this layout
                        // throws an IllegalArgumentException that names the layout and the tag
                        // received. Each of the cases below follows the same pattern.
                        if ("layout/settings_activity_0".equals(tag)) {
                            return new ActivitySettingsBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
                    case 2:
                        if ("layout/settings_activity_purchases_0".equals(tag)) {
                            return new PurchasesBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for settings_activity_purchases is invalid. Received: " + tag);
                    case 3:
                        if ("layout/settings_activity_purchases_trial_0".equals(tag)) {
                            return new SettingsPurchasesTrialBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for settings_activity_purchases_trial is invalid. Received: " + tag);
                    case 4:
                        if ("layout/settings_activity_web_0".equals(tag)) {
                            return new WebViewBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for settings_activity_web is invalid. Received: " + tag);
                    case 5:
                        if ("layout/settings_item_purchases_point_0".equals(tag)) {
                            return new TitleBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for settings_item_purchases_point is invalid. Received: " + tag);
                    case 6:
                        if ("layout/settings_item_purchases_trial_0".equals(tag)) {
                            return new TrialItemBindingImpl(component, view);
                        }

                        throw new IllegalArgumentException("The tag for settings_item_purchases_trial is invalid. Received: " + tag);
                    case 7:
                        if ("layout/settings_layout_purchases_vip_0".equals(tag)) {
                            return new BecomeVipBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for settings_layout_purchases_vip is invalid. Received: " + tag);
                    case 8:
                        if ("layout/settings_layout_settings_vip_0".equals(tag)) {
                            return new VipDialogBinding(component, view);
                        }

                        throw new IllegalArgumentException("The tag for settings_layout_settings_vip is invalid. Received: " + tag);
                    // The static block stores only 1 to 8, and 0 is handled by the outer else, so
                    // every value that reaches the switch matches a case above.
                    default:
                        return null;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0) {
            // The layoutId parameter is reused to hold the local index. Only the first view's tag
            // is checked, and the method returns null whether or not the layout is registered.
            layoutId = layoutIdLookup.get(layoutId);
            if (layoutId > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // For example, "layout/settings_activity_web_0" yields R.layout.settings_activity_web.
            // An unknown tag yields 0, as a null tag does above.
            Integer layoutId = DataBinderMapperImpl.LayoutIds.layoutIds.get(tag);
            return layoutId != null ? layoutId : 0;
        }
    }

    @Override
    public String convertBrIdToString(int brId) {
        // Ids 0 to 7 have names. Any other id returns null.
        return DataBinderMapperImpl.BrIds.brIds.get(brId);
    }

    static {
        layoutIdLookup.put(R.layout.settings_activity, 1);
        layoutIdLookup.put(R.layout.settings_activity_purchases, 2);
        layoutIdLookup.put(R.layout.settings_activity_purchases_trial, 3);
        layoutIdLookup.put(R.layout.settings_activity_web, 4);
        layoutIdLookup.put(R.layout.settings_item_purchases_point, 5);
        layoutIdLookup.put(R.layout.settings_item_purchases_trial, 6);
        layoutIdLookup.put(R.layout.settings_layout_purchases_vip, 7);
        layoutIdLookup.put(R.layout.settings_layout_settings_vip, 8);
    }

    public static class BrIds {
        public static final SparseArray<String> brIds = new SparseArray(8);

        static {
            // Id 0 is "_all", and ids 1 to 7 follow the variable names in alphabetical order.
            brIds.put(0, "_all");
            brIds.put(1, "feedback");
            brIds.put(2, "isVip");
            brIds.put(3, "listener");
            brIds.put(4, "point");
            brIds.put(5, "trial");
            brIds.put(6, "viewModel");
            brIds.put(7, "visibility");
        }
    }

    public static class LayoutIds {
        /**
         * The reverse of layoutIdLookup, keyed by tag. Each tag here is the same string its switch
         * case checks, so getLayoutId and getDataBinder agree on which tag belongs to which
         * layout.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap(8);

        static {
            layoutIds.put("layout/settings_activity_0", R.layout.settings_activity);
            layoutIds.put("layout/settings_activity_purchases_0", R.layout.settings_activity_purchases);
            layoutIds.put("layout/settings_activity_purchases_trial_0", R.layout.settings_activity_purchases_trial);
            layoutIds.put("layout/settings_activity_web_0", R.layout.settings_activity_web);
            layoutIds.put("layout/settings_item_purchases_point_0", R.layout.settings_item_purchases_point);
            layoutIds.put("layout/settings_item_purchases_trial_0", R.layout.settings_item_purchases_trial);
            layoutIds.put("layout/settings_layout_purchases_vip_0", R.layout.settings_layout_purchases_vip);
            layoutIds.put("layout/settings_layout_settings_vip_0", R.layout.settings_layout_settings_vip);
        }
    }
}
