/*
 * Holds the state shared by timeline effects: file name, version, size and a 2D transform. It also
 * gives default methods that do nothing, report success, return time 1 or report that no update is
 * needed, for subclasses to override. The static create() factory picks the concrete effect for a
 * folder from DeviceInfo and DeviceLevel codes. It then sets its version, loads it with
 * loadWithTime, and fills its animator from the folder's play mode and duration.
 */
package app.fx;

import device.DeviceLevel;
import fx.DeviceInfo;
import fx.TimelineEffect;
import logging.Logger2;
import app.export.ToolScreenLog;

import java.io.File;

public abstract class EffectBase extends TimelineEffect implements Cloneable {

    public String fileName = null;
    public int version = 0;
    public int width = 0;
    public int height = 0;

    public Vector2 trans = new Vector2(0.0f, 0.0f);
    public Vector2 scale = new Vector2(1.0f, 1.0f);
    public Vector3 anchor = new Vector3(0.0f, 0.0f, 1.0f);
    public float rotation = 0.0f;

    /**
     * Read by VideoThemeSection in subtitle mode 2: when true, the time remapping is skipped and
     * the raw time is kept.
     */
    public boolean reversed;

    public void release() {
    }


    @Override
    public void setParam(String name, float value) {
    }

    @Override
    public void setStringParam(String key, String value) {
    }

    public boolean seek(float time) {
        return true;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the trans, scale and anchor objects are
            // shared between the copy and the original until a subclass replaces them.
            return (EffectBase) super.clone();
        } catch (CloneNotSupportedException e) {
            // EffectBase is Cloneable, so Object.clone does not throw here.
            throw new IllegalStateException(e);
        }
    }


    public float getTime() {
        return 1;
    }

    public boolean load(String file) {
        return true;
    }

    public boolean loadWithTime(String file, float time) {
        return true;
    }

    public void setLength(float length) {
    }

    public void setRotation(float rotation) {
        // The sign is flipped here, while VideoThemeSection.setStringParam stores a "rotation"
        // value unchanged; both end up in the angle passed to Matrix.rotateM.
        this.rotation = -rotation;
    }

    public boolean needsUpdate(float time) {
        return false;
    }

    /**
     * Builds the effect for a folder. Only modeType 2 and 3 compute a scale level; otherwise the
     * level is 1. Material types 1 and 2 load "<level>.alvomex", e.g. level 2 gives
     * path/2.alvomex, falling back to path/1.alvomex when that file is missing. Any other type
     * loads path/data.xml into a VideoThemeSection.
     */
    public static EffectBase create(String alvomexPath, float filterAspect, int version) {
        int modeType = DeviceInfo.getEffectType(alvomexPath, version);
        int levelType = 1;
        if (modeType == 2 || modeType == 3) {
            levelType = DeviceInfo.getScaleLevel(filterAspect);
        }
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MaterialType", "MaterialType = " + levelType);
        EffectBase fx = null;
        String file = "";
        switch (DeviceLevel.materialType(modeType)) {
            case 1:
                file = alvomexPath + "/" + levelType + ".alvomex";
                if (!new File(file).exists()) {
                   file = alvomexPath + "/1.alvomex";
                }
                fx = new VideoThemeEffect();
                break;
            case 2:
                file = alvomexPath + "/" + levelType + ".alvomex";
                if (!new File(file).exists()) {
                    file = alvomexPath + "/1.alvomex";
                }
                fx = new VideoThemeEffect(true);
                break;
            default:
                file = alvomexPath + "/data.xml";
                fx = new VideoThemeSection();
                break;
        }
        // Version must be set before loadWithTime, because VideoThemeSection passes this.version
        // to ThemeData.loadTheme while loading.
        fx.version = version;
        fx.loadWithTime(file, filterAspect);
        fx.animator.index = DeviceInfo.getPlayMode(alvomexPath);
        // The folder's duration value is divided by 1000 into a float, so 2500 becomes 2.5.
        fx.animator.weight = (float) DeviceInfo.getDuration(alvomexPath) / 1000.0f;
        // Only a VideoThemeEffect whose mode is 5 gets a timing curve; the instanceof check keeps
        // the cast from being applied to a VideoThemeSection.
        if (fx.mode == 5 && fx instanceof VideoThemeEffect) {
            ((VideoThemeEffect)fx).curve= DeviceInfo.parseTiming(alvomexPath);
        }
        return fx;
    }


}
