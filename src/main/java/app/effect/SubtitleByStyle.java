/*
 * Keeps a subtitle's placement and styling, set through string keys, and passes them each frame to
 * a theme effect that renders the subtitle. setStringParam records changes and sets dirty, and a
 * "u3dPath" key loads the theme; onFrame then copies the stored position, rotation, scale and
 * canvas size into that theme and calls its onFrame. Until "u3dPath" has been set, onFrame only
 * logs and draws nothing. For themes that are not VideoThemeEffect, a dirty frame decodes the
 * image at textPath and uploads it into the texture bound as layer 0. Keys this class does not
 * handle go to VideoThemeEffect's text-style fields.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import logging.Logger2;
import app.export.ToolScreenLog;
import app.fx.EffectBase;
import app.fx.VideoThemeEffect;
import app.media.bitmap.SafeBitmapFactory;
import app.alvomex.EffectRegistry;
import editor.timeline.AppHolder;
import fx.RenderState;
import fx.TextureRenderer;
import fx.TimelineEffect;

import java.util.HashMap;

public class SubtitleByStyle extends TimelineEffect {

    public String u3dPath;
    public float textPosX = 0f;
    public float textPosY = 0f;
    public float rotation = 0f;
    public float scale = 0f;
    public int fadeShow = 0;
    public float editorTime;
    public float startTime = 0f;
    public String textPath;
    public Bitmap bitmap = null;
    /**
     * Static, so every instance shares one canvas size, and each new instance overwrites it with
     * its own width and height.
     */
    public static int canvasWidth, canvasHeight;
    public TextureRenderer imageTexture = null;
    /**
     * Set by setStringParam whenever a handled key changes value. onFrame clears it only after a
     * bitmap upload succeeds, so a failed upload is tried again on the next frame.
     */
    public boolean dirty = false;
    /**
     * Decoded bitmaps keyed by textPath, so switching back to a path already seen needs no new
     * decode. Nothing in this class removes entries.
     */
    public final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * Created only by the "u3dPath" key. Stays null until then, and onFrame returns early while it
     * is null.
     */
    public EffectBase theme = null;

    public SubtitleByStyle(int w, int h) {
        canvasWidth = w;
        canvasHeight = h;

        imageTexture = new TextureRenderer();
    }

    @Override
    public void update(float time) {

    }

    @Override
    public void onFrame(float time, RenderState context) {

        // No theme has been loaded yet, so the frame is logged and skipped.
        if (theme == null) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "SubtitleByStyle", "getSubtitleFxFromU3dPath() theme==null");
            return;
        }

        // The theme is refreshed from this object's fields on every frame, so a setting changed at
        // any time shows on the next frame.
        theme.version = 1;
        theme.width = canvasWidth;
        theme.height = canvasHeight;
        theme.speed = speed;

        theme.setRotation(rotation);
        theme.trans.componentX = textPosX;
        // Y is negated on the way in, so a textPosY of 0.3 becomes a componentY of -0.3.
        theme.trans.componentY = -textPosY;
        // One value scales both axes. Its default of 0 stays in place until a "scale" key arrives.
        theme.scale.componentX = scale;
        theme.scale.componentY = scale;

        // The texture is bound as layer 0 on every frame, even before any bitmap has been uploaded
        // to it.
        theme.setLayer(0, imageTexture);

        // A VideoThemeEffect draws its text from the fields set in setStringParam's default
        // branch, so it skips the bitmap upload, and dirty stays set for it.
        if (dirty && !(theme instanceof VideoThemeEffect)) {
            // Reads from the cache only when textPath is non-empty and already cached. Otherwise
            // the file is decoded and the result is stored under textPath.
            if (!TextUtils.isEmpty(textPath) && bitmapCache.containsKey(textPath))
                bitmap = bitmapCache.get(textPath);
            else {
                bitmap = SafeBitmapFactory.decodeFile(textPath,null);
                // If decoding gives no bitmap, a transparent drawable is used instead and cached,
                // so a bad path does not trigger a new decode on every frame.
                if(bitmap==null)
                    bitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), R.drawable.bg_transparent);
                synchronized (bitmapCache) {
                    bitmapCache.put(textPath, bitmap);
                }
            }

            // drawBitmap reports whether the upload succeeded. dirty stays true only when it
            // failed.
            dirty = !(imageTexture.drawBitmap(bitmap, false));
        }

        theme.reversed = false;
        theme.onFrame(time, context);
    }

    @Override
    public void setParam(String name, float value) {

    }

    @Override
    public void setStringParam(String name, String sv) {
        // A null or empty key is ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        switch (name) {
            case "startTime":
                // A numeric key sets dirty only when the parsed value differs from the stored one.
                // A non-numeric sv throws NumberFormatException out of this method.
                if (startTime != Float.parseFloat(sv)) {
                    startTime = Float.parseFloat(sv);
                    dirty = true;
                }
                break;
            case "editorTime":
                if (editorTime != Float.parseFloat(sv)) {
                    editorTime = Float.parseFloat(sv);
                    dirty = true;
                }
                break;
            case "u3dPath":
                if (!TextUtils.equals(u3dPath, sv)) {
                    u3dPath = sv;
                    dirty = true;
                    // A different path replaces the theme. The old theme is dropped, and the new
                    // one gets every stored setting on the next onFrame.
                    theme = EffectRegistry.loadTheme(u3dPath, 1);
                }
                break;
            case "textPath":
                // An empty value is ignored, so a "textPath" key cannot clear the path once it is
                // set.
                if (!TextUtils.isEmpty(sv) && !sv.equals(textPath)) {
                    textPath = sv;
                    dirty = true;
                }
                break;
            case "textPosX":
                float tx = Float.parseFloat(sv);
                if (textPosX != tx) {
                    textPosX = tx;
                    dirty = true;
                }
                break;
            case "textPosY":
                float ty = Float.parseFloat(sv);
                if (textPosY != ty) {
                    textPosY = ty;
                    dirty = true;
                }
                break;
            case "isFadeShow":
                if (fadeShow != Integer.parseInt(sv)) {
                    fadeShow = Integer.parseInt(sv);
                    dirty = true;
                }
                break;
            case "rotation":
                if (rotation != Float.parseFloat(sv)) {
                    rotation = Float.parseFloat(sv);
                    dirty = true;
                }
                break;
            case "scale":
                if (scale != Float.parseFloat(sv)) {
                    scale = Float.parseFloat(sv);
                    dirty = true;
                }
                break;
            // "end" is accepted and does nothing.
            case "end":
                break;
            default:
                // Any other key takes effect only when the theme is a VideoThemeEffect. Otherwise
                // it is dropped.
                if (theme instanceof VideoThemeEffect) {
                    VideoThemeEffect vtEffect = (VideoThemeEffect) theme;
                    switch (name) {
                        case "content":
                            vtEffect.setText(sv);
                            break;
                        case "scene_duration":
                            // Timing keys such as this one and "char_duration" leave textCached as
                            // it is.
                            vtEffect.timeScale = Integer.parseInt(sv);
                            break;
                        case "text_color":
                            int tcColor = Integer.parseInt(sv);
                            // textCached stays true only if the new value equals the old one. With
                            // textCached true, a stored 5 and a new 7 turn it false, while a
                            // repeated 5 leaves it true. The value is stored in backgroundColor.
                            vtEffect.textCached = vtEffect.textCached && (tcColor == vtEffect.backgroundColor);
                            vtEffect.backgroundColor = tcColor;
                            break;
                        case "text_outer_color":
                            int ocColor = Integer.parseInt(sv);
                            vtEffect.textCached = vtEffect.textCached && (ocColor == vtEffect.strokeColor);
                            vtEffect.strokeColor = ocColor;
                            break;
                        case "outline_width":
                            int tsWidth = Integer.parseInt(sv);
                            vtEffect.textCached = vtEffect.textCached && (tsWidth == vtEffect.strokeWidth);
                            vtEffect.strokeWidth = tsWidth;
                            break;
                        case "is_skew":
                            boolean isItalic = Boolean.parseBoolean(sv);
                            vtEffect.textCached = vtEffect.textCached && (vtEffect.italic == isItalic);
                            vtEffect.italic = isItalic;
                            break;
                        case "is_shadow":
                            boolean isShadow = Boolean.parseBoolean(sv);
                            vtEffect.textCached = vtEffect.textCached && (vtEffect.shadow == isShadow);
                            vtEffect.shadow = isShadow;
                            break;
                        case "normalized_offset_x":
                            vtEffect.setPosX(Float.parseFloat(sv));
                            break;
                        case "normalized_offset_y":
                            vtEffect.setPosY(Float.parseFloat(sv));
                            break;
                        case "normalized_width":
                            // Position and size keys go straight to the theme and leave textCached
                            // as it is.
                            vtEffect.setScale(Float.parseFloat(sv));
                            break;
                        case "normalized_height":
                            vtEffect.scaleY = Float.parseFloat(sv);
                            break;
                        case "text_alpha":
                            int tAlpha = Integer.parseInt(sv);
                            vtEffect.textCached = vtEffect.textCached && (tAlpha == vtEffect.alpha);
                            vtEffect.alpha = tAlpha;
                            break;
                        case "text_font":
                            vtEffect.textCached = vtEffect.textCached & (TextUtils.equals(sv, vtEffect.fontName));
                            vtEffect.fontName = sv;
                            break;
                        case "align_type":
                            int aType = Integer.parseInt(sv);
                            vtEffect.textCached = vtEffect.textCached && (aType == vtEffect.textAlign);
                            vtEffect.textAlign = aType;
                            break;
                        case "char_duration":
                            vtEffect.charSpacing = Integer.parseInt(sv);
                            break;
                        case "is_bold":
                            boolean isBold = Boolean.parseBoolean(sv);
                            vtEffect.textCached = vtEffect.textCached && (isBold == vtEffect.bold);
                            vtEffect.bold = isBold;
                            break;
                        case "mirror_type":
                            int mirrorType = Integer.parseInt(sv);
                            vtEffect.textCached = vtEffect.textCached && (mirrorType == vtEffect.textFlags);
                            vtEffect.textFlags = mirrorType;
                            break;
                        case "new_engine_scale":
                            float nescale = Float.parseFloat(sv);
                            // The parsed value is stored in speed2, and any change clears
                            // textCached.
                            vtEffect.textCached = vtEffect.textCached && (nescale == vtEffect.speed2);
                            vtEffect.speed2 = nescale;
                            break;
                    }
                }

                break;
        }

    }
}
