/*
 * Watches the player of one list item. When the play state becomes 2 it marks that position
 * selected with preloading off, redraws it, and posts MaterialDetailRunnable type 1 on videoView
 * to resize the preview.
 */
package app.materialdetail;

import android.widget.FrameLayout;

import com.obsavel.inshow.creator.ui.adapter.MaterialListAdapter;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;

import kotlin.jvm.internal.Intrinsics;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoStateListener implements VideoView.OnStateChangeListener {

  public final MaterialDetailActivity activity;
  public final int position;

  public VideoStateListener(MaterialDetailActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  /**
   * Player-level state changes are ignored.
   */
  @Override
  public void onPlayerStateChanged(int playerState) {
  }

  @Override
  public void onPlayStateChanged(int state) {
    // Any other play state is ignored.
    if (state == 2) {
      MaterialDetailActivity activity = this.activity;
      int defaultIndex = MaterialDetailActivity.DEFAULT_INDEX;
      MaterialListAdapter adapter = activity.getAdapter();
      adapter.selectedPosition = this.position;
      // Clears the preload flag that MaterialDetailObserver's type 2 branch sets.
      adapter.isPreloadEnabled = false;
      adapter.notifyItemChanged(this.position);
      MaterialDetailActivity host = this.activity;
      FrameLayout videoView = host.videoView;
      // A null videoView throws UninitializedPropertyAccessException instead of posting.
      if (videoView != null) {
        videoView.post(new MaterialDetailRunnable(host, 1));
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("videoView");
        throw null;
      }
    }
  }
}
