package com.obsavel.lib_nettemplate.templatenet

/**
 * The answer of every AI template server call: success and code give the state, content the uuid,
 * file id or result URL.
 */
data class ServiceResultBean(
    val code: Int = ErrorCode.SERVER_IN_ERROR,
    val message: String? = null,
    val content: String = "",
    val success: Boolean = false
)
