/*
 * Fills the shared MediaConfig defaults object with media picker settings drawn from a material
 * entity, then starts MatisseActivity. The method first resets the listed config fields to a
 * baseline and then overrides some of them. The clip count decides single or multiple selection,
 * and only a usable clip count leads to a launch. The intent carries no extras.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.Set;

import image.glide.GlideImageLoader;
import selection.CaptureSettings;
import selection.MediaConfig;
import kotlin.text.StringsKt;

public final class MatisseLauncher {
    public static final MatisseLauncher INSTANCE = new MatisseLauncher();

    public final void launchMatisse(Activity activity, Set<? extends MimeType> set, MaterialEntity materialEntity, boolean faceAdd, boolean capture) {
        String materialPath = materialEntity.getSavedPath();

        // Stops here when the material is not an AI face and its saved path is null or blank.
        // AI-face materials go on even without a path.
        if (!materialEntity.isAiFace() && (materialPath == null || StringsKt.isBlank(materialPath))) {
            return;
        } else {
            // The activity is held weakly so the launch at the end can skip an activity that has
            // already been collected.
            WeakReference weakReference = new WeakReference(activity);
            new WeakReference<>(null);
            // This is one shared instance, so everything written here replaces whatever an earlier
            // launch left in it.
            MediaConfig config = MediaConfig.MediaConfigDefaults.INSTANCE;
            config.mediaTypes = null;
            config.showSingle = true;
            config.countable = false;
            config.theme = R.style.Matisse_Zhihu;
            config.orientation = 0;
            config.multipleSelection = false;
            config.maxSelectable = 1;
            config.useFileProvider = false;
            config.captureStrategy = null;
            config.gridSpan = 3;
            config.thumbnailScale = 0.5f;
            config.imageEngine = new GlideImageLoader();
            config.autoHideToolbar = true;
            config.countableAlbums = false;
            config.allowCamera = false;
            config.limit = Integer.MAX_VALUE;
            config.showPreview = true;
            config.minSelectable = 1;
            config.preserveOrder = false;
            config.templatePath = null;
            config.extraBundle = null;
            // These overrides come straight after the baseline. The caller's type set replaces the
            // null reset, and showSingle and orientation change again.
            config.mediaTypes = (Set<MimeType>) set;
            config.showSingle = false;
            config.orientation = -1;
            Integer clipNum = materialEntity.getClipNum();
            // With a null clip count, the config is already reset but no picker is started.
            if (clipNum != null) {
                // For example, a clip count of 3 gives multiple selection and a clip count of 1
                // gives single selection.
                config.multipleSelection = clipNum.intValue() > 1;
                Integer clipNum2 = materialEntity.getClipNum();
                if (clipNum2 != null) {
                    int maxSize = clipNum2.intValue();
                    // A clip count of 0 or below throws, after the config has already been partly
                    // rewritten.
                    if (maxSize < 1) {
                        throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
                    } else if (maxSize >= config.minSelectable) {
                        config.maxSelectable = maxSize;
                        config.orientation = 1;
                        config.thumbnailScale = 0.85f;
                        // When capture is requested, captures go through a file provider whose
                        // authority is the app's package name followed by ".fileprovider".
                        if (capture) {
                            config.useFileProvider = capture;
                            config.captureStrategy = new CaptureSettings(true, activity.getPackageName() + ".fileprovider");
                        }
                        config.imageEngine = new GlideImageLoader();
                        config.preserveOrder = true;
                        config.countable = true;
                        config.countableAlbums = true;
                        config.gridSpan = 3;
                        config.showPreview = false;
                        config.templatePath = materialPath;
                        config.limit = 10;
                        config.allowCamera = true;
                        config.material = materialEntity;
                        config.isFaceAdd = faceAdd;
                        // The activity is read back from the weak reference; if it has been
                        // cleared, nothing is started.
                        Activity activity2 = (Activity) weakReference.get();
                        if (activity2 != null) {
                            activity2.startActivity(new Intent(activity2, MatisseActivity.class));
                        }
                    } else {
                        throw new IllegalArgumentException("maxSelectable can't less than minSelectable");
                    }
                }
            }
        }
    }
}
