/*
 * Shares the exported video with the app the user tapped. It logs a statistics event, builds a
 * SEND intent, chooses a URI for the file and starts that app directly. The target list, path,
 * adapter and context come from the holder's click listener, indexed by the tapped row's adapter
 * position.
 */
package export

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import app.share.MediaStoreUtils
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.inshow.edit.ui.adapter.ExportResultAdapter
import java.io.File

class ShareClickListener(
    private val holder: ExportHolder,
    private val viewHolder: ExportHolder.ExportViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no listener set on the holder, the tap is ignored.
        val shareHandler = holder.onItemClickListener ?: return
        val adapterPosition = viewHolder.adapterPosition
        // The handler is the export result adapter's share callback; read the values it captured.
        val callback = shareHandler
        val localList = callback.list
        val shareMediaPath = callback.path
        val adapter = callback.adapter
        val context = callback.context
        // Each entry is treated as a ResolveInfo naming the target activity, which is used both in
        // the event bundle and as the launch component.
        val info = localList[adapterPosition] as ResolveInfo
        val intent = Intent("android.intent.action.SEND")
        val bundle = Bundle()
        bundle.putString("\u6e20\u9053", info.activityInfo.name)
        StatisticsAgent.onFbEvent("\u5bfc\u51fa\u7ed3\u679c\u9875\u70b9\u51fb\u5206\u4eab", bundle)
        intent.type = "video/*"
        val localUri = Uri.fromFile(File(shareMediaPath))
        // Drop NUL characters before handing the path to the FileProvider.
        val filePath = if (TextUtils.isEmpty(shareMediaPath)) {
            shareMediaPath
        } else {
            shareMediaPath.filter { it != '\u0000' }
        }
        // A URI from MediaStoreUtils is preferred; a file-based URI is built only when it returns
        // null.
        var shareUri: Uri? = MediaStoreUtils.resolveMediaUri(adapter.context, shareMediaPath, arrayOfNulls(1))
        if (shareUri == null) {
            shareUri = if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                FileProvider.getUriForFile(adapter.context, adapter.context.packageName + ".fileprovider", File(filePath))
            } else {
                localUri
            }
        }
        intent.setDataAndType(shareUri, "video/*")
        intent.putExtra("android.intent.extra.STREAM", shareUri)
        intent.putExtra("android.intent.extra.TEXT", "#Waazy")
        // An explicit component sends the intent straight to the tapped app, with no chooser.
        intent.component = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
        context.startActivity(intent)
    }

}
