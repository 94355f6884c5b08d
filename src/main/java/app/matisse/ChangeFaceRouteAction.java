/*
 * Fills a router postcard for the face-swap template flow. When invoked with the postcard, it adds
 * the chosen media item's resolved path and uri, the template path and type, and the material id
 * and type. It also adds the export size, the face score result and the face-add flag, most of
 * them read from the activity's config. It returns null, so only its effect on the postcard
 * matters.
 */
package app.matisse;

import com.alibaba.android.arouter.facade.Postcard;
import com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;

import entity.MediaItem;
import kotlin.jvm.functions.Function1;
import app.media.UriPathResolver;

public final class ChangeFaceRouteAction implements Function1 {
    public final MatisseActivity activity;
    public final MediaItem faceInfo;
    public final ChangeFaceScoreEntity faceResult;

    @Override
    public final Object invoke(Object argument) {
        Postcard postcard = (Postcard) argument;
        final MatisseActivity activity = this.activity;
        MediaItem faceInfo = this.faceInfo;
        ChangeFaceScoreEntity faceResult = this.faceResult;
        ArrayList<String> arrayList = new ArrayList<>();
        // The material path list holds one entry, the resolved file path of the face image, while
        // key_face_path keeps the raw uri string.
        arrayList.add(UriPathResolver.getPath(activity, faceInfo.uri));
        // Template resolution is fixed at 1080 for this route.
        postcard.withStringArrayList("template_replace_material_path", arrayList).withString("key_face_path", faceInfo.uri.toString()).withString("template_path", activity.config.templatePath).withString("template_type", "changeFace").withInt("material_id", activity.config.getMaterialId()).withInt("material_type", activity.config.getMaterialType()).withInt("template_resolution", 1080).withInt("template_export_width", activity.config.getExportWidth()).withInt("template_export_height", activity.config.getExportHeight()).withParcelable("key_face_result", faceResult).withBoolean("material_is_face_add", activity.config.isFaceAdd);
        return null;
    }

    public ChangeFaceRouteAction(MatisseActivity matisseActivity, MediaItem mediaItem, ChangeFaceScoreEntity changeFaceScoreEntity) {
        this.activity = matisseActivity;
        this.faceInfo = mediaItem;
        this.faceResult = changeFaceScoreEntity;
    }
}
