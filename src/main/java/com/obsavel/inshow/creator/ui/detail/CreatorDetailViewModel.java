/*
 * Holds the state of the creator detail screen: the creator being shown and its list of materials,
 * plus the CreatorRepository it was constructed with. Each value is kept as a MutableLiveData
 * paired with a read-only LiveData view of the same object.
 */
package com.obsavel.inshow.creator.ui.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.common.data.entity.CreatorEntity;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.core.base.BaseViewModel;

import app.creator.data.CreatorRepository;

import java.util.List;

public final class CreatorDetailViewModel extends BaseViewModel {
  public final CreatorRepository repository;
  public final MutableLiveData<List<MaterialEntity>> mutableMaterials;
  /**
   * Same instance as mutableMaterials, typed as LiveData so observers get no setter.
   */
  public final LiveData<List<MaterialEntity>> materialsLiveData;
  public final MutableLiveData<CreatorEntity> mutableCreator;
  public final LiveData<CreatorEntity> creatorLiveData;

  public CreatorDetailViewModel(CreatorRepository repository) {
    super();
    this.repository = repository;
    this.mutableMaterials = new MutableLiveData<>();
    this.materialsLiveData = this.mutableMaterials;
    this.mutableCreator = new MutableLiveData<>();
    this.creatorLiveData = this.mutableCreator;
  }
}
