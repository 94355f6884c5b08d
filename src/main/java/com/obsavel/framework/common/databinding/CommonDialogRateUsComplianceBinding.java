/*
 * Declares the data-binding type for common_dialog_rate_us_compliance, exposing four child views
 * as final fields. The static factories route through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id and cast the result to this type. Instances are
 * created by a concrete subclass, which supplies the four views from its mapped view array.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.obsavel.framework.common.R;

/**
 * Abstract, so instances come from the inflate and bind factories rather than direct construction.
 */
public abstract class CommonDialogRateUsComplianceBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionRefuse;

    @NonNull
    public final FrameLayout actionSure;

    @NonNull
    public final AppCompatImageView ivRateUs;

    @NonNull
    public final LinearLayout layoutRate;

    /**
     * _localFieldCount is passed to ViewDataBinding unchanged and sets how many observable fields
     * the binding can track.
     */
    public CommonDialogRateUsComplianceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView actionRefuse, FrameLayout actionSure,
            AppCompatImageView ivRateUs, LinearLayout layoutRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionRefuse = actionRefuse;
        this.actionSure = actionSure;
        this.ivRateUs = ivRateUs;
        this.layoutRate = layoutRate;
    }

    /**
     * Delegates to the four-argument overload with a null component.
     */
    public static CommonDialogRateUsComplianceBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // static read kept for its class initialization
        DataBindingComponent bindingDefaults = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates detached, with no parent and no component.
     */
    @NonNull
    public static CommonDialogRateUsComplianceBinding inflate(@NonNull LayoutInflater inflater) {
        // static read kept for its class initialization
        DataBindingComponent bindingDefaults = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Binds an existing view by passing a null component to the two-argument overload.
     */
    public static CommonDialogRateUsComplianceBinding bind(@NonNull View view) {
        // static read kept for its class initialization
        DataBindingComponent bindingDefaults = DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static CommonDialogRateUsComplianceBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding. The cast assumes the
        // binding made for this layout id is of this type.
        return (CommonDialogRateUsComplianceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_dialog_rate_us_compliance, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CommonDialogRateUsComplianceBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // Always inflates without a parent and without attaching.
        return (CommonDialogRateUsComplianceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_dialog_rate_us_compliance, null, false, component);
    }

    @Deprecated
    public static CommonDialogRateUsComplianceBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's static bind with this layout id, so the view must come from
        // common_dialog_rate_us_compliance for the cast to hold.
        return (CommonDialogRateUsComplianceBinding)bind(component, view, R.layout.common_dialog_rate_us_compliance);
    }
}
