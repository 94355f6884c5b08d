/*
 * Observable state for the trim screen: the current playback time as a Float and the duration
 * label as text.
 */
package com.obsavel.inshow.edit.ui.trim;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.core.base.BaseViewModel;

public final class VeVideoTrimViewModel extends BaseViewModel {
    public final MutableLiveData<Float> currentTime = new MutableLiveData<>();
    public final MutableLiveData<CharSequence> durationText = new MutableLiveData<>();
}
