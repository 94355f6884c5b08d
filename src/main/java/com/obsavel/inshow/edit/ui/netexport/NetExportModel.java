package com.obsavel.inshow.edit.ui.netexport;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.core.base.BaseViewModel;

import repository.VeEditRepository;

/**
 * All three values start at 8 instead of being empty. An observer therefore gets a value as soon
 * as it subscribes.
 */
public final class NetExportModel extends BaseViewModel {
    public final VeEditRepository repository;

    public final LiveData<Integer> progressLive;

    public final LiveData<Integer> stateLive;

    public final LiveData<Integer> countLive;

    /**
     * The same three values under the names the face swap export screen sets them by: the
     * privilege entry (progressLive), the ad area as a whole (stateLive) and the ad banner
     * container (countLive).
     */
    public final MutableLiveData<Integer> privilegeVisible;

    public final MutableLiveData<Integer> isAdVisible;

    public final MutableLiveData<Integer> adBannerVisible;

    public NetExportModel
            (VeEditRepository melvaLioRepository
                    ) {
        super();
        repository = melvaLioRepository;

        progressLive = privilegeVisible = new MutableLiveData<>(8);
        stateLive = isAdVisible = new MutableLiveData<>(8);
        countLive = adBannerVisible = new MutableLiveData<>(8);
    }

}
