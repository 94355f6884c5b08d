@file:JvmName("HomeLoadKt")

package com.obsavel.inshow.home.ui.home

import app.data.HomeDataSource
import app.data.MaterialRepository
import com.obsavel.framework.common.data.source.remote.isSuccessful
import home.data.remote.HomeRemoteDataSource
import home.data.remote.PipTypeRequest

/**
 * The server source behind the view model's repository (MaterialRepository.api), or the home
 * remote source itself when the repository is another kind.
 */
private val HomeViewModel.source: HomeDataSource
    get() = (homeRepository as? MaterialRepository)?.api ?: HomeRemoteDataSource

/**
 * Posts the home categories; a failed request posts an empty list, so the page still gets its
 * collection page.
 */
suspend fun loadPipTypes(model: HomeViewModel) {
    val response = model.source.getPipTypeList(PipTypeRequest())
    model.pipTypesMutable.postValue(if (response.isSuccessful()) response.pipTypelist.orEmpty() else emptyList())
}

/**
 * Posts the adverts of the home top banner; a failed request posts an empty list.
 */
suspend fun loadAdverts(model: HomeViewModel) {
    val response = runCatching { model.source.getTopBanners() }.getOrNull()
    model.advertsMutable.postValue(response?.body()?.advertlist.orEmpty())
}
