/*
 * Filter that loads an effect from a directory into the shared FxRenderer context and renders it
 * over the first layer's texture. loadFilter reads an optional Type from config.json, chooses the
 * effect file by this.type, and keeps the id that loadFx returns. update selects that id, feeds
 * the input texture into a shared object created on first use, and renders between a GL state save
 * and restore.
 */
package fx;

import android.opengl.GLES30;

import java.io.File;

import org.json.JSONObject;

import app.editor.media.MediaClip;
import app.util.FileUtils;
import paths.PathParamBuilder;
import strings.StringBuilderUtil;

public class AlvoMexFilter extends BaseFilter {
    /**
     * Static, so one object is created on the first update of any instance and then reused by all
     * of them.
     */
    public static int sharedFxId = -1;

    public int fxId = -1;
    public int type2 = 0;

    @Override
    public int loadFilter() {
        String fxPath = this.path;
        int configType = 0;
        // A missing config, a null read or a parse error leaves the type at 0. Errors are printed,
        // not thrown.
        try {
            String config = FileUtils.readTextFile(fxPath + "/config.json");
            if (config != null) {
                JSONObject jSONObject2 = new JSONObject(config);
                if (jSONObject2.has("Type")) {
                    configType = jSONObject2.getInt("Type");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.type2 = configType;

        fxPath = StringBuilderUtil.buildPath(new StringBuilder().append(this.path).append("/"), this.type, ".alvomex");
        // Falls back to 1.alvomex when the typed file is missing.
        if (!new File(fxPath).exists()) {
            // Only this.type decides which file is tried first; the config Type read above does
            // not.
            fxPath = PathParamBuilder.build(new StringBuilder(), this.path, "/1.alvomex");
        }

        // A negative id, like the initial -1, makes update skip rendering.
        this.fxId = FxRenderer.contextHolder.loadFx(fxPath);
        return this.fxId;
    }

    @Override
    public void update(float deltaTime) {
        // For config type 0, the clip's filterPower replaces the value passed to renderFx. Other
        // types pass deltaTime through unchanged.
        if (this.type2 == 0) {
            MediaClip md = this.effect;
            if (md != null) {
                deltaTime = md.filterPower;
            }
        }

        if (this.fxId >= 0) {
            FxRenderer.contextHolder.selectFx(this.fxId);

            if (sharedFxId < 0) {
                sharedFxId = FxRenderer.contextHolder.createFx(2, 2, 0);
            }

            if (this.layers[0] != null) {
                FxRenderer.contextHolder.setInputTexture(sharedFxId, this.layers[0].getTextureId());
                FxRenderer.contextHolder.setValue(1000, sharedFxId);
            }

            // Clears the depth buffer to 1.0 so earlier depth values do not hide the effect.
            GLES30.glClearDepthf(1.0f);
            GLES30.glClear(256);
            // The state is captured just before renderFx and put back just after, so blend, depth
            // and framebuffer changes made by the effect do not carry into later drawing.
            saveOrRestoreState(false);
            FxRenderer.contextHolder.renderFx(deltaTime);
            saveOrRestoreState(true);
        }
    }

    public AlvoMexFilter(String path, int i) {
        this.path = path;
        this.type = i;
    }

}
