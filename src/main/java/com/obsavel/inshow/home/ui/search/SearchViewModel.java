/*
 * Holds LiveData state for a search screen: keyword suggestions, search history, material results,
 * an empty-state flag, tab index, selected tab, a visibility value, a count and a page number.
 * Each list has a mutable field and a read-only LiveData alias pointing at the same object. Apart
 * from the constructor, the class declares no methods of its own.
 */
package com.obsavel.inshow.home.ui.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.common.base.BaseProgressViewModel;
import com.obsavel.framework.common.data.entity.KeywordsEntity;
import com.obsavel.framework.common.data.entity.MaterialEntity;

import app.data.SearchRepository;

import java.util.List;

public final class SearchViewModel extends BaseProgressViewModel{
    public final SearchRepository repository;

    public final MutableLiveData<List<KeywordsEntity>> mutableKeywords = new MutableLiveData<>();
    public final LiveData<List<KeywordsEntity>> keywords = mutableKeywords;

    public final MutableLiveData<List<KeywordsEntity>> mutableHistory = new MutableLiveData<>();
    public final LiveData<List<KeywordsEntity>> history = mutableHistory;

    public final MutableLiveData<List<MaterialEntity>> mutableMaterials = new MutableLiveData<>();
    public final LiveData<List<MaterialEntity>> materials = mutableMaterials;

    public MutableLiveData<Boolean> mutableShowEmpty = new MutableLiveData<>(false);

    public final MutableLiveData<Integer> mutableTabIndex = new MutableLiveData<>(0);

    /**
     * Holds an Android View visibility constant and starts at View.GONE, so a bound view stays
     * hidden until a new value is set.
     */
    public final MutableLiveData<Integer> mutableVisibility = new MutableLiveData<>(View.GONE);

    public final MutableLiveData<Integer> mutableSelectedTab = new MutableLiveData<>(0);

    public final MutableLiveData<Integer> mutableCount = new MutableLiveData<>(0);

    /**
     * Starts at 0, the int default, since the constructor does not set it.
     */
    public int page;

    public SearchViewModel(@NonNull final SearchRepository repository) {
        super();
        this.repository = repository;
    }
}
