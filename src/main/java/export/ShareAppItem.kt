package export

import android.graphics.drawable.Drawable

/**
 * One app of the "share more" sheet: its icon (a resource when iconRes is not -1, else the
 * drawable) and its label.
 */
class ShareAppItem {
    var iconRes: Int = -1
    var icon: Drawable? = null
    var name: CharSequence? = null
}
