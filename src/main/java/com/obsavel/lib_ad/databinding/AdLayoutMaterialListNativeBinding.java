/*
 * Binds a native ad layout whose root is a NativeAdView to its media view, call-to-action button
 * and title text. inflate builds the tree unattached, adds it to the parent only when asked, and
 * then calls bind. bind finds each required child by ID and returns the binding, or throws a
 * NullPointerException that names the first ID it could not find.
 */
package com.obsavel.lib_ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obsavel.lib_ad.R;

import androidx.viewbinding.ViewBindings;

public final class AdLayoutMaterialListNativeBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final Button nativeAdCTA;

    @NonNull
    public final TextView nativeAdTitle;

    private AdLayoutMaterialListNativeBinding(@NonNull NativeAdView rootView,
                                              @NonNull MediaView mediaView,
                                              @NonNull Button nativeAdCTA,
                                              @NonNull TextView nativeAdTitle) {
        this.rootView = rootView;
        this.mediaView = mediaView;
        this.nativeAdCTA = nativeAdCTA;
        this.nativeAdTitle = nativeAdTitle;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdLayoutMaterialListNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdLayoutMaterialListNativeBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
        // casts to NativeAdView; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.ad_layout_material_list_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdLayoutMaterialListNativeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order mediaView, nativeAdCTA, nativeAdTitle, and a null result breaks
        // out with id still set to the lookup that failed. If both the CTA and the title are
        // missing, the message names nativeAdCTA.
        missingId:
        {
            id = R.id.mediaView;
            MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = R.id.nativeAdCTA;
            Button nativeAdCTA = (Button) ViewBindings.findChildViewById(rootView, id);
            if (nativeAdCTA == null) {
                break missingId;
            }

            id = R.id.nativeAdTitle;
            TextView nativeAdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nativeAdTitle == null) {
                break missingId;
            }

            // getRoot returns this NativeAdView, so callers get the ad container alongside the
            // three child views.
            return new AdLayoutMaterialListNativeBinding((NativeAdView) rootView, mediaView, nativeAdCTA,
                    nativeAdTitle);
        }
        // The resource name gives the package, type and entry of the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
