package com.obsavel.lib_nettemplate.templatenet

/**
 * The result of TemplateService.upload: on SUCCESS, contentPath holds one result URL per uploaded
 * file, in the order of the paths.
 */
data class UploadResultBean(
    val errorCode: Int,
    val msg: String,
    val contentPath: ArrayList<String>?
)
