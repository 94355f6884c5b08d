/*
 * Lets MMKV load its native libraries through ReLinker using the stored application, logging each
 * attempt. Exceptions during loading are logged rather than rethrown; Errors are not caught here.
 */
package app.settings2;

import logging.LogCategory;
import logging.Logger2;

import android.app.Application;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

public final class NativeLibLoader implements MMKV.LibLoader {
    public final Application application;

    public NativeLibLoader(Application application) {
        this.application = application;
    }

    @Override
    public final void loadLibrary(String libName) {
        Logger2.INSTANCE.debug(LogCategory.LC_STORE_DATA, "加载库", libName);
        try {
            ReLinker.loadLibrary(this.application, libName);
        } catch (Exception e) {
            Logger2.INSTANCE.error(LogCategory.LC_STORE_DATA, "mmkv相关库加载失败", libName);
        }
    }
}
