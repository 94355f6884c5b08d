package com.obsavel.lib_nettemplate.templatenet

/**
 * Told the upload progress (0 and up) while TemplateService.upload runs.
 */
fun interface ProgressListener {
    fun OnProgress(progress: Int)
}
