/*
 * Toast that writes its text into a TextView inside whatever custom view is set. setView finds
 * that TextView and keeps it in messageView, and setText writes through it. setView must get a
 * non-null view before setText is called, or the !! throws.
 */
package app.toast

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

/**
 * 支持自定义布局的Toast，setText作用于布局中找到的TextView。
 */
open class CompatToast(application: Application) : Toast(application) {

    var messageView: TextView? = null

    override fun setView(view: View?) {
        super.setView(view)

        // The checks run in this order: the view itself, then its android.R.id.message child, then
        // the first TextView found depth-first. A null view clears messageView, and a view that is
        // neither a TextView nor a ViewGroup is rejected.
        val messageView = when {
            view == null -> null
            (view is TextView) -> {
                view
            }
            view.findViewById<View>(android.R.id.message) is TextView -> {
                view.findViewById<TextView>(android.R.id.message)
            }
            view is ViewGroup -> {
                findTextView(view) ?: throw IllegalArgumentException("The layout must contain a TextView")
            }
            else -> {
                throw IllegalArgumentException("The layout must contain a TextView")
            }
        }

        this.messageView = messageView
    }

    override fun setText(text: CharSequence?) {
        this.messageView!!.text = text
    }

    companion object {

        // Depth-first search for the first TextView in the layout.
        @JvmStatic
        fun findTextView(group: ViewGroup): TextView? {
            val count = group.childCount
            if (count > 0) {
                var pos = 0
                do {
                    val child = group.getChildAt(pos)
                    if (child is TextView) {
                        return child
                    } else if (child is ViewGroup) {
                        // A null from a nested group lets the loop go on to the next sibling, so
                        // [ImageView, LinearLayout[TextView]] returns the nested TextView.
                        findTextView(child)
                            ?.let { return it }
                    }
                } while (++pos < count)
            }
            return null
        }

    }

}
