/*
 * When invoked, calls stopExportVideo on AdConfig.enVideoExport, or does nothing if it is null.
 */
package com.sysalor.quickart.export

class VideoExportToolsStopAddMarkExportVideo1: Function0<Unit> {

    override fun invoke() {
        AdConfig.enVideoExport?.stopExportVideo()
    }
}
