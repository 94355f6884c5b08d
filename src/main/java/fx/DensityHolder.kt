package fx

/**
 * The render and export settings of the video engine that depend on the device: output size
 * limits, quality switches and the hardware codec flags. The Application lowers them for small
 * screens and low-end devices at start; the renderers and the export read them, and an export that
 * fails in a hardware codec turns that codec off for the retry.
 */
object DensityHolder {
    /** Largest output size; the Application clamps it to the screen. */
    @JvmField var width: Int = 1920
    @JvmField var height: Int = 1080

    /** Size of the surface that previews and image loads are capped by. */
    @JvmField var surfaceWidth: Int = 1920
    @JvmField var surfaceHeight: Int = 1080

    @JvmField var maxOutputWidth: Int = 1920
    @JvmField var maxOutputHeight: Int = 1920

    @JvmField var highQuality: Boolean = true
    @JvmField var enhancedMode: Boolean = true
    @JvmField var lowEndDevice: Boolean = false

    @JvmField var hardwareEncodeDefault: Boolean = true
    @JvmField var hardwareDecodeDefault: Boolean = true
    @JvmField var hardwareEncodeEnabled: Boolean = true
    @JvmField var hardwareDecodeEnabled: Boolean = true
    @JvmField var advancedEncodeEnabled: Boolean = true
    @JvmField var useFallbackRender: Boolean = false

    /** Preview is rendered at the surface size divided by these scales. */
    @JvmField var defaultPreviewScale: Int = 1
    @JvmField var defaultPreviewScaleVideo: Int = 2

    /** Extra render passes (clamping) are drawn only while this is set. */
    @JvmField var enabled: Boolean = true
    @JvmField var debug: Boolean = false

    @JvmField var sampleSize: Int = 1
    @JvmField var deviceSampleSize: Int = 0

    /** Set once the timeline's transitions have been applied. */
    @JvmField var translationDone: Boolean = false
    @JvmField var overlapTransitions: Boolean = false

    /** Divider of sticker positions placed outside the preview. */
    @JvmField var density: Int = 1

    /** Export switches, saved before an export changes them. */
    @JvmField var densityFlag: Boolean = true
    @JvmField var densityValue: Boolean = true
    @JvmField var savedDensityFlag: Boolean = true
    @JvmField var savedDensityValue: Boolean = true
}
