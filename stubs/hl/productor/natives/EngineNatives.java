package hl.productor.natives;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import hl.productor.aveditor.TimelineEditor;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * A plain stand-in for the native code of the video engine (libaveditor and the libraries
 * AVEditorEnvironment loads), for the Robolectric host, which is the only host this project runs
 * on. The engine's own Java in hl.productor.aveditor stays as it is; Robolectric instruments that
 * package (this provider names it) and hands its native methods to the shadows below. They keep
 * the engine's timeline model in plain Java: a timeline of tracks and their sources with trim and
 * timeline ranges, volume, speed and loop; a player clock for the timeline editor (start, pause,
 * seek, position, and the "chgTlDur" and "endTlPlay" events the engine posts); and a media probe
 * that reads an MP4 file's size, rotation and duration from its header boxes. Nothing is decoded,
 * drawn or heard. Native methods with no shadow here return their default value, so the licence
 * check (nativeCheckAuthority) always refuses. Registered through
 * src/test/resources/META-INF/services/org.robolectric.internal.ShadowProvider.
 */
public final class EngineNatives implements ShadowProvider {
    /** Every object the stand-in hands out as a native pointer, by that pointer. */
    static final Map<Long, Object> objects = new HashMap<>();
    static long nextPtr = 1;
    /** How often a playing editor reports its position, in ms. */
    static final long FRAME_MS = 40;

    static synchronized long put(Object o) {
        long ptr = nextPtr++;
        objects.put(ptr, o);
        return ptr;
    }

    static synchronized void drop(long ptr) {
        objects.remove(ptr);
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T get(long ptr) {
        return (T) objects.get(ptr);
    }

    @Override
    public void reset(ClassTracker tracker) {
        synchronized (EngineNatives.class) {
            objects.clear();
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[]{"hl.productor.aveditor"};
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        String p = "hl.productor.aveditor.";
        String s = EngineNatives.class.getName() + "$";
        return Arrays.asList(
                new AbstractMap.SimpleEntry<>(p + "AVEditorEnvironment", s + "Environment"),
                new AbstractMap.SimpleEntry<>(p + "Timeline", s + "TimelineNatives"),
                new AbstractMap.SimpleEntry<>(p + "TLTrack", s + "TrackNatives"),
                new AbstractMap.SimpleEntry<>(p + "TLSource", s + "SourceNatives"),
                new AbstractMap.SimpleEntry<>(p + "TimelineEditor", s + "EditorNatives"),
                new AbstractMap.SimpleEntry<>(p + "MediaSourceInfo", s + "ProbeNatives"));
    }

    /** A timeline: its tracks, and the duration set on it (-1 while the sources decide). */
    public static final class TimelineState {
        public final int width;
        public final int height;
        public final List<TrackState> tracks = new ArrayList<>();
        public final List<EditorState> editors = new ArrayList<>();
        public long setDurationUs = -1;
        long reportedUs = -1;

        TimelineState(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /** The set duration, or else where the last source ends on the timeline. */
        public synchronized long durationUs() {
            if (setDurationUs >= 0) {
                return setDurationUs;
            }
            long end = 0;
            for (TrackState track : tracks) {
                for (SourceState source : track.sources) {
                    end = Math.max(end, source.timelineEndUs);
                }
            }
            return end;
        }

        /** Tells the editors of a new duration, as the engine's "chgTlDur" event. */
        void changed() {
            long duration = durationUs();
            if (duration == reportedUs) {
                return;
            }
            reportedUs = duration;
            for (EditorState editor : new ArrayList<>(editors)) {
                editor.post("chgTlDur", duration);
            }
        }
    }

    /** A track of a timeline and its sources, in the order they were added. */
    public static final class TrackState {
        public final int trackId;
        public final TimelineState timeline;
        public final List<SourceState> sources = new ArrayList<>();
        final List<Long> sourcePtrs = new ArrayList<>();

        TrackState(int trackId, TimelineState timeline) {
            this.trackId = trackId;
            this.timeline = timeline;
        }
    }

    /** A media file placed on a track. Times are in µs. */
    public static final class SourceState {
        public final long sourceId;
        public final String path;
        public final TrackState track;
        public final Probe probe;
        public long timelineStartUs;
        public long timelineEndUs;
        public long trimStartUs;
        public long trimEndUs;
        public float volume = 1;
        public float speed = 1;
        public long fadeUs;
        public boolean loop;

        SourceState(long sourceId, String path, TrackState track) {
            this.sourceId = sourceId;
            this.path = path;
            this.track = track;
            this.probe = Probe.of(path);
        }
    }

    /** The player of one timeline: a clock that runs from the position while started. */
    public static final class EditorState {
        public final TimelineState timeline;
        final WeakReference<TimelineEditor> owner;
        final Handler handler = new Handler(Looper.getMainLooper());
        public boolean running;
        long positionUs;
        long startedAtMs;
        final Runnable tick = this::tick;

        @SuppressWarnings("unchecked")
        EditorState(Object listenerRef, TimelineState timeline) {
            this.owner = (WeakReference<TimelineEditor>) listenerRef;
            this.timeline = timeline;
        }

        public synchronized long positionUs() {
            if (!running) {
                return positionUs;
            }
            long now = positionUs + (SystemClock.uptimeMillis() - startedAtMs) * 1000;
            return Math.min(now, timeline.durationUs());
        }

        synchronized void start() {
            if (running) {
                return;
            }
            if (positionUs >= timeline.durationUs()) {
                positionUs = 0;
            }
            running = true;
            startedAtMs = SystemClock.uptimeMillis();
            handler.postDelayed(tick, FRAME_MS);
        }

        synchronized void pause() {
            positionUs = positionUs();
            running = false;
            handler.removeCallbacks(tick);
        }

        synchronized void seek(long us) {
            positionUs = Math.max(0, Math.min(us, timeline.durationUs()));
            startedAtMs = SystemClock.uptimeMillis();
        }

        /** While playing: reports the position each frame, and the end of play once reached. */
        void tick() {
            TimelineEditor editor = owner.get();
            if (editor == null || !running) {
                return;
            }
            long duration = timeline.durationUs();
            if (positionUs() >= duration) {
                pause();
                post("endTlPlay", duration / 1000);
                return;
            }
            editor.mainHandler.post(editor.progressRunnable);
            handler.postDelayed(tick, FRAME_MS);
        }

        /** An engine event, as the engine posts it: a Bundle with one string value. */
        void post(String key, long value) {
            TimelineEditor editor = owner.get();
            if (editor != null) {
                Bundle event = new Bundle();
                event.putString(key, String.valueOf(value));
                editor.postEvent(event);
            }
        }
    }

    /** Size, rotation and duration of a media file, as far as its header tells. */
    public static final class Probe {
        public int width;
        public int height;
        public int rotation;
        public long durationUs;

        /** Reads an MP4/MOV file's movie and track headers; other files give zeros. */
        public static Probe of(String path) {
            Probe probe = new Probe();
            if (path == null) {
                return probe;
            }
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                probe.read(file, 0, file.length());
            } catch (IOException | RuntimeException e) {
                // not a readable MP4: nothing is known of it
            }
            return probe;
        }

        private void read(RandomAccessFile file, long from, long to) throws IOException {
            long at = from;
            while (at + 8 <= to) {
                file.seek(at);
                long size = file.readInt() & 0xffffffffL;
                String type = type(file.readInt());
                int header = 8;
                if (size == 1) {
                    size = file.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = to - at;
                }
                if (size < header) {
                    return;
                }
                long body = at + header;
                if (type.equals("moov") || type.equals("trak")) {
                    read(file, body, at + size);
                } else if (type.equals("mvhd")) {
                    file.seek(body);
                    boolean v1 = file.readUnsignedByte() == 1;
                    file.seek(body + (v1 ? 20 : 12));
                    long timescale = file.readInt() & 0xffffffffL;
                    long length = v1 ? file.readLong() : file.readInt() & 0xffffffffL;
                    if (timescale > 0) {
                        durationUs = length * 1000000L / timescale;
                    }
                } else if (type.equals("tkhd") && width == 0) {
                    file.seek(body);
                    boolean v1 = file.readUnsignedByte() == 1;
                    // the matrix follows the times, the track id, the duration and 16 bytes
                    file.seek(body + (v1 ? 52 : 40));
                    int a = file.readInt();
                    int b = file.readInt();
                    file.seek(body + (v1 ? 88 : 76));
                    int w = file.readInt() >>> 16;
                    int h = file.readInt() >>> 16;
                    if (w > 0 && h > 0) {
                        width = w;
                        height = h;
                        rotation = a == 0 ? (b > 0 ? 90 : 270) : (a < 0 ? 180 : 0);
                    }
                }
                at += size;
            }
        }

        private static String type(int code) {
            return new String(new char[]{(char) (code >>> 24 & 0xff), (char) (code >>> 16 & 0xff),
                    (char) (code >>> 8 & 0xff), (char) (code & 0xff)});
        }
    }

    @Implements(className = "hl.productor.aveditor.AVEditorEnvironment")
    public static class Environment {
        /** The stand-in is always there: nothing is loaded. */
        @Implementation
        protected static void loadNativeLibraries() {
        }
    }

    @Implements(className = "hl.productor.aveditor.Timeline")
    public static class TimelineNatives {
        @Implementation
        protected long nativeCreate(int width, int height) {
            return put(new TimelineState(width, height));
        }

        /** The weak reference is the same timeline under another pointer. */
        @Implementation
        protected long nativeCreateWeakRef(long ptr) {
            return put(get(ptr));
        }

        @Implementation
        protected long nativeReleaseWeakRef(long ptr) {
            drop(ptr);
            return 0;
        }

        @Implementation
        protected void nativeRelease(long ptr) {
            drop(ptr);
        }

        @Implementation
        protected void nativeSetDurationUs(long ptr, long duration) {
            TimelineState timeline = get(ptr);
            if (timeline != null) {
                timeline.setDurationUs = duration;
                timeline.changed();
            }
        }

        @Implementation
        protected long nativeGetDurationUs(long ptr) {
            TimelineState timeline = get(ptr);
            return timeline == null ? 0 : timeline.durationUs();
        }

        @Implementation
        protected long nativeAddVideoTrack(long ptr, int trackId) {
            return addTrack(ptr, trackId);
        }

        @Implementation
        protected long nativeAddAudioTrack(long ptr, int trackId) {
            return addTrack(ptr, trackId);
        }

        private static long addTrack(long ptr, int trackId) {
            TimelineState timeline = get(ptr);
            if (timeline == null) {
                return 0;
            }
            TrackState track = new TrackState(trackId, timeline);
            synchronized (timeline) {
                timeline.tracks.add(track);
            }
            return put(track);
        }
    }

    @Implements(className = "hl.productor.aveditor.TLTrack")
    public static class TrackNatives {
        @Implementation
        protected int nativeGetTrackId(long ptr) {
            TrackState track = get(ptr);
            return track == null ? 0 : track.trackId;
        }

        /** A track's Java views share its pointer; releasing one keeps the track. */
        @Implementation
        protected void nativeRelease(long ptr) {
        }

        @Implementation
        protected long nativeAddSource(long ptr, long sourceId, String path) {
            TrackState track = get(ptr);
            if (track == null || path == null) {
                return 0;
            }
            SourceState source = new SourceState(sourceId, path, track);
            long sourcePtr = put(source);
            synchronized (track.timeline) {
                track.sources.add(source);
                track.sourcePtrs.add(sourcePtr);
            }
            track.timeline.changed();
            return sourcePtr;
        }

        @Implementation
        protected int nativeGetSourceCount(long ptr) {
            TrackState track = get(ptr);
            return track == null ? 0 : track.sources.size();
        }

        @Implementation
        protected long nativeGetSourceByIndex(long ptr, int index) {
            TrackState track = get(ptr);
            return track == null || index < 0 || index >= track.sourcePtrs.size() ? 0 : track.sourcePtrs.get(index);
        }

        @Implementation
        protected long nativeGetSource(long ptr, long sourceId) {
            TrackState track = get(ptr);
            if (track != null) {
                for (int i = 0; i < track.sources.size(); i++) {
                    if (track.sources.get(i).sourceId == sourceId) {
                        return track.sourcePtrs.get(i);
                    }
                }
            }
            return 0;
        }

        @Implementation
        protected void nativeRemoveSource(long ptr, long sourceId) {
            TrackState track = get(ptr);
            if (track == null) {
                return;
            }
            synchronized (track.timeline) {
                for (int i = track.sources.size() - 1; i >= 0; i--) {
                    if (track.sources.get(i).sourceId == sourceId) {
                        track.sources.remove(i);
                        drop(track.sourcePtrs.remove(i));
                    }
                }
            }
            track.timeline.changed();
        }
    }

    @Implements(className = "hl.productor.aveditor.TLSource")
    public static class SourceNatives {
        private static SourceState source(long ptr) {
            Object o = get(ptr);
            return o instanceof SourceState ? (SourceState) o : null;
        }

        @Implementation
        protected long nativeGetSourceId(long ptr) {
            SourceState s = source(ptr);
            return s == null ? 0 : s.sourceId;
        }

        @Implementation
        protected int nativeGetTrackId(long ptr) {
            SourceState s = source(ptr);
            return s == null ? 0 : s.track.trackId;
        }

        @Implementation
        protected int nativeGetRotation(long ptr) {
            SourceState s = source(ptr);
            return s == null ? 0 : s.probe.rotation;
        }

        @Implementation
        protected int nativeGetWidth(long ptr) {
            SourceState s = source(ptr);
            return s == null ? 0 : s.probe.width;
        }

        @Implementation
        protected int nativeGetHeight(long ptr) {
            SourceState s = source(ptr);
            return s == null ? 0 : s.probe.height;
        }

        @Implementation
        protected long nativeGetDurationUs(long ptr) {
            SourceState s = source(ptr);
            return s == null ? 0 : s.probe.durationUs;
        }

        @Implementation
        protected void nativeSetTimelineTimeUs(long ptr, long start, long end) {
            SourceState s = source(ptr);
            if (s != null) {
                s.timelineStartUs = start;
                s.timelineEndUs = end;
                s.track.timeline.changed();
            }
        }

        @Implementation
        protected void nativeSetTrimTimeUs(long ptr, long start, long end) {
            SourceState s = source(ptr);
            if (s != null) {
                s.trimStartUs = start;
                s.trimEndUs = end;
            }
        }

        /** A source's Java views share its pointer; releasing one keeps the source. */
        @Implementation
        protected void nativeRelease(long ptr) {
        }

        @Implementation
        protected void nativeSetVolume(long ptr, float volume) {
            SourceState s = source(ptr);
            if (s != null) {
                s.volume = volume;
            }
        }

        @Implementation
        protected void nativeSetSpeed(long ptr, float speed) {
            SourceState s = source(ptr);
            if (s != null) {
                s.speed = speed;
            }
        }

        @Implementation
        protected void nativeSetFadeDurationUs(long ptr, long fadeUs) {
            SourceState s = source(ptr);
            if (s != null) {
                s.fadeUs = fadeUs;
            }
        }

        @Implementation
        protected void nativeSetLoop(long ptr, boolean loop) {
            SourceState s = source(ptr);
            if (s != null) {
                s.loop = loop;
            }
        }

        @Implementation
        protected String nativeGetSourcePath(long ptr) {
            SourceState s = source(ptr);
            return s == null ? null : s.path;
        }
    }

    @Implements(className = "hl.productor.aveditor.TimelineEditor")
    public static class EditorNatives {
        private static EditorState editor(long ptr) {
            Object o = get(ptr);
            return o instanceof EditorState ? (EditorState) o : null;
        }

        @Implementation
        protected long nativeCreate(Object listenerRef, long timelinePtr) {
            TimelineState timeline = get(timelinePtr);
            if (timeline == null) {
                return 0;
            }
            EditorState editor = new EditorState(listenerRef, timeline);
            synchronized (timeline) {
                timeline.editors.add(editor);
            }
            return put(editor);
        }

        @Implementation
        protected long nativeCreateWeakRef(long ptr) {
            return put(get(ptr));
        }

        @Implementation
        protected long nativeReleaseWeakRef(long ptr) {
            drop(ptr);
            return 0;
        }

        @Implementation
        protected void nativeRelease(long ptr) {
            EditorState editor = editor(ptr);
            if (editor != null) {
                editor.pause();
                synchronized (editor.timeline) {
                    editor.timeline.editors.remove(editor);
                }
            }
            drop(ptr);
        }

        @Implementation
        protected void nativeStart(long ptr) {
            EditorState editor = editor(ptr);
            if (editor != null) {
                editor.start();
            }
        }

        @Implementation
        protected void nativePause(long ptr) {
            EditorState editor = editor(ptr);
            if (editor != null) {
                editor.pause();
            }
        }

        @Implementation
        protected boolean nativeIsRunning(long ptr) {
            EditorState editor = editor(ptr);
            return editor != null && editor.running;
        }

        /** Nothing is drawn. */
        @Implementation
        protected void nativeRender(long ptr, int viewW, int viewH) {
        }

        /** Moves the clock; the status is 0, so a later end of play still counts. */
        @Implementation
        protected int nativeSeek(long ptr, long pts) {
            EditorState editor = editor(ptr);
            if (editor != null) {
                editor.seek(pts);
            }
            return 0;
        }

        @Implementation
        protected long nativeGetCurrentPtsUs(long ptr) {
            EditorState editor = editor(ptr);
            return editor == null ? 0 : editor.positionUs();
        }
    }

    @Implements(className = "hl.productor.aveditor.MediaSourceInfo")
    public static class ProbeNatives {
        private static Probe probe(long ptr) {
            Object o = get(ptr);
            return o instanceof Probe ? (Probe) o : new Probe();
        }

        @Implementation
        protected long nativeCreate(String path, boolean checkDecoder) {
            return put(Probe.of(path));
        }

        @Implementation
        protected void nativeRelease(long ptr) {
            drop(ptr);
        }

        @Implementation
        protected int nativeWidth(long ptr) {
            return probe(ptr).width;
        }

        @Implementation
        protected int nativeHeight(long ptr) {
            return probe(ptr).height;
        }

        @Implementation
        protected int nativeRotation(long ptr) {
            return probe(ptr).rotation;
        }

        @Implementation
        protected int nativeDurationMs(long ptr) {
            return (int) (probe(ptr).durationUs / 1000);
        }
    }
}
