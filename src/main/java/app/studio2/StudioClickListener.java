package app.studio2;

import android.app.Activity;
import android.view.View;

import com.obsavel.inshow.edit.ui.adapter.StudioAdapter;
import com.obsavel.inshow.edit.ui.studio.StudioActivity;
import com.obsavel.lib_ad.R;

import app.toast.ToastHelper;

/**
 * One class serves both the close button and the delete button. mode is fixed at construction.
 */
public final class StudioClickListener implements View.OnClickListener {
    public final StudioActivity activity;
    // 0 closes the screen, any other value asks to delete the selected items
    public final int mode;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Activity closingActivity = this.activity;
                q2.a_2.g(closingActivity, "this$0");
                closingActivity.finish();
                return;
            }
            default: {
                StudioActivity studioActivity = this.activity;
                q2.a_2.g(studioActivity, "this$0");
                StudioAdapter studioAdapter = studioActivity.adapter;
                // A null adapter never reaches the size check, and this branch always ends in the
                // throw.
                if (studioAdapter == null) {
                    q2.a_2.p("adapter");
                    throw null;
                }
                // An empty selection shows a hint instead of opening the confirmation dialog.
                if (studioAdapter.studios.size() == 0) {
                    ToastHelper.INSTANCE.show(R.string.selet_first);
                } else {
                    l2.c_2 dialog = new l2.c_2(studioActivity, l2.d_2.a);
                    l2.c_2.f(dialog, R.string.check_delete, null, null, 6);
                    // Confirming removes the selected studios, and cancelling only dismisses the
                    // dialog.
                    l2.c_2.h(dialog, R.string.sure, null, new StudioRemoveSelectedAction(studioActivity), 2);
                    l2.c_2.g(dialog, R.string.cancel, null, DismissDialogAction.INSTANCE, 2);
                    dialog.show();
                    e.c_2.e(dialog, l2.e_2.POSITIVE).b(studioActivity.getResources().getColor(R.color.colorAccent));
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
