/*
 * Backs a media grid in which tapping a cell's thumbnail, check view or append button adds the
 * item to a shared SelectedItemCollection or removes it. Each tap goes through onMediaClicked,
 * which applies the config's countable, preserveOrder and restriction rules and then calls
 * dispatchSelection. In face mode dispatchSelection runs face detection on a background coroutine
 * and reports to faceChangeListener; in every other mode it inserts the item and calls
 * refreshSelection, which rebinds the grid and tells selectionChangedListener. View type 1 builds
 * a capture cell whose clicks go to PhotoCaptureClickListener.
 */
package app.album.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.widget.dialog.LoadingDialog
import com.obsavel.framework.core.base.BaseApplication
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.lib_nettemplate.templatenet.TemplateService
import com.zhihu.matisse.internal.ui.widget.CheckView
import com.zhihu.matisse.internal.ui.widget.MediaGrid
import entity.Album
import entity.Curve
import selection.MediaConfig
import entity.MediaItem
import app.media.UriPathResolver
import model.SelectedItemCollection
import app.toast.ToastHelper

class AlbumMediaAdapter(
  context: Context, private val selectedCollection: SelectedItemCollection,
  private val recyclerView: RecyclerView
) : MediaAdapterBase<RecyclerView.ViewHolder>(null),
    MediaGrid.OnMediaGridClickListener {
  /**
   * The shared defaults decide whether selection is countable, keeps order, or opens a preview on
   * a thumbnail tap.
   */
  private val config = MediaConfig.MediaConfigDefaults.INSTANCE
  private val context: Context
  /**
   * Read from the theme's item_placeholder attribute in init, and null if the theme does not
   * define it.
   */
  private val placeholder: Drawable?

  @JvmField
  var selectionChangedListener: OnSelectionChangedListener? = null
  @JvmField
  var itemActionHandler: ItemActionHandler? = null
  @JvmField
  var pendingPosition = 0
  /**
   * -1 means append at the end; any other value is the insert position used by dispatchSelection.
   */
  @JvmField
  var selectedIndex = -1

  init {
    this.context = context
    val ta = context.theme.obtainStyledAttributes(intArrayOf(R.attr.item_placeholder))
    placeholder = ta.getDrawable(0)
    // The TypedArray must be recycled once the drawable has been read from it.
    ta.recycle()
  }

  @JvmField
  var faceChangeListener: OnFaceChangeListener? = null

  fun dispatchSelection(item: MediaItem) {
    val faceMode = itemActionHandler?.faceMode
    // A faceMode that contains changeFace, in any case, sends the item to face detection and does
    // not add it to the collection.
    if (faceMode != null && faceMode.contains("changeFace", ignoreCase = true)) {
      val imgPath = UriPathResolver.getPath(BaseApplication.getInstance(), item.uri)
      val dialog = LoadingDialog.generateDialog(context)
      (context as AppCompatActivity).launchOnIO {
        // This runs on the IO dispatcher, and a null result is handled as a failed detection.
        val score = TemplateService.changeFaceDetect("80", imgPath)
        if (score != null && score.isFaceDetectSucceed()) {
          StatisticsAgent.onFbEvent("人脸识别成功_相册页面")
          StatisticsAgent.onFbEvent("相册页面人脸识别成功_换脸模板")
          // The dialog is dismissed and the UI is touched only after switching back to the main
          // thread, on both branches.
          withMainContext {
            dialog.dismiss()
            faceChangeListener?.onFaceDetected(item, score)
          }
        } else {
          StatisticsAgent.onFbEvent("人脸识别失败_相册页面")
          StatisticsAgent.onFbEvent("相册页面人脸识别失败_换脸模板")
          withMainContext {
            dialog.dismiss()
            ToastHelper.show(com.obsavel.lib_ad.R.string.no_face_detected)
          }
        }
      }
    } else {
      // For example, selectedIndex 2 inserts at position 2, while -1 with three items selected
      // inserts at 3, the end.
      if (selectedIndex != -1) {
        selectedCollection.add(item, selectedIndex)
      } else {
        selectedCollection.add(item, selectedCollection.itemList.size)
      }
      refreshSelection()
    }
  }

  fun onMediaClicked(item: MediaItem, holder: RecyclerView.ViewHolder) {
    var mediaItem = item
    // In countable mode a first tap selects an item, and a repeat tap either removes it or, when
    // preserveOrder is set, selects it again.
    if (config.countable) {
      val checkedNumOfItem = selectedCollection.indexOf(mediaItem)
      // Integer.MIN_VALUE means the item is not selected yet
      if (checkedNumOfItem == Integer.MIN_VALUE) {
        if (!checkRestriction(holder.itemView.context, mediaItem)) {
          return
        }

      } else {
        // Without preserveOrder, tapping an item that is already counted deselects it.
        if (!config.preserveOrder) {
          this.selectedCollection.remove(mediaItem)
          refreshSelection()
          return
        }

        if (!checkRestriction(holder.itemView.context, mediaItem)) {
          return
        }

        // indexOf gives a 1-based check number, so number 3 maps to list index 2.
        val realIndex = checkedNumOfItem - 1
        mediaItem = this.selectedCollection.asList()[realIndex]
        this.selectedCollection.update(mediaItem)
        // The stored instance has its count raised and is dispatched again, so it gets added once
        // more.
        mediaItem.selectedCount += 1
      }
    } else {
      // In non-countable mode a tap toggles the item.
      if (this.selectedCollection.items.contains(mediaItem)) {
        this.selectedCollection.remove(mediaItem)
        refreshSelection()
        return
      }

      if (!checkRestriction(holder.itemView.context, mediaItem)) {
        return
      }

    }
    dispatchSelection(mediaItem)
  }

  /**
   * isAcceptable returns a cause, or null when the item may be added, and handleCause gets the
   * cause with the context; the method returns true only for null.
   */
  fun checkRestriction(context: Context, item: MediaItem): Boolean {
    val case = this.selectedCollection.isAcceptable(item)
    Curve.handleCause(context, case)
    return case == null
  }

  fun refreshSelection() {
    // Every cell is rebound, not just the tapped position.
    notifyDataSetChanged()
    // The listener gets an empty anonymous callback.
    selectionChangedListener?.notifySelectionChanged(object : SelectionCallback {})
  }

  override fun onAppendClicked(
    appendImg: ImageView,
    item: MediaItem,
    holder: RecyclerView.ViewHolder
  ) {
    onMediaClicked(item, holder)
  }

  override fun onCheckViewClicked(
    checkView: CheckView,
    item: MediaItem,
    holder: RecyclerView.ViewHolder
  ) {
    onMediaClicked(item, holder)
  }

  override fun onThumbnailClicked(
    thumbnail: ImageView,
    item: MediaItem,
    holder: RecyclerView.ViewHolder
  ) {
    // With preview on, a thumbnail tap goes to the handler with a null album and the holder's
    // adapter position, and selection does not change.
    if (config.showPreview) {
      itemActionHandler?.onItemAction(null, item, holder.adapterPosition)
    } else {
      onMediaClicked(item, holder)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val holder: RecyclerView.ViewHolder
    // view type 1 is the photo capture cell
    if (viewType == 1) {
      val v = LayoutInflater.from(parent.context)
          .inflate(R.layout.matisse_photo_capture_item, parent, false)
      holder = CaptureViewHolder(v)
      // Every capture cell shares the one listener object.
      holder.itemView.setOnClickListener(PhotoCaptureClickListener)
    } else {
      val v = LayoutInflater.from(parent.context)
          .inflate(R.layout.matisse_media_grid_item, parent, false)
      holder = MediaViewHolder(v)
    }
    return holder
  }

  class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The grid item layout's root view must be a MediaGrid, or this cast throws.
     */
    val mediaGrid: MediaGrid = itemView as MediaGrid
  }

  class CaptureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val hintView: TextView = itemView.findViewById<View>(R.id.hint) as TextView
  }

  interface OnSelectionChangedListener {
    fun notifySelectionChanged(callback: SelectionCallback)
  }

  interface ItemActionHandler {
    fun onItemAction(
      album: Album?,
      item: MediaItem,
      position: Int
    )

    /**
     * Checked by dispatchSelection for changeFace to choose face detection.
     */
    val faceMode: String?
  }

  interface OnPhotoCapture {
    fun onPhotoCapture()
  }

  interface OnFaceChangeListener {
    fun onFaceDetected(
      item: MediaItem,
      score: ChangeFaceScoreEntity
    )
  }

  interface SelectionCallback
}
