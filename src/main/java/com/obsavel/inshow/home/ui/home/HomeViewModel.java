/*
 * Holds the home screen's data: the category (PipTypeEntity) and advert lists, exposed as
 * read-only LiveData, plus the masking layer's visibility. Each load method launches an IO
 * coroutine through launchOnIO, which passes this view model and the coroutine continuation to the
 * matching HomeLoadKt function.
 */
package com.obsavel.inshow.home.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsavel.framework.common.data.entity.PipTypeEntity;
import com.obsavel.framework.core.base.BaseViewModel;
import com.obsavel.framework.core.ext.CoroutineExtKt;
import com.obsavel.inshow.home.data.entity.AdvertEntity;

import repository.HomeRepository;

import push.PushRepository;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeViewModel extends BaseViewModel {

    /**
     * Both repositories are required, and the constructor rejects null for either one.
     */
    public final HomeRepository homeRepository;
    public final PushRepository pushRepository;

    public final MutableLiveData<List<PipTypeEntity>> pipTypesMutable = new MutableLiveData<>();
    /**
     * Observers get this read-only view, while only code holding pipTypesMutable can post new
     * lists; adverts follows the same pattern.
     */
    public final LiveData<List<PipTypeEntity>> pipTypes = pipTypesMutable;

    public final MutableLiveData<List<AdvertEntity>> advertsMutable = new MutableLiveData<>();
    public final LiveData<List<AdvertEntity>> adverts = advertsMutable;

    /**
     * Visibility of the home page's masking layer (bound by the home layout); starts at 8 (GONE)
     * before any observer or update sets another value.
     */
    public final MutableLiveData<Integer> clearMasking = new MutableLiveData<>(8);

    public HomeViewModel(HomeRepository homeRepository, PushRepository pushRepository) {
        super();
        Intrinsics.checkNotNullParameter(homeRepository, "homeRepository");
        Intrinsics.checkNotNullParameter(pushRepository, "pushRepository");
        this.homeRepository = homeRepository;
        this.pushRepository = pushRepository;
        new MutableLiveData<>(Integer.valueOf(1));
    }

    /** Loads the home categories into pipTypes. */
    public final void loadPipTypes() {
        // Each call starts a new coroutine, so two calls run two loads that may finish in either
        // order.
        CoroutineExtKt.launchOnIO(this, (scope, continuation) -> HomeLoadKt.loadPipTypes(this, continuation));
    }

    /** Loads the top banner's adverts into adverts. */
    public final void loadAdverts() {
        CoroutineExtKt.launchOnIO(this, (scope, continuation) -> HomeLoadKt.loadAdverts(this, continuation));
    }

}
