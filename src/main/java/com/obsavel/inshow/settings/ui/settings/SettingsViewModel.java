/*
 * Holds two LiveData values for the settings screen and reloads both from preferences each time
 * refreshStatus runs.
 */
package com.obsavel.inshow.settings.ui.settings;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.mmkv.VipPref;
import com.obsavel.framework.core.base.BaseViewModel;

public final class SettingsViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> googlePlaySub = new MutableLiveData<>();
    public final MutableLiveData<Integer> pariseVisible = new MutableLiveData<>(8);

    public final void refreshStatus() {
        this.googlePlaySub.setValue(VipPref.getGooglePlaySub());
        MutableLiveData<Integer> visible = this.pariseVisible;
        Integer pariseStatus = AdPref.getPariseStatus();
        // A status of exactly 1 gives 0, while null or any other number gives 8; for example, a
        // status of 2 gives 8, the same as the initial value.
        visible.setValue(pariseStatus == null || pariseStatus != 1 ? 8 : 0);
    }
}
