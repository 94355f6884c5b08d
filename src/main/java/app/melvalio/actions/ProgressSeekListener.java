/*
 * Scrubs the background music for MelvaLioActivity. A user drag pauses playback, maps the bar
 * position onto the music duration, seeks the player, updates the time label and selects the
 * matching adapter item. Releasing the bar resumes playback only if the drag had paused it.
 */
package app.melvalio.actions;

import android.widget.SeekBar;
import android.widget.TextView;

import app.effect2.FxConfig;

import com.obsavel.inshow.edit.ui.MelvaLioActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MelvaLioActivity activity;

    public boolean wasPlaying;

    public ProgressSeekListener(MelvaLioActivity melvaLioActivity) {
        this.activity = melvaLioActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int prog, boolean fromUser) {
        // Only drags by the user seek; progress set by code is ignored.
        if (fromUser) {
            var mp = activity.playerView;
            boolean isPlaying = mp != null && mp.isPlaying();
            if (isPlaying) {
                activity.pausePlayback();
                wasPlaying = true;
            }
            var tm = activity.mediaCollection;
            FxConfig background = tm != null ? tm.backgroundMusic : null;
            Integer duration = background != null ? background.duration : null;
            // Without a music collection, background music or duration, nothing happens beyond the
            // pause.
            if (duration == null) {
                return;
            }
            // Scales progress by duration over the bar's maximum, using 1000 when the bar is null;
            // e.g. duration 30000, progress 250, max 1000 gives 7500, shown as 7 after the integer
            // division below.
            int position = ((duration) * prog) / (seekBar == null ? 1000 : seekBar.getMax());
            var view = activity.playerView;
            if (view != null) {
                view.seekTo(position);
            }
            TextView textView = MelvaLioActivity.getEditBinding(activity).tvPlayTime;
            textView.setText(activity.getViewModel().formatTime(position / 1000));
            var tm2 = activity.mediaCollection;
            FxConfig _background = tm2 != null ? tm2.backgroundMusic : null;
            if (_background != null) {
                // The item index comes from the position in seconds, as a float.
                int index = _background.slotNumAt(position / 1000.0f);
                var adapter = activity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                adapter.selectedPosition = index;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Objects.requireNonNull(activity);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // wasPlaying makes the resume undo only a pause made by this drag.
        if (wasPlaying) {
            activity.startPlayback();
            wasPlaying = false;
        }
        Objects.requireNonNull(activity);
    }
}
