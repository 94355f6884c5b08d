package hl.productor.aveditor;

import androidx.annotation.Keep;

public class AVEditorEnvironment {

    public static volatile boolean initialized = false;
    /**
     * Double-checked locking: the volatile flag lets later calls return without the lock, and the
     * second check under the lock stops two threads from loading the libraries twice.
     */
    public static void loadNativeLibraries() {
        if (initialized)
            return;
        synchronized (AVEditorEnvironment.class) {
            if (initialized)
                return;
            initialized = true;
            System.loadLibrary("c++_shared");
            System.loadLibrary("yuv");
            System.loadLibrary("sndtouch");
            System.loadLibrary("yzffmpeg");
            System.loadLibrary("aveditor");
            System.loadLibrary("yzijksdl");
            System.loadLibrary("yzijkplayer");
        }
    }

    public static native boolean nativeCheckAuthority(Object androidContext);

    @Keep
    private static void onLogFileCreated(Object logFilePath) {
        if ((String)logFilePath != null) {
            throw null;
        }
    }
}
