/*
 * Holds the volume screen's label text as LiveData for views to observe.
 */
package com.obsavel.inshow.edit.ui.volume;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.core.base.BaseViewModel;

public final class VeVolumeViewModel extends BaseViewModel {
    public final MutableLiveData<CharSequence> volumeText = new MutableLiveData<>();
}
