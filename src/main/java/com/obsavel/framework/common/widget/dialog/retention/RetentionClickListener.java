package com.obsavel.framework.common.widget.dialog.retention;

import android.view.View;

import com.zhihu.matisse.internal.ui.adapter.SelectPicAdapter;
import com.zhihu.matisse.ui.MatisseActivity;

import fb.d_2;

import app.album.media.g_2;

import app.matisse.e_2;

// Shared click handler: kind 0 forwards to the retention dialog, otherwise it removes a picked picture.
public final class RetentionClickListener implements View.OnClickListener {
    /**
     * The int-and-sd.a_2 constructor sets 0; the SelectPicAdapter constructor sets 1.
     */
    public final int kind;
    public final int value;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
            PurchasesRetentionDialogKt.continueOnClick(this.value, (sd.a_2) target, view);
            return;
        default:
            SelectPicAdapter selectPicAdapter = (SelectPicAdapter) target;
            int i = this.value;
            g_2 listener = selectPicAdapter.b;
            if (listener != null) {
                e_2 selectListener = (e_2) listener;
                MatisseActivity matisseActivity = selectListener.a;
                matisseActivity.h.o((d_2) matisseActivity.F.getItem(i));
                // D is enabled only while h.c is non-empty, and is also unchecked once h.c becomes
                // empty.
                matisseActivity.D.setEnabled(matisseActivity.h.c.size() > 0);
                matisseActivity.H(matisseActivity.h.c.size());
                if (matisseActivity.h.c.size() == 0) {
                    matisseActivity.D.setChecked(false);
                }
                matisseActivity.u.c();
            }
            // Runs whether or not a listener is set. The slot is set to null rather than removed,
            // so the other items keep their indices; d records the cleared index.
            selectPicAdapter.getData().set(i, null);
            selectPicAdapter.d = i;
            selectPicAdapter.notifyDataSetChanged();
            return;
        }
    }

    public RetentionClickListener(int value, sd.a_2 target) {
        kind = 0;
        this.value = value;
        this.target = target;
    }

    public RetentionClickListener(SelectPicAdapter target, int value) {
        kind = 1;
        this.target = target;
        this.value = value;
    }
}
