/*
 * Callable that runs ContentFileOpener.openDirect(path, mode) on a worker thread and returns its
 * AssetFileDescriptor or null.
 */
package app.anr;

import java.util.concurrent.Callable;

public class OpenFdCallable implements Callable {
    public final String path;
    public final String mode;
    public OpenFdCallable(ContentFileOpener.OpenHook openHook, String str, String srcMode) {
        path = str;
        mode = srcMode;
    }

    @Override
    public Object call() {
        return ContentFileOpener.openDirect(path, mode);
    }
}
