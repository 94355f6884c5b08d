/*
 * Fills a router Postcard with the tapped material, its index and the full current result list, so
 * the next screen can place the item in context.
 */
package app.search

import com.alibaba.android.arouter.facade.Postcard
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.inshow.home.ui.search.SearchActivity

@Suppress("UNCHECKED_CAST")
internal class MaterialRouteBlock(
   private val material: MaterialEntity,
   private val index: Int,
   private val activity: SearchActivity
) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withParcelable(
            "key_material",
            material
        )
        postcard.withInt(
            "key_material_index",
            index
        )

        // The unchecked cast assumes materials holds an ArrayList, which withParcelableArrayList
        // requires.
        val list = activity.viewModel.materials.value as ArrayList<MaterialEntity>
        postcard.withParcelableArrayList(
            "key_material_data",
            list
        )
    }

}
