package com.obsavel.inshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Lets the app's own code run on the main looper, as the start command and the tests do. */
public final class Screens {
    private Screens() {
    }

    /** Robolectric's media player plays nothing until told what a source holds: any source is a short clip. */
    public static void playAnyMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Idles the main looper for up to ms, returning the next activity that the app starts. */
    public static Intent nextStarted(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The picker's grid (the shown album's page) once it has at least count cells, idling up to 3 s. */
    public static RecyclerView pickerGrid(Activity picker, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        RecyclerView grid;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grid = picker.findViewById(R.id.recyclerview);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() >= count) break;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return grid;
    }
}
