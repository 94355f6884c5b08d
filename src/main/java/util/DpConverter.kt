package util

/** Rounds a length already scaled to pixels. */
object DpConverter {
    fun toPx(px: Float): Int = (px + 0.5f).toInt()
}
