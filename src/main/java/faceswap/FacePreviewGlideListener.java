package faceswap;

import android.graphics.drawable.Drawable;

import app.camera.binding.PreviewFaceBinding;
import app.motion.DeferredAction;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obsavel.inshow.camera.ui.preview.FacePreviewActivity;

/**
 * Once the face picture shows, marks the detected face on it and keeps a crop around the face in
 * the activity's bitmap, for the confirm step (DeferredAction). Glide still shows the picture
 * itself.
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
        // posted, so that it runs once Glide has set the drawable on the view
        PreviewFaceBinding binding = (PreviewFaceBinding) activity.getBinding();
        binding.previewFace.post(new DeferredAction(activity, binding.previewFace));
        return false;
    }
}
