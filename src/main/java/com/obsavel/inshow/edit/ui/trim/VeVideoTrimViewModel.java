package com.obsavel.inshow.edit.ui.trim;

import androidx.lifecycle.d0_2;

import com.obsavel.framework.core.base.BaseViewModel;

/**
 * Trim screen state: the current time as a Float and the duration as display text.
 */
public final class VeVideoTrimViewModel extends BaseViewModel {
    public final d0_2<Float> currentTime = new d0_2<>();
    public final d0_2<CharSequence> durationText = new d0_2<>();
}
