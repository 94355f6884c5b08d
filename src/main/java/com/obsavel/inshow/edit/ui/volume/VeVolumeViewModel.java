package com.obsavel.inshow.edit.ui.volume;

import androidx.lifecycle.d0_2;

import com.obsavel.framework.core.base.BaseViewModel;

/**
 * Volume screen state, holding only the volume label as display text.
 */
public final class VeVolumeViewModel extends BaseViewModel {
    public final d0_2<CharSequence> volumeText = new d0_2<>();
}
