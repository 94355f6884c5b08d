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
            try {
                System.loadLibrary("c++_shared");
                System.loadLibrary("yuv");
                System.loadLibrary("sndtouch");
                System.loadLibrary("yzffmpeg");
                System.loadLibrary("aveditor");
                System.loadLibrary("yzijksdl");
                System.loadLibrary("yzijkplayer");
                // Set only once every library is loaded, so no caller skips ahead of the loading.
                initialized = true;
            } catch (UnsatisfiedLinkError e) {
                // Without the engine's libraries (a desktop JVM) the failure is an exception the
                // callers catch, and the next call tries again.
                initialized = false;
                throw new IllegalStateException("video engine libraries are missing", e);
            }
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
