/*
 * Caches MediaPin objects per MediaClip so repeated renders reuse the same decoded media and
 * renderer. obtainPin looks first in activePins, then in reusablePins, and only otherwise builds a
 * new pin, copying the clip's geometry and colour settings; a pin returned from the second or
 * third step is also appended to detachQueue. releaseAll detaches the pins in every list from
 * their timelines, moves the active ones into reusablePins and empties the other lists, so a later
 * obtainPin for a matching clip can revive a pin instead of decoding again.
 */
package fx;

import app.effect.TextureEffectRenderer;
import app.export.ToolScreenLog;
import hl.productor.aveditor.ffmpeg.ScopedStorageURI;
import logging.Logger2;
import app.editor.media.MediaClip;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.Vector;

public class MediaPool {

    public static MediaPin instance;

    /**
     * Pins handed out by obtainPin through addPin; a Vector whose loops are also guarded by
     * synchronizing on it, and it is searched by findPinByRenderer.
     */
    public Vector<MediaPin> detachQueue = new Vector<>();
    public ArrayList<MediaPin> activePins = new ArrayList<>();
    /**
     * Pins kept after releaseAll so a later request for an identical clip can take one back.
     */
    public ArrayList<MediaPin> reusablePins = new ArrayList<>();
    public ArrayList<MediaPin> pendingRelease = new ArrayList<>();

    /**
     * Detaches every pin, keeps the active ones as reusable without duplicates, frees their
     * bitmaps and empties the active, pending and queue lists.
     */
    public void releaseAll() {
        synchronized (detachQueue) {
            for (MediaPin mediaPin : detachQueue) {
                mediaPin.detachTimeline();
            }
            detachQueue.clear();
        }

        synchronized (activePins) {
            for (MediaPin mediaPin : activePins) {
                mediaPin.detachTimeline();
                if (!reusablePins.contains(mediaPin)) {
                    reusablePins.add(mediaPin);
                }
            }
        }

        for (MediaPin mediaPin : pendingRelease) {
            if (mediaPin != null) {
                mediaPin.detachTimeline();
            }
        }

        try {
            for (int i = 0; i < activePins.size(); i++) {
                MediaPin mediaPin = activePins.get(i);
                if (mediaPin != null) {
                    mediaPin.releaseBitmap();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        synchronized (activePins) {
            activePins.clear();
        }

        pendingRelease.clear();
        // Clears the static pin reference as well.
        instance = null;
    }

    /**
     * Returns the first pin whose path, placement, size, rotations and pinId all equal the clip's
     * values, or null. For image clips the cached image path is compared when that file exists.
     */
    public final MediaPin findPin(ArrayList<MediaPin> list, MediaClip clip) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String pinPath = clip.path;
            MediaPin mediaPin = list.get(i);
            MediaType image = MediaType.Image;

            if (clip.mediaClipType == image) {
                String cachePath = clip.cacheImagePath;
                if (cachePath != null && FileUtils.fileExists(cachePath)) {
                    pinPath = clip.cacheImagePath;
                }
            }

            if (mediaPin.path.equalsIgnoreCase(pinPath)
                    && mediaPin.topLeftX == clip.topleftXLoc
                    && mediaPin.topLeftY == clip.topleftYLoc
                    && mediaPin.adjustWidth == clip.adjustWidth
                    && mediaPin.adjustHeight == clip.adjustHeight
                    && mediaPin.picWidth == clip.picWidth
                    && mediaPin.picHeight == clip.picHeight
                    && mediaPin.rotation == clip.rotationNew
                    && mediaPin.videoRotation == clip.video_rotate) {

                if (clip.mediaClipType == image) {
                    if (mediaPin.pinId == clip.fxIndex) {
                        return mediaPin;
                    }
                } else {
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPool",
                            "MediaPin.containsListMediaPin mediaPin.pinId:" + mediaPin.pinId
                                    + " index:" + clip.fxIndex + " path:" + pinPath);
                    if (mediaPin.pinId == clip.fxIndex) {
                        return mediaPin;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the pin for this clip in three steps: an active match is refreshed and returned, a
     * reusable match is refreshed and made active again, and otherwise a new pin is built from the
     * clip.
     */
    public MediaPin obtainPin(MediaClip voice) {
        MediaType image = MediaType.Image;
        MediaPin found = findPin(activePins, voice);

        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPin", "createFromFile begin!!");
        if (found != null) {
            found.clip = voice;
            applyClipInfo(found, voice);
            return found;
        }

        MediaPin reusable = findPin(reusablePins, voice);
        if (reusable != null) {
            reusable.clip = voice;
            applyClipInfo(reusable, voice);
            // Mirroring is refreshed only for revived pins, because applyClipInfo does not set it.
            reusable.renderer.flipX = voice.isClipMirrorH;
            if (reusable.type == image) {
                int videoRotate = voice.video_rotate;
                // Revived and new image pins take their rotation from the clip's video_rotate and
                // let the image file's angle override it on the next load.
                reusable.rotateOverride = false;
                reusable.rotateDegree = videoRotate;
            }

            addPin(reusable);
            synchronized (activePins) {
                activePins.add(reusable);
                return reusable;
            }
        }

        String newPath = voice.path;
        MediaType type = voice.mediaClipType;
        if (type == image) {
            String cachePath = voice.cacheImagePath;
            // A new image pin decodes from the cached image file when it exists as a regular file,
            // and uri is that path resolved through ScopedStorageURI.
            if (cachePath != null && FileUtils.isRegularFile(cachePath)) {
                newPath = voice.cacheImagePath;
            }
        }

        int videoRotate = voice.video_rotate;
        MediaPin newMedia = new MediaPin();
        newMedia.pinId = voice.fxIndex;
        newMedia.path = newPath;
        newMedia.uri = ScopedStorageURI.resolve(newPath, false);
        newMedia.type = type;
        newMedia.clip = voice;
        newMedia.topLeftX = voice.topleftXLoc;
        newMedia.topLeftY = voice.topleftYLoc;
        newMedia.adjustWidth = voice.adjustWidth;
        newMedia.adjustHeight = voice.adjustHeight;
        newMedia.picWidth = voice.picWidth;
        newMedia.picHeight = voice.picHeight;
        newMedia.rotation = voice.rotationNew;
        newMedia.videoRotation = voice.video_rotate;
        TextureRenderer renderer = new TextureRenderer();
        renderer.flipX = voice.isClipMirrorH;
        // A background image file takes precedence over a colour adjustment, which needs all three
        // channel values to be non-negative; otherwise the colour effect is marked not ready.
        if (FileUtils.isRegularFile(voice.imageBKPath)) {
            renderer.setFilter(voice.imageBKPath);
        } else if (voice.isUseColor && voice.red_value >= 0.0F && voice.green_value >= 0.0F && voice.blue_value >= 0.0F) {
            renderer.setAdjustment(voice.red_value, voice.green_value, voice.blue_value);
        } else {
            TextureEffectRenderer colorAdjust = renderer.colorAdjust;
            if (colorAdjust != null) {
                colorAdjust.ready = false;
            }
        }

        // Blur passes grow by one for every 8 units of blur value, so a value of 20 gives 20/8+1 =
        // 3 passes and a value of 0 gives 1.
        renderer.blurPasses = voice.imageBKBlurValue / 8 + 1;
        newMedia.renderer = renderer;
        if (type == image) {
            newMedia.rotateOverride = false;
            newMedia.rotateDegree = videoRotate;
        }

        addPin(newMedia);
        synchronized (activePins) {
            activePins.add(newMedia);
            return newMedia;
        }
    }

    /**
     * Finds the pin in detachQueue whose renderer is this exact object, or returns null.
     */
    public MediaPin findPinByRenderer(TextureRenderer renderer) {
        int size = detachQueue.size();
        for (int i = 0; i < size; i++) {
            MediaPin mediaPin = detachQueue.get(i);
            if (mediaPin.renderer == renderer) {
                return mediaPin;
            }
        }

        return null;
    }

    /**
     * Copies the clip's placement, size, rotations, filter or colour and blur into an existing
     * pin, using the same rules obtainPin applies to new pins.
     */
    public void applyClipInfo(MediaPin pin, MediaClip clip) {
        pin.topLeftX = clip.topleftXLoc;
        pin.topLeftY = clip.topleftYLoc;
        pin.adjustWidth = clip.adjustWidth;
        pin.adjustHeight = clip.adjustHeight;
        pin.picWidth = clip.picWidth;
        pin.picHeight = clip.picHeight;
        pin.rotation = clip.rotationNew;
        pin.videoRotation = clip.video_rotate;
        TextureRenderer renderer = pin.renderer;
        if (renderer != null) {
            if (FileUtils.isRegularFile(clip.imageBKPath)) {
                renderer.setFilter(clip.imageBKPath);
            } else if (clip.isUseColor && clip.red_value >= 0.0F && clip.green_value >= 0.0F && clip.blue_value >= 0.0F) {
                renderer.setAdjustment(clip.red_value, clip.green_value, clip.blue_value);
            } else {
                TextureEffectRenderer colorAdjust = renderer.colorAdjust;
                if (colorAdjust != null) {
                    colorAdjust.ready = false;
                }
            }

            renderer.blurPasses = clip.imageBKBlurValue / 8 + 1;
        }
    }

    /**
     * Appends the pin to detachQueue and returns the queue size, which is read after leaving the
     * lock.
     */
    public int addPin(MediaPin pin) {
        synchronized (detachQueue) {
            detachQueue.add(pin);
        }
        return detachQueue.size();
    }
}
