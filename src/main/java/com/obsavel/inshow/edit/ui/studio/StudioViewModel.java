/*
 * Holds the studio list for StudioActivity. The LiveData exposed as studios is the same object as
 * mutableStudios, so any list set on the mutable one reaches the activity's observer. The
 * repository and DAO are only stored here.
 */
package com.obsavel.inshow.edit.ui.studio;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.common.data.entity.StudioEntity;
import com.obsavel.framework.common.data.source.local.StudioDao;
import com.obsavel.framework.core.base.BaseViewModel;

import java.util.List;

import repository.VeEditRepository;

public final class StudioViewModel
        extends BaseViewModel {

    public final VeEditRepository repository;
    public final StudioDao studioDao;
    public final MutableLiveData<List<StudioEntity>> mutableStudios;
    public final LiveData<List<StudioEntity>> studios;

    public StudioViewModel(VeEditRepository repository, StudioDao studioDao) {
        super();
        this.repository = repository;
        this.studioDao = studioDao;
        // Starts with no value, so observers receive nothing until a list is set.
        this.mutableStudios =  new MutableLiveData<>();
        this.studios = this.mutableStudios;
    }

}
