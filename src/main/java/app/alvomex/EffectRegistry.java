/*
 * Creates and caches the rendering effects used on the timeline, looked up either by a numeric
 * type or by a resource directory. getEffect builds each typed effect on its first request and
 * then returns that same static instance, and getEffectKind maps the same type numbers to a
 * category number. loadTheme and getSubtitleEffect share themeCache, while loadScene keeps its own
 * sceneCache, which releaseAll releases and empties. The view size from setViewSize decides the
 * aspect bucket used when directory effects are loaded, and it is the size given to the sticker
 * and subtitle effects when they are first built. Effects loaded from raw resources come from one
 * lazily created, shared SceneLoader.
 */
package app.alvomex;

import android.util.Log;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import fx.DeviceInfo;
import fx.SceneLoader;
import fx.TimelineEffect;

import app.effect.ColorCurveFilter;
import app.effect.ImageAdjustFilter;
import app.effect.LookupFilter;
import app.effect.ShaderFilter;
import app.effect.ShaderEffect;
import app.effect.ShaderEffectFilter;
import app.effect.StickerSubtitle;
import app.effect.BackgroundBlurEffect;
import app.effect.Color2;
import app.effect.VertexMorphEffect;
import app.effect.TexTransformEffect;
import app.effect.WaterMarkEffect;
import app.effect.StickerEffect;
import app.effect.SubtitleByStyle;
import app.effect.WaterMarkEffect2;

import app.effect2.SceneLayer;

import app.fx.EffectBase;
import app.fx.VideoThemeSection;
import app.fx.VideoThemeEffect;

import app.export.EditorView;
import app.export.ToolScreenLog;

import app.util.FileUtils;

import editor.timeline.AppHolder;

import logging.Logger2;

import kotlin.Lazy;
import kotlin.LazyKt;

import text.StringFormat;

import device.DeviceLevel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 特效的创建与管理
 */
public final class EffectRegistry {

    /**
     * This holds the last size set by setViewSize, or the encode size that getEffect copies in
     * when the value is below 1. loadScene and getSubtitleEffect read it to pick an aspect bucket.
     */
    public static int viewWidth;
    public static int viewHeight;

    public static final EffectRegistry noEffect = null;
    /**
     * Keyed by directory path. loadTheme and getSubtitleEffect both read and write this map, so an
     * entry stored by one is returned by the other for the same path. Nothing in this class
     * removes entries.
     */
    public static final HashMap<String, EffectBase> themeCache = new HashMap<>();
    /**
     * Created by the first loadScene call that has an existing path. It stays null until then, and
     * releaseAll allows for that.
     */
    public static HashMap<String, EffectBase> sceneCache;

    /**
     * Each effect field holds at most one instance, created by getEffect on the first request for
     * its type. Nothing in this class resets these fields, and releaseAll leaves them alone.
     */
    public static TexTransformEffect passThroughEffect;
    public static ShaderEffectFilter colorMatrixEffect;
    public static ShaderEffectFilter grayscaleEffect;
    public static ShaderFilter pixelateEffect;
    public static ShaderFilter lensEffect;
    public static ShaderFilter dustEffect;
    public static ShaderEffect smokeEffect;
    public static ShaderFilter sparkleEffect;
    public static ShaderFilter dreamEffect;
    public static ShaderFilter softEffect;
    public static ShaderFilter hazeEffect;
    public static ShaderEffect whirlEffect;
    public static ImageAdjustFilter crossEffect;
    public static Color2 layerEffect;
    public static ShaderFilter blendEffect;
    public static Color2 overlayEffect;
    public static ShaderFilter colorEffect;
    public static ShaderFilter maskEffect;
    public static ShaderFilter flipEffect;
    public static Color2 splitEffect;
    public static ShaderFilter sliceEffect;
    public static ShaderFilter wipeEffect;
    public static ShaderEffect burnEffect;
    public static ShaderEffect fadeOutEffect;
    public static ShaderFilter edgeEffect;
    public static ShaderFilter rainEffect;
    public static ShaderFilter snowEffect;
    public static ShaderFilter retroEffect;
    public static ShaderEffect lightLeakEffect;
    public static ShaderEffect filmEffect;
    public static ShaderEffect grainEffect;
    public static ColorCurveFilter prismEffect;
    public static ColorCurveFilter rippleEffect;
    public static ColorCurveFilter mirrorEffect;
    public static ColorCurveFilter kaleidoEffect;
    public static ShaderEffect reserveEffect;
    public static LookupFilter pixelEffect;
    public static LookupFilter warpEffect;
    public static LookupFilter sharpenEffect;
    public static LookupFilter tiltEffect;
    public static ShaderFilter bokehEffect;
    public static ShaderFilter vignetteEffect;
    public static ColorCurveFilter rotateEffect;
    public static LookupFilter mosaicEffect;
    public static LookupFilter fadeEffect;
    public static LookupFilter splitLeftEffect;
    public static WaterMarkEffect textEffect;
    public static StickerEffect scaleEffect;
    public static StickerEffect scrollEffect;
    public static SubtitleByStyle shakeEffect;
    public static StickerEffect panEffect;
    public static BackgroundBlurEffect titleEffect;
    public static StickerSubtitle blurEffect;
    public static WaterMarkEffect2 glitchEffect;

    /**
     * These are filled by getFactory().loadFx from raw resources. shanbaiEffect and
     * shanbaiFlipEffect name the same resource, as do flashBlackEffect and flashBlackEffect2, but
     * each field is filled by its own loadFx call.
     */
    public static VertexMorphEffect shanbaiEffect;
    public static VertexMorphEffect shanbaiFlipEffect;
    public static VertexMorphEffect flashBlackEffect;
    public static VertexMorphEffect flashBlackEffect2;
    public static VertexMorphEffect slideLeftRightEffect;
    public static VertexMorphEffect slideRightLeftEffect;
    public static VertexMorphEffect zoomInEffect;
    public static VertexMorphEffect dissolveEffect;

    public static VertexMorphEffect georgiaEffect;
    public static VertexMorphEffect polaroidEffect;
    public static VertexMorphEffect retro2Effect;
    public static VertexMorphEffect sepiaEffect;
    public static VertexMorphEffect sketchEffect;
    public static VertexMorphEffect saharaEffect;
    public static VertexMorphEffect billboardEffect;
    public static ShaderEffectFilter invertEffect;

    /**
     * Returns the theme effect for a directory, loading it and caching it under that path on first
     * use. It returns null when dir is null or the path does not exist. A cached entry is returned
     * as is, whatever i is on later calls.
     */
    public static final EffectBase loadTheme(String dir, int i) {
        EffectBase effect = null;
        if (dir == null) return null;
        if (!FileUtils.fileExists(dir)) dir = null;
        if(dir != null) {
            HashMap<String, EffectBase> effectHashMap = themeCache;
            // For the same path this can be an entry that getSubtitleEffect created through
            // EffectBase.create.
            EffectBase effect0 = effectHashMap.get(dir);
            if (effect0 == null) {
                // Logging happens only on a cache miss, so each directory is logged once while its
                // entry stays cached.
                Logger2.logger.log(ToolScreenLog.instance.getLogCategory(), "VideoThemeBaseEffectSection", StringFormat.format("load theme from directory:", dir));
                String effectPath = null;
                // Levels 1 and 2 read "/1.alvomex" into a VideoThemeEffect, level 2 passing true.
                // Every other level reads "/data.xml" into a VideoThemeSection.
                int level = DeviceLevel.getLevel(DeviceInfo.getEffectType(dir, i));
                if(level == 1) {
                    effectPath = StringFormat.format(dir, "/1.alvomex");
                    effect0 = new VideoThemeEffect();
                } else if(level == 2) {
                    effectPath = StringFormat.format(dir, "/1.alvomex");
                    effect0 = new VideoThemeEffect(true);
                } else {
                    effectPath = StringFormat.format(dir, "/data.xml");
                    effect0 = new VideoThemeSection();
                }
                effect0.version = i;
                effect0.load(effectPath);
                effect0.animator.index = DeviceInfo.getPlayMode(dir);
                // For example, a duration of 2500 gives weight 2.5f.
                effect0.animator.weight = DeviceInfo.getDuration(dir) / 1000.0f;
                // Only a VideoThemeEffect in mode 5 gets a timing curve. The instanceof test keeps
                // a VideoThemeSection that reports mode 5 from being cast.
                if(effect0.mode == 5 && effect0 instanceof VideoThemeEffect) {
                    VideoThemeEffect themeEffect = (VideoThemeEffect) effect0;
                    themeEffect.curve = DeviceInfo.parseTiming(dir);
                }
                effect = effect0;
                // The entry is stored only after load and setup have finished. An exception thrown
                // above leaves the cache without an entry, so the next call tries again.
                effectHashMap.put(dir, effect0);
            } else {
                effect = effect0;
            }
        }
        return effect;
    }

    /**
     * An exception from any release() stops the loop, so later scenes are not released, but the
     * map is still cleared. themeCache is left untouched. SceneLayer.CACHE is cleared even
     * when sceneCache was never created.
     */
    public static final void releaseAll() {
        if (sceneCache != null) {
            try {
                Iterator<Map.Entry<String, EffectBase>> it = sceneCache.entrySet().iterator();
                while (it.hasNext()) {
                    it.next().getValue().release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sceneCache.clear();
        }

        SceneLayer.CACHE.clear();
    }

    /**
     * Stores the size here and copies it into the static size fields of StickerEffect,
     * SubtitleByStyle and StickerSubtitle. Instances that getEffect has already built got their
     * size through the constructor and are not changed here. Later loadScene and getSubtitleEffect
     * calls take their aspect bucket from these values.
     */
    public static final void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;

        StickerEffect.screenWidth = viewWidth;
        StickerEffect.screenHeight = viewHeight;

        SubtitleByStyle.canvasWidth = viewWidth;
        SubtitleByStyle.canvasHeight = viewHeight;

        StickerSubtitle.screenWidth = viewWidth;
        StickerSubtitle.screenHeight = viewHeight;
    }

    /**
     * Maps a type number to a shared effect that is built on demand. The first call for a type
     * constructs the effect and stores it in a static field, later calls return that same object,
     * and a type with no branch returns null. Some types share one field, so types 5, 6, 51 and 48
     * return one instance, and types 2003 and 2013 return another. Types 2, 4, 46 and 50 are given
     * a kind by getEffectKind but have no branch here.
     */
    public static final TimelineEffect getEffect(int type) {
        if (type == 0) {
            if (passThroughEffect == null) {
                passThroughEffect = new TexTransformEffect();
            }
            return passThroughEffect;
        } else if (type == 52) {
            if (crossEffect == null) {
                crossEffect = new ImageAdjustFilter();
            }
            return crossEffect;
        } else if (type == 3) {
            if (colorMatrixEffect == null) {
                colorMatrixEffect = new ShaderEffectFilter(2);
            }
            return colorMatrixEffect;
        } else if (type == 1) {
            if (grayscaleEffect == null) {
                grayscaleEffect = new ShaderEffectFilter(0);
            }
            return grayscaleEffect;
        } else if (type == 5 || type == 6 || type== 51 || type==48) {
            // Because these four types share one StickerEffect, state set through one type is seen
            // through the others.
            if (scaleEffect == null) {
                // If no usable view size has been set, the EditorView encode size is used and
                // written back to viewWidth and viewHeight. That also changes the aspect bucket
                // that loadScene and getSubtitleEffect pick, but not the sticker classes' static
                // sizes. The size in place at first build stays with the instance.
                if(viewWidth < 1 || viewHeight < 1) {
                    viewWidth = EditorView.encodeWidth;
                    viewHeight = EditorView.encodeHeight;
                }
                scaleEffect = new StickerEffect(viewWidth, viewHeight);
            }
            return scaleEffect;
        } else if (type == 55) {
            if (shakeEffect == null) {
                // Types 55, 47, 8, 7 and 53 repeat the same size fallback before construction,
                // each for its own instance.
                if(viewWidth < 1 || viewHeight < 1) {
                    viewWidth = EditorView.encodeWidth;
                    viewHeight = EditorView.encodeHeight;
                }
                shakeEffect = new SubtitleByStyle(viewWidth, viewHeight);
            }
            return shakeEffect;
        } else if (type == 47) {
            if (blurEffect == null) {
                if(viewWidth < 1 || viewHeight < 1) {
                    viewWidth = EditorView.encodeWidth;
                    viewHeight = EditorView.encodeHeight;
                }
                blurEffect = new StickerSubtitle(viewWidth, viewHeight);
            }
            return blurEffect;
        } else if (type == 8) {
            if (glitchEffect == null) {
                if(viewWidth < 1 || viewHeight < 1) {
                    viewWidth = EditorView.encodeWidth;
                    viewHeight = EditorView.encodeHeight;
                }
                glitchEffect = new WaterMarkEffect2(viewWidth, viewHeight);
            }
            return glitchEffect;
        } else if (type == 7) {
            // Types 7 and 53 each get their own StickerEffect, separate from the one shared by 5,
            // 6, 51 and 48.
            if (scrollEffect == null) {
                if(viewWidth < 1 || viewHeight < 1) {
                    viewWidth = EditorView.encodeWidth;
                    viewHeight = EditorView.encodeHeight;
                }
                scrollEffect = new StickerEffect(viewWidth, viewHeight);
            }
            return scrollEffect;
        } else if (type == 53) {
            if (panEffect == null) {
                if(viewWidth < 1 || viewHeight < 1) {
                    viewWidth = EditorView.encodeWidth;
                    viewHeight = EditorView.encodeHeight;
                }
                panEffect = new StickerEffect(viewWidth, viewHeight);
            }
            return panEffect;
        } else if (type == 9) {
            if (bokehEffect == null) {
                bokehEffect = new ShaderFilter(15);
            }
            return bokehEffect;
        } else if (type == 10) {
            if (vignetteEffect == null) {
                vignetteEffect = new ShaderFilter(16);
            }
            return vignetteEffect;
        } else if (type == 11) {
            if (hazeEffect == null) {
                hazeEffect = new ShaderFilter(4);
            }
            return hazeEffect;
        } else if (type == 12) {
            if (softEffect == null) {
                softEffect = new ShaderFilter(14);
            }
            return softEffect;
        } else if (type == 13) {
            if (dreamEffect == null) {
                dreamEffect = new ShaderFilter(12);
            }
            return dreamEffect;
        } else if (type == 14) {
            if (sparkleEffect == null) {
                sparkleEffect = new ShaderFilter(13);
            }
            return sparkleEffect;
        } else if (type == 15) {
            if (dustEffect == null) {
                dustEffect = new ShaderFilter(3);
            }
            return dustEffect;
        } else if (type == 16) {
            if (lensEffect == null) {
                lensEffect = new ShaderFilter(2);
            }
            return lensEffect;
        } else if (type == 17) {
            if (pixelateEffect == null) {
                pixelateEffect = new ShaderFilter(7);
            }
            return pixelateEffect;
        } else if (type == 18) {
            if (layerEffect == null) {
                layerEffect = new Color2(0);
            }
            return layerEffect;
        } else if (type == 19) {
            if (blendEffect == null) {
                blendEffect = new ShaderFilter(18);
            }
            return blendEffect;
        } else if (type == 20) {
            if (overlayEffect == null) {
                overlayEffect = new Color2(1);
            }
            return overlayEffect;
        } else if (type == 30) {
            if (lightLeakEffect == null) {
                lightLeakEffect = new ShaderEffect(6);
            }
            return lightLeakEffect;
        } else if (type == 31) {
            if (filmEffect == null) {
                filmEffect = new ShaderEffect(5);
            }
            return filmEffect;
        } else if (type == 32) {
            if (grainEffect == null) {
                grainEffect = new ShaderEffect(4);
            }
            return grainEffect;
        } else if (type == 33) {
            if (prismEffect == null) {
                prismEffect = new ColorCurveFilter(4);
            }
            return prismEffect;
        } else if (type == 34) {
            if (rippleEffect == null) {
                rippleEffect = new ColorCurveFilter(3);
            }
            return rippleEffect;
        } else if (type == 35) {
            if (mirrorEffect == null) {
                mirrorEffect = new ColorCurveFilter(1);
            }
            return mirrorEffect;
        } else if (type == 36) {
            if (kaleidoEffect == null) {
                kaleidoEffect = new ColorCurveFilter(2);
            }
            return kaleidoEffect;
        } else if (type == 37) {
            if (tiltEffect == null) {
                tiltEffect = new LookupFilter(0);
            }
            return tiltEffect;
        } else if (type == 38) {
            if (sharpenEffect == null) {
                sharpenEffect = new LookupFilter(2);
            }
            return sharpenEffect;
        } else if (type == 39) {
            if (warpEffect == null) {
                warpEffect = new LookupFilter(3);
            }
            return warpEffect;
        } else if (type == 40) {
            if (pixelEffect == null) {
                pixelEffect = new LookupFilter(4);
            }
            return pixelEffect;
        } else if (type == 41) {
            if (reserveEffect == null) {
                reserveEffect = new ShaderEffect(0);
            }
            return reserveEffect;
        } else if (type == 42) {
            if (rotateEffect == null) {
                rotateEffect = new ColorCurveFilter(0);
            }
            return rotateEffect;
        } else if (type == 43) {
            if (mosaicEffect == null) {
                mosaicEffect = new LookupFilter(5);
            }
            return mosaicEffect;
        } else if (type == 44) {
            if (fadeEffect == null) {
                fadeEffect = new LookupFilter(6);
            }
            return fadeEffect;
        } else if (type == 45) {
            if (splitLeftEffect == null) {
                splitLeftEffect = new LookupFilter(1);
            }
            return splitLeftEffect;
        } else if (type == 21) {
            if (colorEffect == null) {
                colorEffect = new ShaderFilter(8);
            }
            return colorEffect;
        } else if (type == 22) {
            if (maskEffect == null) {
                maskEffect = new ShaderFilter(1);
            }
            return maskEffect;
        } else if (type == 23) {
            if (flipEffect == null) {
                flipEffect = new ShaderFilter(11);
            }
            return flipEffect;
        } else if (type == 49) {
            if (splitEffect == null) {
                splitEffect = new Color2(2);
            }
            return splitEffect;
        } else if (type == 24) {
            if (sliceEffect == null) {
                sliceEffect = new ShaderFilter(6);
            }
            return sliceEffect;
        } else if (type == 25) {
            if (wipeEffect == null) {
                wipeEffect = new ShaderFilter(9);
            }
            return wipeEffect;
        } else if (type == 26) {
            if (edgeEffect == null) {
                edgeEffect = new ShaderFilter(17);
            }
            return edgeEffect;
        }else if (type == 27) {
            if (rainEffect == null) {
                rainEffect = new ShaderFilter(0);
            }
            return rainEffect;
        }
        else if (type == 28) {
            if (snowEffect == null) {
                snowEffect = new ShaderFilter(5);
            }
            return snowEffect;
        }
        else if (type == 29) {
            if (retroEffect == null) {
                retroEffect = new ShaderFilter(10);
            }
            return retroEffect;
        }
        else if (type == 1001) {        // georgia
            if (georgiaEffect == null) {
                // Types 1001 to 1006, 2002 and 2004 to 2011 are loaded from raw resources by the
                // shared SceneLoader, using the context from AppHolder. The first of these calls
                // therefore also creates the SceneLoader through factoryLazy.
                georgiaEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.georgia);
            }
            return georgiaEffect;
        }
        else if (type == 1002) {        // polaroid
            if (polaroidEffect == null) {
                polaroidEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.polaroid);
            }
            return polaroidEffect;
        }
        else if (type == 1003) {        // 复古
            if (retro2Effect == null) {
                retro2Effect = getFactory().loadFx(AppHolder.getContext(), R.raw.retro);
            }
            return retro2Effect;
        }
        else if (type == 1004) {        // 棕褐色
            if (sepiaEffect == null) {
                sepiaEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.sepia);
            }
            return sepiaEffect;
        }
        else if (type == 1005) {        // 素描滤镜
            if (sketchEffect == null) {
                sketchEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.sketch);
            }
            return sketchEffect;
        }
        else if (type == 1006) {        // saharaEffect
            if (saharaEffect == null) {
                saharaEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.sahara);
            }
            return saharaEffect;
        }
        else if (type == 2001) {
            if (invertEffect == null) {
                invertEffect = new ShaderEffectFilter(1);
            }
            return invertEffect;
        }
        else if (type == 2002) {		//看板
            if (billboardEffect == null) {
                billboardEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.billboard);
            }
            return billboardEffect;
        }
        else if (type == 2003) {
            if (fadeOutEffect == null) {
                fadeOutEffect = new ShaderEffect(2);
            }
            return fadeOutEffect;
        }
        else if (type == 2004) {        // 闪白
            if (shanbaiEffect == null) {
                shanbaiEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.shanbai);
            }
            return shanbaiEffect;
        }
        else if (type == 2005) {        // 闪白
            // Uses the same raw resource as type 2004, but keeps it in its own field, so the two
            // types never return the same object from getEffect.
            if (shanbaiFlipEffect == null) {
                shanbaiFlipEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.shanbai);
            }
            return shanbaiFlipEffect;
        }
        else if (type == 2011) {        // 闪黑
            if (flashBlackEffect == null) {
                flashBlackEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.flashblack);
            }
            return flashBlackEffect;
        }
        else if (type == 2006) {        //左推出
            if (slideLeftRightEffect == null) {
                slideLeftRightEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.slidelr);
            }
            return slideLeftRightEffect;
        }
        else if (type == 2007) {        //放大
            if (zoomInEffect == null) {
                zoomInEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.zoomin);
            }
            return zoomInEffect;
        }
        else if (type == 2008) {        // 闪黑
            // Uses the same resource as type 2011 but is stored separately, in flashBlackEffect2.
            if (flashBlackEffect2 == null) {
                flashBlackEffect2 = getFactory().loadFx(AppHolder.getContext(), R.raw.flashblack);
            }
            return flashBlackEffect2;
        }
        else if (type == 2009) {        // 右推出
            if (slideRightLeftEffect == null) {
                slideRightLeftEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.sliderl);
            }
            return slideRightLeftEffect;
        }
        else if (type == 2010) {        // 融合 dissolve
            if (dissolveEffect == null) {
                dissolveEffect = getFactory().loadFx(AppHolder.getContext(), R.raw.dissolve);
            }
            return dissolveEffect;
        }
        else if (type == 2012) {
            if (burnEffect == null) {
                burnEffect = new ShaderEffect(3);
            }
            return burnEffect;
        }
        else if (type == 2013) {
            // This is the same field that type 2003 fills, so whichever of the two types is
            // requested first creates the shared instance.
            if (fadeOutEffect == null) {
                fadeOutEffect = new ShaderEffect(2);
            }
            return fadeOutEffect;
        }
        else if (type == 2014) {
            if (whirlEffect == null) {
                whirlEffect = new ShaderEffect(1);
            }
            return whirlEffect;
        }
        else if (type == 2015) {
            if (smokeEffect == null) {
                smokeEffect = new ShaderEffect(7);
            }
            return smokeEffect;
        }
        else if (type == 56) {
            // Types 56 and 54 are built without a size, unlike the sticker and subtitle types
            // above.
            if (textEffect == null) {
                textEffect = new WaterMarkEffect();
            }
            return textEffect;
        }
        else if (type == 54) {
            if (titleEffect == null) {
                titleEffect = new BackgroundBlurEffect();
            }
            return titleEffect;
        }
        // Reached by every type without a branch, including negative numbers.
        return null;
    }

    /**
     * 特效类型 to 分类编号转换
     */
    public static final int getEffectKind(int type) {
        // Type 0 and every unmatched type both give 1. For example, types 24 to 45, 2007 and 2011
        // have no branch and reach the final return 1.
        if (type == 0) {
            return 1;
        } else if (type == 4) {
            return 7;
        } else if (type == 50) {
            return 11;
        } else if (type == 55) {
            return 6;
        } else if (type == 5) {
            return 4;
        } else if (type == 48) {
            return 5;
        } else if (type == 51) {
            return 12;
        } else if (type == 6) {
            return 3;
        } else if (type == 7) {
            return 13;
        } else if (type == 8) {
            return 9;
        } else if (type == 53) {
            return 15;
        } else if (type == 46) {
            return 10;
        } else if (type == 47) {
            return 8;
        } else if ((type == 2)
                || (type == 3)
                || (type == 1)
                || (type == 9)
                || (type == 10)
                || (type == 11)
                || (type == 12)
                || (type == 13)
                || (type == 14)
                || (type == 17)
                || (type == 19)
                || (type == 18)
                || (type == 20)
                || (type == 21)
                || (type == 22)
                || (type == 23)
                || (type == 1001)
                || (type == 1002)
                || (type == 1003)
                || (type == 1004)
                || (type == 1005)
                || (type == 1006)
                || (type == 52)
        ) {
            return 0;
        } else if ((type == 15)
                || (type == 16)
                || (type == 2001)
                || (type == 2002)
                || (type == 2003)
                || (type == 2004)
                || (type == 2005)
                || (type == 2006)
                || (type == 2008)
                || (type == 2009)
                || (type == 2010)
                || (type == 2012)
                || (type == 2013)
                || (type == 2014)
                || (type == 2015)
                ) {
            return 1;
        } else if (type == 49) {
            return 14;
        } else if (type == 54) {
            return 16;
        } else if (type == 56) {
            return 17;
        }
        // This is the default for any type not matched above.
        return 1;
    }


    /**
     * factoryLazy is synchronized (kotlin.lazy), so the SceneLoader is built once, on the
     * first call and reused after that.
     */
    public static final SceneLoader getFactory() {
        return (SceneLoader) factoryLazy.getValue();
    }

    /**
     * Returns the effect for a subtitle directory. The effect is created through EffectBase.create
     * with an aspect bucket from the current view size and cached in themeCache by path. A null or
     * empty dir, or a path that does not exist, gives null.
     */
    public static final EffectBase getSubtitleEffect(String dir, int version) {
        EffectBase effect = null;
        if ((dir != null) && (dir.length() > 0)) {
            if (!FileUtils.fileExists(dir)) {
                return null;
            }

            float time;
            // If viewHeight is 0, the float division gives Infinity, or NaN when the width is also
            // 0. Both fail every test below and end at 16/9.
            float scale = (float) viewWidth / (float) viewHeight;
            // Sorts the width/height ratio into five aspects: below 9/14 gives 9/16, below 9/10
            // gives 3/4, up to 10/9 gives 1, up to 14/9 gives 4/3, and anything above gives 16/9.
            // For example, 1080x1920 gives 0.5625, which is below 0.643, so 9/16. 1080x1350 gives
            // 0.8, so 3/4. 1920x1080 gives 1.78, so 16/9.
            if (scale < 9.0f / 14.0f) {
                time = 9.0f / 16.0f;
            } else if (scale < 9.0f / 10.0f) {
                time = 3.0f / 4.0f;
            } else if (scale <= 10.0f / 9.0f) {
                time = 1.0f;
            } else if (scale <= 14.0f / 9.0f) {
                time = 4.0f / 3.0f;
            } else {
                time = 16.0f / 9.0f;
            }

            // The test uses containsKey, not a null check, so a null returned by create is cached
            // as well. Later calls then return that null without trying to create again.
            if (!themeCache.containsKey(dir)) {
                effect = EffectBase.create(dir, time, version);
                themeCache.put(dir, effect);
            } else {
                effect = themeCache.get(dir);
                // time is always one of the five constants above, so the exact float compare
                // matches whenever the bucket is unchanged. A cached effect built for another
                // bucket is moved to the new one through seek instead of being rebuilt. version
                // only matters on a cache miss.
                if((effect != null) && (effect.getTime() != time)) {
                    Log.e("rroe", "rroe getSubtitleFxAspectFromU3dPath() aspect: " + time + " | " + effect.getTime());
                    effect.seek(time);
                }
            }
        }
        return effect;
    }

    /**
     * Works like getSubtitleEffect, but caches in sceneCache, always creates with version 0, and
     * its entries are released by releaseAll.
     */
    public static final EffectBase loadScene(String dir) {
        EffectBase effect = null;
        if ((dir != null) && (dir.length() > 0)) {
            if (!FileUtils.fileExists(dir)) {
                return null;
            }
            // The map is created only after the path check passes, so a null, empty or missing
            // path leaves sceneCache null.
            if (sceneCache == null) {
                sceneCache = new HashMap<>();
            }

            float aspect;
            float scale = (float) viewWidth / (float) viewHeight;
            // Uses the same five buckets as getSubtitleEffect. For example, a 1080x1080 view gives
            // 1.0, which lies between 9/10 and 10/9, so the aspect is 1.
            if (scale < 9.0f / 14.0f) {
                aspect = 9.0f / 16.0f;
            } else if (scale < 9.0f / 10.0f) {
                aspect = 3.0f / 4.0f;
            } else if (scale <= 10.0f / 9.0f) {
                aspect = 1.0f;
            } else if (scale <= 14.0f / 9.0f) {
                aspect = 4.0f / 3.0f;
            } else {
                aspect = 16.0f / 9.0f;
            }

            Log.d("jdoe", "Load Scene, " + dir);
            if (sceneCache != null) {
                if (!sceneCache.containsKey(dir)) {
                    effect = EffectBase.create(dir, aspect, 0);
                    sceneCache.put(dir, effect);
                } else {
                    effect = sceneCache.get(dir);
                    // A cached scene built for another bucket is moved to the new aspect through
                    // seek rather than rebuilt, so every caller for one path gets the same object.
                    if ((effect != null) && (effect.getTime() != aspect)) {
                        Log.e("rroe", "rroe getFxFromU3dPath() aspect: " + aspect + " | " + effect.getTime());
                        effect.seek(aspect);
                    }
                }
            }
        }
        return effect;
    }

    /**
     * Set once in the static block below to Kotlin's lazy wrapper around
     * FactoryInitializer.INSTANCE. getFactory casts its value to SceneLoader.
     */
    public static final Lazy factoryLazy;
    static {
        factoryLazy = LazyKt.lazy(FactoryInitializer.INSTANCE);
    }
}
