package app.mvp.presenter;

import app.mvp.contract.PlayerPresenter;
import app.mvp.contract.VideoExportView;

/**
 * Presenter paired with VideoExportView.
 */
public interface VideoExportPresenter extends PlayerPresenter<VideoExportView> {
}
