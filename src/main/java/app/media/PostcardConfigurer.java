/*
 * A single Function1 that fills an ARouter Postcard in one of three ways, chosen by kind. Each
 * constructor fixes the kind: 0 takes a path list and a MediaConfig, 1 takes a MatisseActivity and
 * a Bundle, and 2 takes a SendTemplateBundleTask and a Bundle. The fields first and second hold
 * the arguments untyped and are cast back in invoke, so a kind only works with its own argument
 * types. Every branch returns null.
 */
package app.media;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.obsavel.framework.common.data.SerializableSet;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import app.matisse.SendTemplateBundleTask;
import selection.MediaConfig;

public final class PostcardConfigurer implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Copies the replacement paths and template details from the config. The type is
            // always "changeFace" and the resolution is always 1080.
            case 0: {
                ((Postcard) obj).withStringArrayList("template_replace_material_path", (ArrayList) this.first).withString("template_path", ((MediaConfig) this.second).templatePath).withString("template_type", "changeFace").withInt("material_id", ((MediaConfig) this.second).getMaterialId()).withInt("material_type", ((MediaConfig) this.second).getMaterialType()).withInt("template_resolution", 1080).withInt("template_export_width", ((MediaConfig) this.second).getExportWidth()).withInt("template_export_height", ((MediaConfig) this.second).getExportHeight()).withBoolean("material_is_face_add", ((MediaConfig) this.second).isFaceAdd);
                return null;
            }
            // Copies the bundle and adds the activity's config media types, wrapped so they can be
            // passed as a Serializable.
            case 1: {
                MatisseActivity activity = (MatisseActivity) this.first;
                Bundle bundle = (Bundle) this.second;
                Postcard postcard = (Postcard) obj;
                // A null activity throws NullPointerException here, before the postcard is
                // changed.
                Objects.requireNonNull(activity);
                postcard.with(bundle);
                postcard.withSerializable("media_type_set", new SerializableSet(activity.config.mediaTypes));
                return null;
            }
            // Does the same as kind 1, but reaches the activity through the task.
            default: {
                SendTemplateBundleTask task = (SendTemplateBundleTask) this.first;
                Bundle bundle = (Bundle) this.second;
                Postcard postcard = (Postcard) obj;
                Objects.requireNonNull(task);
                postcard.with(bundle);
                postcard.withSerializable("media_type_set", new SerializableSet(task.activity.config.mediaTypes));
                return null;
            }
        }
    }

    public PostcardConfigurer(MatisseActivity activity, Bundle bundle) {
        this.kind = 1;
        this.first = activity;
        this.second = bundle;
    }

    public PostcardConfigurer(ArrayList paths, MediaConfig config) {
        this.kind = 0;
        this.first = paths;
        this.second = config;
    }

    public PostcardConfigurer(SendTemplateBundleTask task, Bundle bundle) {
        this.kind = 2;
        this.first = task;
        this.second = bundle;
    }
}
