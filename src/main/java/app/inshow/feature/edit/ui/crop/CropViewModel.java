package app.inshow.feature.edit.ui.crop;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.core.base.BaseViewModel;

/**
 * Crop screen state: the crop value, the same value as display text (shown in the tips text of
 * edit_activity_ve_crop), and the visibility of the timeline strip (the crop control), shown (0).
 */
public final class CropViewModel extends BaseViewModel {
    public final MutableLiveData<Float> cropValue = new MutableLiveData<>();
    public final MutableLiveData<CharSequence> cropValueText = new MutableLiveData<>();
    public final MutableLiveData<Integer> visibility = new MutableLiveData<>(0);
}
