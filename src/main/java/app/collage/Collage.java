package app.collage;

import java.util.ArrayList;

import fx.TextureRenderer;

/**
 * A collage of the timeline: pins (the textures of its media) that each show during a time range.
 * The renderer rebuilds visiblePins every frame from the items whose range holds the current time.
 */
public class Collage {
    public final ArrayList<Item> items = new ArrayList<>();
    public final ArrayList<TextureRenderer> visiblePins = new ArrayList<>();

    public static class Item {
        public final Range range;
        public final TextureRenderer pin;

        public Item(Range range, TextureRenderer pin) {
            this.range = range;
            this.pin = pin;
        }
    }

    /** A time range in seconds, start inclusive and end exclusive. */
    public static class Range {
        public final float start;
        public final float end;

        public Range(float start, float end) {
            this.start = start;
            this.end = end;
        }

        public boolean contains(float time) {
            return time >= start && time < end;
        }
    }
}
