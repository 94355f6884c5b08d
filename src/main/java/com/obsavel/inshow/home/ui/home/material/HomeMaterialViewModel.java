/*
 * Holds the state behind a paged grid of materials: the selected category, an "all" flag, a
 * refresh flag, a status code, the page number and the loaded list. selectCategory records the
 * choice, derives the "all" flag and then calls refresh. refresh resets the page and launches one
 * of two suspend loaders on the IO dispatcher with a true argument. loadMore advances the page and
 * launches loadMaterial with false. Each loader is handed this view model itself, so it works from
 * the page and the LiveData fields set just before the launch.
 */
package com.obsavel.inshow.home.ui.home.material;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.core.base.BaseViewModel;
import com.obsavel.framework.core.ext.CoroutineExtKt;

import app.home.material.LoadCollectSuspendLambdaKt;
import app.home.material.MaterialLoadContinuationKt;
import app.data.MaterialRepository;

import java.util.List;

public final class HomeMaterialViewModel extends BaseViewModel {

    public final MaterialRepository repository;

    public final MutableLiveData<List<MaterialEntity>> mutableMaterials;
    /**
     * Points at the same object as mutableMaterials, typed as LiveData so observers can read the
     * list but not set it.
     */
    public final LiveData<List<MaterialEntity>> materials;

    public final MutableLiveData<Boolean> mutableCategoryAll = new MutableLiveData<>(false);

    public final MutableLiveData<Integer> selectedCategory = new MutableLiveData<>();

    public final MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();

    public final MutableLiveData<Integer> statusCode = new MutableLiveData<>();

    /**
     * Page counter for the loaders: refresh sets it to 1 and loadMore increments it before
     * launching, so the first loadMore after a refresh asks for page 2.
     */
    public int page;

    public HomeMaterialViewModel(MaterialRepository repository) {
        this.repository = repository;
        mutableMaterials = new MutableLiveData<>();
        materials = mutableMaterials;

    }

    public final void selectCategory(final int category) {
        selectedCategory.setValue(category);
        // -1 is the only value that sets the flag. For example, selectCategory(-1) stores true and
        // selectCategory(3) stores false.
        mutableCategoryAll.setValue(-1 == category);
        refresh();
    }

    public final void refresh() {
        // Reset before the launch so the loader started below already sees page 1.
        page = 1;
        isRefreshing.setValue(true);
        // Boolean.TRUE.equals treats a null value as false. The flag starts false, so
        // loadMaterial runs until -1 is selected.
        if (Boolean.TRUE.equals(mutableCategoryAll.getValue())) {
            CoroutineExtKt.launchOnIO(this, (scope, continuation) -> LoadCollectSuspendLambdaKt.loadCollect(this, true, continuation));
        } else {
            CoroutineExtKt.launchOnIO(this, (scope, continuation) -> MaterialLoadContinuationKt.loadMaterial(this, true, continuation));
        }
    }

    /**
     * The grid reached its end: the next page is fetched and appended, since it is no refresh.
     */
    public final void loadMore() {
        page++;
        CoroutineExtKt.launchOnIO(this, (scope, continuation) -> MaterialLoadContinuationKt.loadMaterial(this, false, continuation));
    }
}
