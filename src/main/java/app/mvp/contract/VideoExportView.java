package app.mvp.contract;

import java.io.File;

import app.mvp.presenter.VideoExportPresenter;

/**
 * Player view for exporting a video. It reports progress and exporting or cancelled state, and can
 * start an export to a file.
 */
public interface VideoExportView extends PlayerView<VideoExportPresenter> {

    int getProgress();

    void setExportState(boolean begin, boolean successful);

    boolean isExporting();

    void cancel();

    boolean isCancelled();

    void exportTo(File file, boolean disableVideo, int stateCode);

}
