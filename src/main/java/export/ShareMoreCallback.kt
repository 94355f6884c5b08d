package export

import android.content.Context
import android.content.pm.ResolveInfo
import com.obsavel.inshow.edit.ui.adapter.ExportResultAdapter

/**
 * What a tap on the "share more" sheet needs: the apps in sheet order, the video to share, the
 * adapter that opened the sheet and the context to start the share from (see ShareClickListener).
 */
class ShareMoreCallback(
    val list: List<ResolveInfo>,
    val path: String,
    val adapter: ExportResultAdapter,
    val context: Context,
)
