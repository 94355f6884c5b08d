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

    public NetExportModel
            (VeEditRepository melvaLioRepository
                    ) {
        super();
        repository = melvaLioRepository;

        progressLive = new MutableLiveData<>(8);
        stateLive = new MutableLiveData<>(8);
        countLive = new MutableLiveData<>(8);
    }

}
