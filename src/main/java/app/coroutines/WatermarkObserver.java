/*
 * Shared observer that switches the watermark setting off in VipPref on every change, ignoring the
 * emitted value.
 */
package app.coroutines;

import androidx.lifecycle.Observer;

import com.obsavel.framework.common.mmkv.VipPref;

public final class WatermarkObserver implements Observer {
    public static final WatermarkObserver INSTANCE = new WatermarkObserver();

    @Override
    public final void onChanged(Object obj) {
        VipPref.setWatermarkOpen(false);
    }
}
