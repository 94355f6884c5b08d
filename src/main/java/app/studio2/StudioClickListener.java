/*
 * Handles clicks on the studio screen in one of two modes chosen at construction. Mode 0 finishes
 * the activity. Any other mode checks the adapter's selected items and either shows a toast or
 * opens a delete confirmation dialog. In that dialog the positive button runs
 * StudioRemoveSelectedAction and the negative button runs DismissDialogAction.
 */
package app.studio2;

import android.app.Activity;
import android.view.View;

import com.obsavel.inshow.edit.ui.adapter.StudioAdapter;
import com.obsavel.inshow.edit.ui.studio.StudioActivity;
import com.obsavel.lib_ad.R;

import app.toast.ToastHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import kotlin.jvm.internal.Intrinsics;

public final class StudioClickListener implements View.OnClickListener {
    public final StudioActivity activity;
    // 0 closes the screen, any other value asks to delete the selected items
    public final int mode;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Activity closingActivity = this.activity;
                Intrinsics.checkNotNullParameter(closingActivity, "this$0");
                closingActivity.finish();
                return;
            }
            default: {
                StudioActivity studioActivity = this.activity;
                Intrinsics.checkNotNullParameter(studioActivity, "this$0");
                StudioAdapter studioAdapter = studioActivity.adapter;
                if (studioAdapter == null) {
                    // An uninitialized adapter raises UninitializedPropertyAccessException. The
                    // throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // With nothing selected, only a toast is shown, and the dialog never opens.
                if (studioAdapter.studios.size() == 0) {
                    ToastHelper.INSTANCE.show(R.string.selet_first);
                } else {
                    MaterialDialog dialog = new MaterialDialog(studioActivity, ModalDialog.INSTANCE);
                    dialog.message(R.string.check_delete, null, null);
                    // Confirming hands the activity to StudioRemoveSelectedAction, which deletes
                    // the selection and dismisses the dialog itself.
                    dialog.positiveButton(R.string.sure, null, new StudioRemoveSelectedAction(studioActivity));
                    dialog.negativeButton(R.string.cancel, null, DismissDialogAction.INSTANCE);
                    dialog.show();
                    // Recolors the positive button to the accent color after show() is called on
                    // the dialog.
                    DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).updateTextColor(studioActivity.getResources().getColor(R.color.colorAccent));
                }
                return;
            }
        }
    }

    public StudioClickListener(StudioActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
