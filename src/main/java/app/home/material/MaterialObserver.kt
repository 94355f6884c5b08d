/*
 * One Observer class serves two LiveData streams. A kind of 0 handles the material list and may
 * insert a native ad entry. Any other kind maps status codes onto the adapter's load-more module.
 */
package app.home.material

import androidx.lifecycle.Observer
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.lib_ad.ads.nativead.MaterialListNativeAd

class MaterialObserver(
    private val owner: MaterialFragment, private val kind: Int
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> owner.apply {
                val materials = o as MutableList<MaterialEntity>
                val tagId = tagId
                val isCollect = tagId == -1
                // Reserve position 1 for the native ad item (id -1) unless it is already there
                if (!isCollect && MaterialListNativeAd.Holder.INSTANCE.getINSTANCE().isLoaded() && materials.size >= 1) {
                    // With a single item the ad entry goes after it. With more items it goes at
                    // index 1 unless an id -1 entry is already there, so repeated emissions of the
                    // same list do not add a second ad.
                    if (materials.size > 1) {
                        if (materials[1].id != -1) {
                            materials.add(1, MaterialEntity(-1))
                        }
                    } else {
                        materials.add(1, MaterialEntity(-1))
                    }
                }
                adapter.setDiffNewData(materials)
            }

            else -> owner.apply {
                // 1 completes the current load, -1 marks it failed, and 0 ends paging. Other
                // values, including null, change nothing.
                when (o as Int?) {
                    1 -> adapter.loadMoreModule.loadMoreComplete()
                    -1 -> adapter.loadMoreModule.loadMoreFail()
                    0 -> adapter.loadMoreModule.loadMoreEnd()
                }
            }
        }
    }
}
