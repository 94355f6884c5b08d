package com.obsavel.framework.common.widget.dialog.retention;

import android.view.View;

import com.zhihu.matisse.internal.ui.adapter.SelectPicAdapter;
import com.zhihu.matisse.ui.MatisseActivity;

import app.album.media.EffectLayer;
import app.matisse.MatisseActivityBridge;

import kotlin.jvm.functions.Function0;

// Shared click handler: kind 0 forwards to the retention dialog, otherwise it removes a picked picture.
public final class RetentionClickListener implements View.OnClickListener {
    /**
     * The int-and-Function0 constructor sets 0; the SelectPicAdapter constructor sets 1.
     */
    public final int kind;
    public final int value;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
            PurchasesRetentionDialogKt.continueOnClick(this.value, (Function0) target, view);
            return;
        default:
            SelectPicAdapter selectPicAdapter = (SelectPicAdapter) target;
            int i = this.value;
            EffectLayer listener = selectPicAdapter.layer;
            if (listener != null) {
                MatisseActivityBridge selectListener = (MatisseActivityBridge) listener;
                MatisseActivity matisseActivity = selectListener.activity;
                matisseActivity.unpick(i);
                // The done button is enabled only while every slot is filled.
                matisseActivity.updateDoneButton();
                matisseActivity.selectionFragment.notifyAdapters();
            }
            // Runs whether or not a listener is set. The slot is set to null rather than removed,
            // so the other items keep their indices; selectedPosition records the cleared index.
            selectPicAdapter.getData().set(i, null);
            selectPicAdapter.selectedPosition = i;
            selectPicAdapter.notifyDataSetChanged();
            return;
        }
    }

    public RetentionClickListener(int value, Function0 target) {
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
