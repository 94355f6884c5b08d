package com.obsavel.framework.common.data.enums

/**
 * Download state of a template; `state` is the number stored in MaterialEntity.downloadState.
 */
enum class DownloadStatus(val state: Int) {
    NONE(0),
    DOWNLOADING(1),
    PAUSED(2),
    COMPLETED(3),
    FAILED(4)
}
