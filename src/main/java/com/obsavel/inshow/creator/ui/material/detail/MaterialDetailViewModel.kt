/*
 * Holds the material list for the detail screen and runs storage work for it. setMaterials fills
 * the shared list and updateMaterialEntry swaps one entry by id. download hands the material and
 * this view model to loadMaterialStateCoroutine through launchOnIO, and save inserts the material
 * through the DAO.
 */
package com.obsavel.inshow.creator.ui.material.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsavel.framework.common.base.BaseProgressViewModel
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.local.MaterialDao
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.framework.core.lifecycle.SingleLiveEvent
import logging.Logger2 as Logger
import app.materialdetail.loadMaterialStateCoroutine
import app.creator.data.CreatorRepository

class MaterialDetailViewModel(
    val repository: CreatorRepository,
    val materialDao: MaterialDao
) : BaseProgressViewModel() {

    val mutableMaterials = MutableLiveData<List<MaterialEntity>>()

    val materials: LiveData<List<MaterialEntity>> = mutableMaterials

    val author: LiveData<MaterialEntity> = MutableLiveData()

    @JvmField val pageIndex = MutableLiveData<Int>()

    val eventSignal = SingleLiveEvent<Unit>()

    // Fires when a material opened by id (banner or push) could not be loaded.
    val loadFailed = SingleLiveEvent<Unit>()

    fun download(material: MaterialEntity) {
        try {
            launchOnIO { loadMaterialStateCoroutine(material, this@MaterialDetailViewModel) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun save(material: MaterialEntity) {
        launchOnIO {
            // runCatching keeps a failed insert from propagating out of the coroutine, and only a
            // success is logged.
            kotlin.runCatching {
                materialDao.insertAll(arrayOf(material))
            }.apply {
                if (isSuccess) {
                    Logger.info("save: 素材下载记录插入成功: [materialId=${material.id}]")
                }
            }
        }
    }

    // Replaces the listed material that has the same id and republishes the list.
    fun updateMaterialEntry(material: MaterialEntity) {
        mutableMaterials.apply {
            // indexOfFirst returns -1 when no id matches, and takeIf drops that case, so the list
            // stays unchanged.
            value?.indexOfFirst { it.id == material.id }
                ?.takeIf { it >= 0 }
                ?.let { (value as MutableList<MaterialEntity>)[it] = material }
            // The same list is posted back, even with no match, so observers are notified again.
            postValue(value)
        }
    }

    fun setMaterials(materials: List<MaterialEntity>?) {
        // A null or empty input leaves the current list untouched.
        if (materials?.isNotEmpty() == true) {
            this.mutableMaterials.value = materials
        }
    }
}
