/*
 * Groups platform entries, each tying an activity, material and platform id to face ids.
 */
package com.obsavel.framework.common.data.entity

data class ChangeFaceEntity(
    val platformlist: List<Platformlist>
) {
    data class Platformlist(
        val activity_id: String,
        val face_id: List<String>,
        val material_id: String,
        val platform_id: String
    )
}
