/*
 * Data binding mapper for the push module that registers no layouts of its own. layoutIdLookup and
 * LayoutIds.layoutIds stay empty, so every lookup misses. As a result, both getDataBinder
 * overloads return null and getLayoutId returns 0. collectDependencies lists the seven library
 * mappers, and BrIds names three binding variable ids.
 */
package com.obsavel.inshow.push;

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
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 equals the number of mappers added below.
        ArrayList<DataBinderMapper> mappers = new ArrayList(7);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.chad.library.DataBinderMapperImpl());
        mappers.add(new com.phoenix.ripplelib.DataBinderMapperImpl());
        mappers.add(new com.obsavel.framework.common.DataBinderMapperImpl());
        mappers.add(new com.obsavel.framework.core.DataBinderMapperImpl());
        mappers.add(new com.obsavel.lib_roboto.DataBinderMapperImpl());
        mappers.add(new com.obsavel.lib_string.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and this table is empty, so the value is
        // always 0. The tag check below never runs.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0) {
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
            // layoutIds is empty, so this finds nothing for any tag and the method returns 0.
            Integer layoutId = DataBinderMapperImpl.LayoutIds.layoutIds.get(tag);
            return layoutId != null ? layoutId : 0;
        }
    }

    @Override
    public String convertBrIdToString(int brId) {
        // Ids 0 to 2 map to names. Any other id gets null from SparseArray.get.
        return DataBinderMapperImpl.BrIds.brIds.get(brId);
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap(0);
    }

    public static class BrIds {
        public static final SparseArray<String> brIds = new SparseArray(3);

        static {
            brIds.put(0, "_all");
            brIds.put(1, "feedback");
            brIds.put(2, "listener");
        }
    }
}
