/*
 * Each cell is built in code with no layout file: a vertical LinearLayout holding a square icon
 * over a one-line, centred label. Binding fills the cell from the item at its position and
 * attaches a new ShareClickListener made from this adapter and the holder. The item list is fixed
 * when the adapter is made, and getItemCount reads it directly.
 */
package export

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The "share more" sheet's grid: one icon and label per app; a tap shares the video to that app
 * through onItemClickListener.
 */
class ExportHolder(private val items: List<ShareAppItem>) : RecyclerView.Adapter<ExportHolder.ExportViewHolder>() {

    /**
     * Null until the caller assigns it; it holds the app list, the video path and the context that
     * a tap uses.
     */
    var onItemClickListener: ShareMoreCallback? = null

    class ExportViewHolder(val root: LinearLayout, val icon: ImageView, val label: TextView) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExportViewHolder {
        val context = parent.context
        /**
         * 48 dp converted to pixels and truncated, e.g. density 2.75 gives 132 px; the icon is a
         * square of this size.
         */
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val icon = ImageView(context)
        val label = TextView(context).apply {
            gravity = Gravity.CENTER
            maxLines = 1
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(icon, LinearLayout.LayoutParams(size, size))
            addView(label)
        }
        return ExportViewHolder(root, icon, label)
    }

    override fun onBindViewHolder(holder: ExportViewHolder, position: Int) {
        val item = items[position]
        // -1 is the ShareAppItem default for "no resource". Items without a resource fall back to
        // the drawable, and a null drawable clears the recycled view's old image.
        if (item.iconRes != -1) holder.icon.setImageResource(item.iconRes) else holder.icon.setImageDrawable(item.icon)
        holder.label.text = item.name
        // Holders are recycled, so each bind replaces the listener left from the cell's previous
        // position.
        holder.root.setOnClickListener(ShareClickListener(this, holder))
    }

    override fun getItemCount() = items.size
}
