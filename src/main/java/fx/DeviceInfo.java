/*
 * Answers device-capability and effect-configuration questions through static helpers.
 * shouldUseHighQuality caches a GL ES-derived level in gpuLevel on its first call, then combines
 * it with an OS check and total memory. The effect helpers read sound.json or config.json beside
 * an effect path and fall back to fixed defaults when files, keys or parsing fail. Coordinate
 * mapping and aspect-ratio bucketing are stateless arithmetic.
 */
package fx;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import device.DeviceLevel;
import editor.timeline.AppHolder;
import app.fx.VideoThemeEffect.TimeCurve;
import app.util.FileUtils;

public class DeviceInfo {
    /**
     * Starts at 1, which shouldUseHighQuality treats as not yet computed; every level it assigns
     * is 2 to 6, so the GL query runs once unless something sets this back to 1.
     */
    public static int gpuLevel = 1;

    public static boolean shouldUseHighQuality(){
        if(gpuLevel == 1){
            ActivityManager activityManager = (ActivityManager) AppHolder.context.getSystemService(
                    AppHolder.context.ACTIVITY_SERVICE);
            ConfigurationInfo configInfo = activityManager.getDeviceConfigurationInfo();
            int level = 3;
            // reqGlEsVersion holds the major version in the upper 16 bits and the minor in the
            // lower, so these cases are 1.1, 3.0, 3.1 and 3.2; 2.0 and unlisted values keep 3.
            switch(configInfo.reqGlEsVersion) {
                case 131072:
                default:
                    break;
                case 65537:
                    level = 2;
                    break;
                case 196608:
                    level = 4;
                    break;
                case 196609:
                    level = 5;
                    break;
                case 196610:
                    level = 6;
            }

            gpuLevel = level;
        }
        int mem = DeviceLevel.getLevel(gpuLevel) ;
        // Below 3 the answer is always false; at 3 or more, mem is replaced by a memory tier
        // below, so the result is true only when total memory exceeds 1.5 GB.
        if(mem >= 3){
            // Before Android N the method returns false unless the reflective BuildEx lookup
            // reports the brand harmony.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                boolean isHarmonyOs = false;
                try {
                    Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
                    // Any failure in the class lookup or method call leaves isHarmonyOs false.
                    Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
                    isHarmonyOs = "harmony".equals(osBrand);
                } catch (Exception e) {
                    // BuildEx is missing on non-Huawei builds
                }
                if(!isHarmonyOs){
                    return false;
                }
            }
            // The reported megabytes are divided by 1024 and compared as gigabytes: 4096 gives
            // 4.0, tier 2, true; 1536 gives exactly 1.5, tier 1, false.
            double totalMemoryGb = FileUtils.getTotalMemoryMb(AppHolder.context) / 1024.0;
            if(totalMemoryGb > 5.0){
                mem = 7;
            }else{
                if(totalMemoryGb > 1.5){
                    mem = 2;
                }else{
                    mem = 1;
                }
            }
        }else{
            mem = 1;
        }
        return mem > 1;
    }

    /** True when the device reports OpenGL ES 3.0 or later (reqGlEsVersion 0x30000 and up). */
    public static boolean supportsGles3() {
        ActivityManager activityManager = (ActivityManager) AppHolder.context.getSystemService(
                Context.ACTIVITY_SERVICE);
        ConfigurationInfo configInfo = activityManager.getDeviceConfigurationInfo();
        return configInfo.reqGlEsVersion >= 0x30000;
    }

    /*坐标变换*/
    public static float convertCoordinate(float originBegin,  float originEnd, float targetBegin, float targetEnd, float originCoord){
        // Maps originCoord linearly from the origin span onto the target span: origin 0..10,
        // target 100..200, coord 5 gives 5/10*100+100 = 150. Reversed spans flip the direction,
        // and coordinates outside the span extrapolate.
        float v1 = targetEnd - targetBegin;
        // Near-zero spans log and return 0 instead of dividing by them.
        if (Math.abs(v1) < 0.00001f) {
            Log.e("Utility", "Utility: CoordinateConversion: distance between targetEnd and targetBegin is too narrow!");
            return 0;
        }
        float v2 = originEnd - originBegin;
        if (Math.abs(v2) < 0.00001f) {
            Log.e("Utility", "Utility: CoordinateConversion: distance between originEnd and originBegin is too narrow!");
            return 0;
        }
        return (originCoord - originBegin) / v2 * v1 + targetBegin;
    }

    /**
     * Returns 1 when no config is found, parsing fails before EngineType is read, or EngineType is
     * absent or false; 2 when EngineType is true; 3 when an effectList entry's path matches this
     * effect and its is_append_clip is 3.
     */
    public static int getEffectType(String effectName, int parentType){
        boolean isNewEngine = false;
        try {

            String configString = null;
            // Types 2 and 3 read only sound.json; type 0 tries the parent folder's config.json
            // first, and the effect's own config.json is read for every other type or when that
            // parent file is null or empty.
            if(parentType == 2 || parentType == 3){
                 configString = FileUtils.readTextFile(effectName + "/sound.json");
            } else {
                if( parentType == 0 ) {
                    configString = FileUtils.readTextFile(effectName + "/../config.json");
                }
                if (TextUtils.isEmpty(configString)) {
                    configString = FileUtils.readTextFile(effectName + "/config.json");
                }
            }

            if ( configString == null) {
                return 1;
            }

            JSONObject jObj = new JSONObject(configString);
            boolean hasEngineType = jObj.has("EngineType");
            isNewEngine = hasEngineType && jObj.getBoolean("EngineType");

            if (isNewEngine) {
                // Keeps the last path segment plus the two characters before its slash: "a/bc/xy"
                // has its last slash at 4, so the substring from 2 is "bc/xy". Without a slash the
                // index is -3 and throws, and since isNewEngine is already true the method returns
                // 2.
                String relativePath = effectName.substring(effectName.lastIndexOf('/') - 2);
                JSONArray effectList = jObj.getJSONArray("effectList");
                JSONObject effectItem;
                for(int i = 0 ;i < effectList.length();i++){
                    effectItem = effectList.getJSONObject(i);
                    String effectPath = effectItem.has("path")?effectItem.getString("path"):"";
                    if (effectPath.equals(relativePath)) {
                        boolean isAppendClip  = effectItem.has("is_append_clip") && effectItem.getInt("is_append_clip")==3;
                        if(isAppendClip){
                            return 3;
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after any caught exception too, so a failure after EngineType was read as true
        // still yields 2.
        if(isNewEngine){
            return 2;
        }else{
            return 1;
        }
    }

    /**
     * Returns 0 when neither file exists or parsing fails, 1 when the config lacks play_mode,
     * otherwise its integer value.
     */
    public static int getPlayMode(String effectName){
        int playMode = 0;

        try {
            String configString = FileUtils.readTextFile(effectName + "/sound.json");
            if (configString == null) {
                configString = FileUtils.readTextFile(effectName + "/config.json");
                if (configString == null) {
                    return 0;
                }
            }

            JSONObject jObj = new JSONObject(configString);
            if (jObj.has("play_mode")) {
                playMode = jObj.getInt("play_mode");
            } else {
                playMode = 1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return playMode;
    }
    /**
     * Duration comes from the duration key as an int; a missing file or key gives 2000, but a
     * parse exception leaves the initial 0.
     */
    public static float getDuration(String effectName){
        float duration = 0;

        try {
            String configString = FileUtils.readTextFile(effectName + "/sound.json");
            if (configString == null) {
                configString = FileUtils.readTextFile(effectName + "/config.json");
                if (configString == null) {
                    return 2000;
                }
            }

            JSONObject jObj = new JSONObject(configString);
            if (jObj.has("duration")) {
                duration = jObj.getInt("duration");
            } else {
                duration = 2000;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return duration;
    }

    /**
     * Reads only the parent folder's config.json. translationType defaults to 3; clip_duration
     * values and effectList durations are divided by 1000, so 1500 becomes 1.5. A missing
     * clip_duration or effectList array makes length() throw, which the catch turns into a null
     * return, as it does for an item without duration.
     */
    public static TimeCurve parseTiming(String effectName){
        try {
            String configString = FileUtils.readTextFile(effectName + "/../config.json");
            if (configString == null) {
                return null;
            }

            JSONObject jObj = new JSONObject(configString);
            TimeCurve timeCurve = new TimeCurve();
            timeCurve.mode = jObj.has("translationType") ? jObj.getInt("translationType") : 3;
            JSONArray clip_duration = jObj.has("clip_duration") ? jObj.getJSONArray("clip_duration") : null;
            timeCurve.segmentLengths = new float[clip_duration.length()];

            int i;
            for(i = 0; i < clip_duration.length(); ++i) {
                timeCurve.segmentLengths[i] = ((float)clip_duration.getInt(i)) / 1000.0F;
            }

            JSONArray effectList = jObj.has("effectList") ? jObj.getJSONArray("effectList") : null;
            timeCurve.segmentOffsets = new float[effectList.length()];

            for(i = 0; i < effectList.length(); ++i) {
                JSONObject effectItem = effectList.getJSONObject(i);
                timeCurve.segmentOffsets[i] = ((float)effectItem.getInt("duration")) / 1000.0F;
            }

            return timeCurve;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Thresholds must stay in descending order, since getScaleLevel takes the first one the ratio
     * exceeds.
     */
    public static float[] ratios = new float[]{1.5555556F, 1.1666667F, 0.875F, 0.65625F};

    /**
     * Levels do not rise with the ratio: 1.8 gives 2, 1.0 gives 1 (above 0.875 but not 1.1666667),
     * 0.5 gives 4; a ratio equal to a threshold falls to the next lower bucket.
     */
    public static int getScaleLevel(double ratio) {
        int level = 0;

        if(ratio > ratios[0]){
            level = 2;
        }else if(ratio > ratios[1]){
            level = 3;
        }else if(ratio > ratios[2]){
            level = 1;
        }else if(ratio > ratios[3]){
            level = 5;
        }else{
            level = 4;
        }


        return level;
    }

}
