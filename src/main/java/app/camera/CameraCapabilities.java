/*
 * Holds what a camera supports: zoom, exposure and pinch flags and ranges, plus sets of supported
 * modes and sizes that are filled in through the public fields. isSupported answers for one enum
 * code. It picks, by the code's runtime class, either one of these sets or that enum's full value
 * list, then tests whether the code is in it.
 */
package app.camera;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.camera.size.PixelSize;
import app.camera.size.SizeRatio;
import app.media.config.AudioChannelMode;
import app.media.config.AudioEncoder;
import app.media.config.CameraApi;
import app.media.config.CameraFacing;
import app.media.config.CaptureMode;
import app.media.config.EnumCode;
import app.media.config.FlashMode;
import app.media.config.GridOverlayMode;
import app.media.config.ImageFormat;
import app.media.config.PreviewType;
import app.media.config.ToggleState;
import app.media.config.VideoEncoder;
import app.media.config.WhiteBalance;

public abstract class CameraCapabilities {
    public boolean zoomEnabled;
    public boolean exposureEnabled;
    public float exposureMin;
    public float exposureMax;
    public boolean pinchEnabled;
    public float pinchMin;
    public float pinchMax;

    /**
     * Sets start empty, so isSupported reports false for every enum they back until entries are
     * added. The capacity arguments only size the initial tables.
     */
    public Set<WhiteBalance> modes = new HashSet<>(5);
    public Set<CameraFacing> flashes = new HashSet<>(2);
    public Set<FlashMode> hdrModes = new HashSet<>(4);
    public Set<ToggleState> whiteBalances = new HashSet<>(2);
    public Set<PixelSize> filters = new HashSet<>(15);
    public Set<PixelSize> codecs = new HashSet<>(5);
    public Set<SizeRatio> sizes = new HashSet<>(4);
    public Set<SizeRatio> previewSizes = new HashSet<>(3);
    public Set<ImageFormat> grids = new HashSet<>(2);
    public Set<Integer> ids = new HashSet<>(2);

    /* 用于判断枚举类是否是支持的 */
    public final boolean isSupported(@NonNull EnumCode enumCode) {
        // The runtime class is matched exactly with equals. A code whose class is not exactly one
        // of the twelve listed keeps the empty list and yields false.
        Class<?> klass = enumCode.getClass();
        Collection<?> possibleCodes = Collections.emptyList();
        if (klass.equals(AudioChannelMode.class)) {
            // Enums answered from their own values() always report true for any of their
            // constants, whatever this instance holds.
            possibleCodes = Arrays.asList(AudioChannelMode.values());
        } else if (klass.equals(CameraFacing.class)) {
            // Device-dependent enums are checked against a field: CameraFacing in flashes,
            // FlashMode in hdrModes, ToggleState in whiteBalances, WhiteBalance in modes and
            // ImageFormat in grids.
            possibleCodes = Collections.unmodifiableSet(flashes);
        } else if (klass.equals(FlashMode.class)) {
            possibleCodes = Collections.unmodifiableSet(hdrModes);
        } else if (klass.equals(GridOverlayMode.class)) {
            possibleCodes = Arrays.asList(GridOverlayMode.values());
        } else if (klass.equals(ToggleState.class)) {
            possibleCodes = Collections.unmodifiableSet(whiteBalances);
        } else if (klass.equals(CaptureMode.class)) {
            possibleCodes = Arrays.asList(CaptureMode.values());
        } else if (klass.equals(VideoEncoder.class)) {
            possibleCodes = Arrays.asList(VideoEncoder.values());
        } else if (klass.equals(AudioEncoder.class)) {
            possibleCodes = Arrays.asList(AudioEncoder.values());
        } else if (klass.equals(WhiteBalance.class)) {
            possibleCodes = Collections.unmodifiableSet(modes);
        } else if (klass.equals(CameraApi.class)) {
            possibleCodes = Arrays.asList(CameraApi.values());
        } else if (klass.equals(PreviewType.class)) {
            possibleCodes = Arrays.asList(PreviewType.values());
        } else if (klass.equals(ImageFormat.class)) {
            possibleCodes = Collections.unmodifiableSet(grids);
        }
        return possibleCodes.contains(enumCode);
    }
}
