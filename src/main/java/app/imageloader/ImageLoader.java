/*
 * Contract for loading an image from a Uri into an ImageView, either cropped or fitted. Some
 * variants take two int arguments; others take one int and a placeholder Drawable.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadCropped(Context context, int i, int i2, ImageView imageView, Uri uri);

    void loadCroppedWithPlaceholder(Context context, int i, Drawable drawable, ImageView imageView, Uri uri);

    void loadFitted(Context context, int i, int i2, ImageView imageView, Uri uri);

    void loadWithPlaceholder(Context context, int i, Drawable drawable, ImageView imageView, Uri uri);
}
