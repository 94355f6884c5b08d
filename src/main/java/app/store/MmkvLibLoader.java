/*
 * Loader that MMKV can use to load its native libraries through ReLinker with the application
 * context. A failure is logged and swallowed, so loadLibrary returns normally. Only Exception is
 * caught, so an Error still propagates to the caller.
 */
package app.store;

import android.app.Application;

import androidx.annotation.NonNull;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

import logging.Logger2;
import logging.LogCategory;

public final class MmkvLibLoader implements MMKV.LibLoader {
    public final Application application;

    public MmkvLibLoader(@NonNull Application application) {
        this.application = application;
    }

    @Override
    public final void loadLibrary(String name) {
        LogCategory category = LogCategory.LC_STORE_DATA;
        Logger2.instance.info(category, "加载库", name);
        try {
            ReLinker.loadLibrary(application, name);
        } catch (Exception e) {
            Logger2.instance.error(category, "mmkv相关库加载失败", name);
        }
    }
}
