/*
 * Positions and draws a loaded theme effect as a sticker or subtitle: setStringParam stores layout
 * values and loads the theme by path, and onFrame copies them onto the theme, hands it
 * outputTexture as layer 0 and lets it render. The screen size is held in static fields, so every
 * instance shares the size passed to the most recent constructor. Keys that change a stored value
 * set dirty, while the normalized keys write straight to the theme and leave dirty alone.
 */
package app.effect;

import android.text.TextUtils;

import logging.Logger2;

import app.export.ToolScreenLog;

import app.fx.EffectBase;
import app.fx.VideoThemeEffect;

import app.alvomex.EffectRegistry;

import fx.RenderState;
import fx.TextureRenderer;
import fx.TimelineEffect;

import java.util.Objects;

public class StickerSubtitle extends TimelineEffect {

    public static int screenWidth;
    public static int screenHeight;
    public TextureRenderer outputTexture;
    public String themePath;
    /**
     * Set by setStringParam when a value changes and cleared by the next onFrame that finds a
     * theme.
     */
    public boolean dirty;
    public float textPosX;
    public float textPosY;
    public float rotation;
    public float scale;
    public int fadeShow;
    public float stickerWidth;
    public float stickerHeight;
    public float startTime;
    /**
     * Loaded from the path given under the u3dPath key; it stays null until then, and onFrame
     * draws nothing while it is null.
     */
    public EffectBase theme;
    public float editorTime;

    /**
     * Overwrites the shared static screen size for all instances. scale starts at 0, so the theme
     * gets scale 0 until a scale key arrives.
     */
    public StickerSubtitle(int w, int h) {
        outputTexture = null;
        dirty = false;
        textPosX = 0.0f;
        textPosY = 0.0f;
        rotation = 0.0f;
        scale = 0.0f;
        fadeShow = 0;
        stickerWidth = 0.0f;
        stickerHeight = 0.0f;
        startTime = 0.0f;
        theme = null;
        screenWidth = w;
        screenHeight = h;
        outputTexture = new TextureRenderer();
    }

    @Override
    public void update(float frameTime) {}

    @Override
    public void setParam(String key, float value) {
    }

    @Override
    public void onFrame(float frameTime, RenderState renderState) {
        if (theme == null) {
            Logger2.logger.log(ToolScreenLog.instance.getLogCategory(), "SubtitleByStyle", "getSubtitleFxFromU3dPath() theme==null");
            return;
        }
        // Version, size, speed, rotation, translation and scale are written to the theme on every
        // frame, so values set through setStringParam take effect on the next frame.
        theme.version = 3;
        int effectWidth = StickerSubtitle.screenWidth;
        int effectHeight =  StickerSubtitle.screenHeight;
        theme.width = effectWidth;
        theme.height = effectHeight;
        theme.speed = speed;
        theme.setRotation(rotation);
        // The vertical position is passed to the theme negated.
        theme.trans.componentX = textPosX;
        theme.trans.componentY = -textPosY;
        theme.scale.componentX = scale;
        theme.scale.componentY = scale;
        theme.setLayer(0, outputTexture);
        Objects.requireNonNull(theme);

        if (dirty) {
            dirty = false;
        }
        // reversed is forced to false before each draw.
        theme.reversed = false;
        theme.onFrame(frameTime, renderState);
    }

    @Override
    public void setStringParam(String key, String value) {
        // Null or empty keys are ignored.
        if (TextUtils.isEmpty(key)){
            return;
        }
        // Stays true only when the key's stored value actually changed; the normalized keys return
        // before it is read.
        boolean needUpdateUI = true;
        switch (key) {
            case "u3dPath":
                // value must not be null here, since equals is called on it. Giving the current
                // path again skips the load, and otherwise loadTheme with version 3 replaces the
                // previous theme.
                if (!value.equals(themePath)) {
                    themePath = value;
                    dirty = true;
                    theme = EffectRegistry.loadTheme(value, 3);
                } else {
                    needUpdateUI = false;
                }
                break;

                case "textPosX": {
                    // Numeric keys throw NumberFormatException on text that does not parse, and
                    // the field is left unchanged.
                    float posX = Float.parseFloat(value);
                    if (textPosX != posX) {
                        textPosX = posX;
                    } else {
                        needUpdateUI = false;
                    }
                    break;
                }

            case "textPosY": {
                float posY = Float.parseFloat(value);
                if (textPosY != posY) {
                    textPosY = posY;
                } else {
                    needUpdateUI = false;
                }
                break;
            }
                case "rotation":
                if (rotation != Float.parseFloat(value)) {
                    rotation = Float.parseFloat(value);
                } else {
                    needUpdateUI = false;
                }
                break;

                case "scale":
                if (scale != Float.parseFloat(value)) {
                    scale = Float.parseFloat(value);
                } else {
                    needUpdateUI = false;
                }
                break;

                case "isFadeShow":
                if (fadeShow != Integer.parseInt(value)) {
                    fadeShow = Integer.parseInt(value);
                } else {
                    needUpdateUI = false;
                }
                break;

                case "stickerWidth":
                if (stickerWidth != Float.parseFloat(value)) {
                    stickerWidth = Float.parseFloat(value);
                } else {
                    needUpdateUI = false;
                }
                break;

                case "stickerHeight":
                if (stickerHeight != Float.parseFloat(value)) {
                    stickerHeight = Float.parseFloat(value);
                } else {
                    needUpdateUI = false;
                }
                break;

                case "startTime":
                if (startTime != Float.parseFloat(value)) {
                    startTime = Float.parseFloat(value);
                } else {
                    needUpdateUI = false;
                }
                break;

            case "editorTime":
                if(editorTime != Float.parseFloat(value)){
                    editorTime = Float.parseFloat(value);
                }else{
                    needUpdateUI = false;
                }
                break;

            // Keys from here on change the theme directly and do nothing if it is not a
            // VideoThemeEffect, which includes not yet loaded. They return without setting dirty.
            case "normalizedHeight":
                if(theme instanceof VideoThemeEffect){
                    VideoThemeEffect themeEffect = (VideoThemeEffect) theme;
                    float s = Float.parseFloat(value);
                    // matrixDirty is only raised here, and only when the new scaleY differs from
                    // the old one.
                    themeEffect.matrixDirty |= themeEffect.scaleY != s;
                    themeEffect.scaleY = s;
                }
                return;
            case "normalizedWidth":
                if(theme instanceof VideoThemeEffect){
                    ((VideoThemeEffect) theme).setScale(Float.parseFloat(value));
                }
                return;

            case "fx_type":
                if(theme instanceof VideoThemeEffect){
                    ((VideoThemeEffect) theme).layoutMode =Integer.parseInt(value);
                }
                return;

            case "normalizedOffsetX":
                if(theme instanceof VideoThemeEffect){
                    ((VideoThemeEffect) theme).setPosX(Float.parseFloat(value));
                }
                return;
            case "normalizedOffsetY":
                if(theme instanceof VideoThemeEffect){
                    ((VideoThemeEffect) theme).setPosY(Float.parseFloat(value));
                }
                return;
            // Unlike normalizedHeight, this key sets scaleY without raising matrixDirty.
            case "normalizedHeightAssociate":
                if(theme instanceof VideoThemeEffect){
                    ((VideoThemeEffect) theme).scaleY =Float.parseFloat(value);
                }
                return;
            default:
                return;
        }
        if (needUpdateUI) {
            dirty = true;
        }

    }

}
