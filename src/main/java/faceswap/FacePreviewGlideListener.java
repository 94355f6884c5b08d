package faceswap;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obsavel.inshow.camera.ui.preview.FacePreviewActivity;

/**
 * Keeps the loaded face picture in the activity's bitmap, for the confirm step. Glide still shows
 * the picture itself.
 */
public final class FacePreviewGlideListener implements RequestListener<Drawable> {
    public final FacePreviewActivity activity;

    public FacePreviewGlideListener(FacePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource instanceof BitmapDrawable) {
            activity.bitmap = ((BitmapDrawable) resource).getBitmap();
        }
        return false;
    }
}
