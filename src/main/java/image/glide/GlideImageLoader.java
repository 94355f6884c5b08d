/*
 * Loads images from a Uri into an ImageView through Glide's generated GlideApp API, one request
 * per method. Each request is tied to the given Context and decoded at an override size. The two
 * placeholder methods build identical square, center-cropped bitmap requests that show the
 * drawable while loading.
 */
package image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.obsavel.framework.common.glide.GlideApp;

import app.imageloader.ImageLoader;
import com.bumptech.glide.request.RequestOptions;

/**
 * Implements {@link ImageLoader} using Glide image loading library
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadFitted(
            Context context,
            int width,
            int height,
            ImageView view,
            Uri source) {
        // Scales the image to fit inside width×height, keeping its aspect ratio, and loads it at
        // high priority.
        GlideApp.with(context)
                .load(source)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(view);
    }

    @Override
    public void loadCropped(
            Context context,
            int width,
            int height,
            ImageView view,
            Uri source) {
        // Decodes the source as a GIF and fits it inside the box like loadFitted; no cropping is
        // applied.
        GlideApp.with(context)
                .asGif()
                .load(source)
                .apply(new RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(view);
    }

    @Override
    public void loadWithPlaceholder(
            Context context,
            int placeHolderSize,
            Drawable placeholder,
            ImageView destination,
            Uri source) {
        // Requests a square placeHolderSize×placeHolderSize bitmap, center-cropped to fill it.
        GlideApp.with(context)
                .asBitmap()
                .load(source)
                .apply(new RequestOptions()
                        .override(placeHolderSize, placeHolderSize)
                        .placeholder(placeholder)
                        .centerCrop()
                )
                .into(destination);
    }

    @Override
    public void loadCroppedWithPlaceholder(
            Context context,
            int placeHolderSize,
            Drawable placeholder,
            ImageView destination,
            Uri source) {
        // Builds the same request as loadWithPlaceholder.
        GlideApp.with(context)
                .asBitmap()
                .load(source)
                .apply(new RequestOptions()
                        .override(placeHolderSize, placeHolderSize)
                        .placeholder(placeholder)
                        .centerCrop()
                )
                .into(destination);
    }
}
