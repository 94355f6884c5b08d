package util

/** Number helpers of QuickArt's screens. */
object MathUtils {
    /** value held within min..max. */
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
