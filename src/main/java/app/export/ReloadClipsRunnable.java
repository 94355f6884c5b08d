/*
 * Logs two messages under the ToolScreenLog category. Then, while holding the EditorView's
 * threadPool lock, it resets the view's init-data index window, reloads its data and reapplies the
 * current playing layer.
 */
package app.export;

import logging.LogConfig;
import logging.Logger2;

public class ReloadClipsRunnable implements Runnable {
    public final EditorView view;
    
    public ReloadClipsRunnable(EditorView editorView) {
        view = editorView;
    }
    
    @Override
    public void run() {
        Logger2.instance.log(((LogConfig)ToolScreenLog.instance).getLogCategory(), new Object[]{"MyView", 
			"FX_STATE_BACKGROUND_EXPORT_INIT_FINISHED MyView.reloadClips reloadType:0"});
        Logger2.instance.log(((LogConfig)ToolScreenLog.instance).getLogCategory(), new Object[]{"MyView", 
	"FX_STATE_BACKGROUND_EXPORT_INIT_FINISHED Init TestClass MyView.reloadClips reloadType:0"});
        view.threadPool.lock();
        // Both indices are reset to -1 before initData2 runs with 0 and false. The playing layer
        // is reapplied only after that reload has finished.
        view.initDataStartIndex = -1;
        view.initDataEndIndex = -1;
        view.initData2(0, false);
        view.applyPlayingLayer(view.currentLayerIndex);
        view.threadPool.unlock();
    }
}
