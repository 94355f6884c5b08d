package com.obsavel.inshow.edit.ui;

import com.obsavel.lib_ad.R;

import app.databinding3.VideoPlayerBinding;

/**
 * Main-thread part of MelvaLioActivity.onStarted: the preview reports that it started playing, so
 * the play button shows the pause icon, as startPlayback does.
 */
public final class PlayStateStartedTask implements Runnable {
    public final MelvaLioActivity activity;

    public PlayStateStartedTask(MelvaLioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((VideoPlayerBinding) activity.getBinding()).ivPlayStatus.setImageResource(R.drawable.btn_edit_pause);
    }
}
