package sorting;

import java.util.Comparator;

import app.editor.clip.SoundEntity;

/**
 * Orders the project's sounds by where they start on the timeline, earliest first.
 */
public final class SoundComparator implements Comparator<SoundEntity> {
    @Override
    public int compare(SoundEntity a, SoundEntity b) {
        return Long.compare(a.gVideoStartTime, b.gVideoStartTime);
    }
}
