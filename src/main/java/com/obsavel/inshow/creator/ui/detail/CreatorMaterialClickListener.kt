/*
 * Sends a tapped creator material to the material detail screen, bundling the item, its index, a
 * source tag and the full list from the activity's view model.
 */
package com.obsavel.inshow.creator.ui.detail

import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.router.routeTo
import com.obsavel.inshow.creator.ui.adapter.CreatorMaterialAdapter

class CreatorMaterialClickListener(private val activity: CreatorDetailActivity) :
    CreatorMaterialAdapter.MaterialActionListener {

    override fun onItemClick(item: MaterialEntity) {
        // A null list gives index 0, while an item absent from the list gives indexOf's -1.
        onMaterialClick(item, activity.viewModel.mutableMaterials.value?.indexOf(item) ?: 0)
    }

    override fun onMaterialClick(item: MaterialEntity, position: Int) {
        activity.routeTo("/creator//material/detail", {
            // The author is attached to the item before it is parceled, so the detail screen
            // receives it inside the material.
            item.materialAuthor = activity.viewModel.creatorLiveData.value
            withParcelable("key_material", item)
            withInt("key_material_index", position)
            withString("key_material_source", "detail_source_creator")
            withParcelableArrayList(
                "key_material_data",
                activity.viewModel.mutableMaterials.value as ArrayList<MaterialEntity>
            )
        })
    }
}
