package notch;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells which maker's ROM the device runs: EMUI, MIUI, OPPO (ColorOS) and VIVO (Funtouch) by the
 * version property each sets, any other name (SAMSUNG, say) by the device maker.
 */
public final class RomDetector {
    private RomDetector() {
    }

    public static boolean isRom(String rom) {
        if (rom == null) {
            return false;
        }
        switch (rom) {
            case "EMUI":
                return !TextUtils.isEmpty(SystemPropertyReader.get("ro.build.version.emui"));
            case "MIUI":
                return !TextUtils.isEmpty(SystemPropertyReader.get("ro.miui.ui.version.name"));
            case "OPPO":
                return !TextUtils.isEmpty(SystemPropertyReader.get("ro.build.version.opporom"));
            case "VIVO":
                return !TextUtils.isEmpty(SystemPropertyReader.get("ro.vivo.os.version"));
            default:
                return rom.equalsIgnoreCase(Build.MANUFACTURER);
        }
    }
}
