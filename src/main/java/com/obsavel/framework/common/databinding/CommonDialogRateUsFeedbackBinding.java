/*
 * Data-binding base type for common_dialog_rate_us_feedback, holding six required views: a list,
 * an edit field, a layout, two dialog action buttons and a checkbox. Its static factories inflate
 * or bind through ViewDataBinding using this layout's id and cast the outcome to this type. A
 * concrete subclass supplies the views from a mapped array, with the layout root serving as
 * layoutRate.
 */
package com.obsavel.framework.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.obsavel.framework.common.R;
import com.obsavel.lib_roboto.RobotoRegularEditText;

/**
 * Cannot be instantiated directly; obtain instances through the inflate or bind factories.
 */
public abstract class CommonDialogRateUsFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView feedbackList;

    @NonNull
    public final RobotoRegularEditText inputOther;

    @NonNull
    public final LinearLayout layoutRate;

    @NonNull
    public final DialogActionButton mdButtonNegative;

    @NonNull
    public final DialogActionButton mdButtonPositive;

    @NonNull
    public final CheckBox radioOther;

    /**
     * Fields are assigned once here and never reassigned, so they stay tied to the tree this
     * binding was built from.
     */
    public CommonDialogRateUsFeedbackBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView feedbackList, RobotoRegularEditText inputOther,
            LinearLayout layoutRate, DialogActionButton mdButtonNegative,
            DialogActionButton mdButtonPositive, CheckBox radioOther) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedbackList = feedbackList;
        this.inputOther = inputOther;
        this.layoutRate = layoutRate;
        this.mdButtonNegative = mdButtonNegative;
        this.mdButtonPositive = mdButtonPositive;
        this.radioOther = radioOther;
    }

    /**
     * Same as the four-argument overload with a null component.
     */
    public static CommonDialogRateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // static read kept for its class initialization
        DataBindingComponent bindingDefaults = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Produces a detached binding: null parent, no attaching, null component.
     */
    @NonNull
    public static CommonDialogRateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // static read kept for its class initialization
        DataBindingComponent bindingDefaults = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Reuses the two-argument bind with a null component.
     */
    public static CommonDialogRateUsFeedbackBinding bind(@NonNull View view) {
        // static read kept for its class initialization
        DataBindingComponent bindingDefaults = DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static CommonDialogRateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A null root with attachToRoot false gives a detached tree. The cast relies on this
        // layout id producing a binding of this type.
        return (CommonDialogRateUsFeedbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_dialog_rate_us_feedback, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CommonDialogRateUsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // Never attaches, since it passes a null parent and false.
        return (CommonDialogRateUsFeedbackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_dialog_rate_us_feedback, null, false, component);
    }

    @Deprecated
    public static CommonDialogRateUsFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a common_dialog_rate_us_feedback tree for
        // ViewDataBinding.bind to produce a binding of this type.
        return (CommonDialogRateUsFeedbackBinding)bind(component, view, R.layout.common_dialog_rate_us_feedback);
    }
}
