/*
 * Binds the one-button unlock dialog layout to typed fields for its close icon, unlock row and two
 * text views. inflate builds the view tree without attaching it, adds it to the parent itself only
 * when asked, and then hands the root to bind. bind looks up each required child by ID and either
 * returns a binding that holds all four, or throws and names the first ID it could not find.
 */
package com.obsavel.lib_ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.obsavel.lib_ad.R;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoMediumTextView;

import androidx.viewbinding.ViewBindings;

public final class AdDialogExcitationAdAdmobVideoOneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivCloseDialog;

    @NonNull
    public final RelativeLayout rlUnlock;

    @NonNull
    public final RobotoMediumTextView tvContent;

    @NonNull
    public final RobotoBoldTextView tvUnlock;

    private AdDialogExcitationAdAdmobVideoOneBinding(@NonNull RelativeLayout rootView,
                                                     @NonNull AppCompatImageView ivCloseDialog,
                                                     @NonNull RelativeLayout rlUnlock,
                                                     @NonNull RobotoMediumTextView tvContent,
                                                     @NonNull RobotoBoldTextView tvUnlock) {
        this.rootView = rootView;
        this.ivCloseDialog = ivCloseDialog;
        this.rlUnlock = rlUnlock;
        this.tvContent = tvContent;
        this.tvUnlock = tvUnlock;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdDialogExcitationAdAdmobVideoOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdDialogExcitationAdAdmobVideoOneBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // and bind needs that root as a RelativeLayout; attaching happens on the next step, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ad_dialog_excitation_ad_admob_video_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdDialogExcitationAdAdmobVideoOneBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // holding the ID that failed. The return inside the block runs only when all four lookups
        // succeed.
        missingId:
        {
            id = R.id.iv_close_dialog;
            AppCompatImageView ivCloseDialog = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDialog == null) {
                break missingId;
            }

            id = R.id.rl_unlock;
            RelativeLayout rlUnlock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlUnlock == null) {
                break missingId;
            }

            id = R.id.tv_content;
            RobotoMediumTextView tvContent = (RobotoMediumTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_unlock;
            RobotoBoldTextView tvUnlock = (RobotoBoldTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }

            // The cast requires the inflated root itself to be a RelativeLayout; any other root
            // type throws ClassCastException.
            return new AdDialogExcitationAdAdmobVideoOneBinding((RelativeLayout) rootView, ivCloseDialog, rlUnlock,
                    tvContent, tvUnlock);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message shows
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
