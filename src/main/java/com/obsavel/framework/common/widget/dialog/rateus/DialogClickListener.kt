/*
 * Routes two unrelated clicks through one listener: the constructor used fixes kind, and onClick
 * casts the three untyped slots back to the types that constructor stored. Kind 0 closes the
 * rate-us feedback dialog. Kind 1 handles a studio list item, either toggling its selection
 * checkbox or opening the export result screen.
 */
package com.obsavel.framework.common.widget.dialog.rateus

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.studio.RouteToVideoAction
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.StudioEntity
import com.obsavel.framework.common.databinding.CommonDialogRateUsFeedbackBinding
import com.obsavel.framework.common.router.routeTo
import com.obsavel.inshow.edit.ui.adapter.StudioAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.obsavel.framework.common.ext.hideSoftInputFromWindow

class DialogClickListener : View.OnClickListener {
    /**
     * Feedback-dialog role: the binding, activity and dialog fill the owner, holder and data
     * slots.
     */
    constructor(
        vb: CommonDialogRateUsFeedbackBinding, activity: Activity, dialog: MaterialDialog
    ) : super() {
        this.kind = 0
        this.owner = vb
        this.holder = activity
        this.data = dialog
    }


    /**
     * Studio-item role: the adapter, row holder and row entity fill the same three slots.
     */
    constructor(
        owner: StudioAdapter, holder: BaseDataBindingHolder<*>, data: StudioEntity
    ) : super() {
        this.kind = 1
        this.owner = owner
        this.holder = holder
        this.data = data
    }

    override fun onClick(view: View) {
        // Only the constructors set kind, so the else branch is reached only for kind 1.
        when (this.kind) {
            // Kind 0 cancels the feedback dialog: the input loses focus, the keyboard hides and
            // the stored dialog is dismissed.
            0 -> (this.owner as CommonDialogRateUsFeedbackBinding).let { vb ->
                vb.inputOther.clearFocus()
                (this.holder as Activity).hideSoftInputFromWindow(vb.inputOther)
                (this.data as MaterialDialog).dismiss()
            }

            else -> {
                val adapter = this.owner as StudioAdapter
                val viewHolder = this.holder as BaseDataBindingHolder<*>
                val item = this.data as StudioEntity
                // In manage mode a tap flips the row's checkbox instead of opening the item.
                if (adapter.manageMode) {
                    viewHolder.getView<AppCompatCheckBox>(R.id.ivStuidoSelect).isChecked =
                        !viewHolder.getView<AppCompatCheckBox>(R.id.ivStuidoSelect).isChecked
                } else {
                    // Outside manage mode the item is handed to RouteToVideoAction inside the
                    // routing block for the export result route.
                    adapter.context.routeTo("/melvalio/export_result", { RouteToVideoAction(item).invoke(this) })
                }
            }
        }
    }
    /**
     * These slots have no fixed type, so each cast in onClick must match what the constructor for
     * the same kind stored.
     */
    private var owner: Any
    private var holder: Any
    private var data: Any
    // 0: rate-us feedback dialog click, 1: studio item click
    private var kind: Int

}
