/*
 * Serves the picker activity as both a result callback and a slot-strip click listener. A result
 * opens the face camera route with the current selected paths and the picker config. A click on an
 * empty slot marks that slot as the selected one and redraws the strip.
 */
package app.matisse;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.framework.common.router.ARouterExtKt;
import com.zhihu.matisse.internal.ui.adapter.SelectPicAdapter;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;

import app.callback.ResultCallback;
import app.media.NullSupplier;
import app.media.PostcardConfigurer;
import selection.MediaConfig;

public final class MaterialItemClickListener implements ResultCallback, OnItemClickListener {
    public final MatisseActivity activity;

    @Override
    public void onResult(Object result) {
        MatisseActivity matisseActivity = this.activity;
        // Nothing is routed while the picker has no capture setting.
        if (matisseActivity.config.captureStrategy != null) {
            // The paths are read when the result arrives, so the camera receives the selection as
            // it stands at that moment.
            ArrayList<String> paths = matisseActivity.selectedPaths();
            MediaConfig mediaConfig = matisseActivity.config;
            PostcardConfigurer postcardConfigurer = new PostcardConfigurer(paths, mediaConfig);
            NullSupplier callable = NullSupplier.INSTANCE;
            ARouterExtKt.routeTo(matisseActivity, "/camera/face_camera", postcardConfigurer, callable);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        MatisseActivity matisseActivity = this.activity;
        // Only an empty slot, whose item is null, can become the target; a click on a filled slot
        // changes nothing.
        if (matisseActivity.slotAdapter.getItem(position) == null) {
            SelectPicAdapter selectPicAdapter = matisseActivity.slotAdapter;
            selectPicAdapter.selectedPosition = position;
            selectPicAdapter.notifyDataSetChanged();
        }
    }

    public MaterialItemClickListener(MatisseActivity matisseActivity, int type) {
        this.activity = matisseActivity;
    }
}
