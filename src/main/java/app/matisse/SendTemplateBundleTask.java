/*
 * Packs the selected media paths and the template settings from the picker activity into a Bundle.
 * It then posts a DeferredAction carrying that bundle to the UI thread.
 */
package app.matisse;

import android.os.Bundle;

import com.zhihu.matisse.ui.MatisseActivity;

import app.motion.DeferredAction;

public class SendTemplateBundleTask implements Runnable {
    public final MatisseActivity activity;

    public SendTemplateBundleTask(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("template_replace_material_path", this.activity.selectedPaths());
        bundle.putString("template_path", this.activity.config.templatePath);
        bundle.putString("template_type", this.activity.editType);
        bundle.putInt("material_id", this.activity.config.getMaterialId());
        bundle.putInt("material_type", this.activity.config.getMaterialType());
        // Resolution is sent as 0 here, while the face-swap route sends 1080.
        bundle.putInt("template_resolution", 0);
        // Export width and height are added only for the changeFace edit type; other types leave
        // them out of the bundle.
        if ("changeFace".equals(this.activity.editType)) {
            bundle.putInt("template_export_width", this.activity.config.getExportWidth());
            bundle.putInt("template_export_height", this.activity.config.getExportHeight());
        }
        this.activity.runOnUiThread(new DeferredAction(this, bundle));
    }
}
