/*
 * Data-binding type for the two-option unlock dialog: typed fields for its six views, each set
 * once in the constructor, plus static factories. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with the ad_dialog_excitation_ad_admob_video_two layout, and
 * each bind overload funnels into ViewDataBinding.bind with the same layout. The object the
 * library creates for that layout is returned cast to this type.
 */
package com.obsavel.lib_ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.obsavel.lib_ad.R;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoMediumTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

public abstract class AdDialogExcitationAdAdmobVideoTwoBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivCloseDialog;

    @NonNull
    public final FrameLayout rlUnlock1;

    @NonNull
    public final FrameLayout rlUnlock2;

    @NonNull
    public final RobotoRegularTextView tvContent;
    @NonNull
    public final RobotoMediumTextView tvUnlock1;
    @NonNull
    public final RobotoBoldTextView tvUnlock2;

    /**
     * The view arguments are stored exactly as given, so a subclass must pass them in this order;
     * _localFieldCount goes to the base class as the number of observed fields.
     */
    public AdDialogExcitationAdAdmobVideoTwoBinding(Object _bindingComponent, View _root,
                                                       int _localFieldCount, AppCompatImageView ivCloseDialog, FrameLayout rlUnlock1, FrameLayout rlUnlock2, RobotoRegularTextView tvContent, RobotoMediumTextView tvUnlock1, RobotoBoldTextView tvUnlock2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCloseDialog = ivCloseDialog;
        this.rlUnlock1 = rlUnlock1;
        this.rlUnlock2 = rlUnlock2;
        this.tvContent = tvContent;
        this.tvUnlock1 = tvUnlock1;
        this.tvUnlock2 = tvUnlock2;
    }

    @NonNull
    public static AdDialogExcitationAdAdmobVideoTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, no attaching and a null binding component.
        return inflate(inflater, null);
    }

    @NonNull
    public static AdDialogExcitationAdAdmobVideoTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Differs from the one-argument form only in letting the caller choose a parent and
        // whether to attach; the component stays null.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static AdDialogExcitationAdAdmobVideoTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdDialogExcitationAdAdmobVideoTwoBinding>inflateInternal(inflater, R.layout.ad_dialog_excitation_ad_admob_video_two, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AdDialogExcitationAdAdmobVideoTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AdDialogExcitationAdAdmobVideoTwoBinding>inflateInternal(inflater, R.layout.ad_dialog_excitation_ad_admob_video_two, null, false, component);
    }

    public static AdDialogExcitationAdAdmobVideoTwoBinding bind(@NonNull View view) {
        // Same as the two-argument bind, with a null binding component.
        return bind(view, null);
    }

    @Deprecated
    public static AdDialogExcitationAdAdmobVideoTwoBinding bind(@NonNull View view,
                                                                @Nullable Object component) {
        // The library binds the view by this layout ID; the cast assumes the view was inflated
        // from this layout.
        return (AdDialogExcitationAdAdmobVideoTwoBinding) bind(component, view, R.layout.ad_dialog_excitation_ad_admob_video_two);
    }
}
