/*
 * Fills a router Postcard with the extras needed to open a finished studio video: file path,
 * duration, width, height and a flag marking the route as not coming from editing.
 */
package app.studio;

import com.alibaba.android.arouter.facade.Postcard;
import com.obsavel.framework.common.data.entity.StudioEntity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class RouteToVideoAction extends Lambda implements Function1 {
    public final StudioEntity $entity;

    @Override
    public Object invoke(Object obj) {
        Postcard postcard = (Postcard) obj;
        postcard.withString("template_complete_video_path", this.$entity.getFilePath());
        Integer videoDuration = this.$entity.getVideoDuration();
        // Missing values fall back to defaults: duration 0, width 405, height 720. For example, an
        // entity with only a width of 1080 sends a 1080×720 size and a duration of 0.
        postcard.withInt("template_complete_video_duration", videoDuration != null ? videoDuration.intValue() : 0);
        Integer videoWidth = this.$entity.getVideoWidth();
        postcard.withInt("video_width", videoWidth != null ? videoWidth.intValue() : 405);
        Integer videoHeight = this.$entity.getVideoHeight();
        postcard.withInt("video_height", videoHeight != null ? videoHeight.intValue() : 720);
        // Set to false on every call.
        postcard.withBoolean("template_from_edit", false);
        return Unit.INSTANCE;
    }

    public RouteToVideoAction(StudioEntity studioEntity) {
        super(1);
        this.$entity = studioEntity;
    }
}
