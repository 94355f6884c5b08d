package app.matisse;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.framework.common.router.ARouterExtKt;
import com.zhihu.matisse.internal.ui.adapter.SelectPicAdapter;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;

import app.album.MediaConfig;
import app.callback.ResultCallback;
import app.media.NullSupplier;
import app.media.PostcardConfigurer;

/**
 * Acts as both the result callback and the item click listener for the same activity.
 */
public final class MaterialItemClickListener implements ResultCallback, OnItemClickListener {
    public final MatisseActivity activity;

    @Override
    public void onResult(Object result) {
        MatisseActivity matisseActivity = this.activity;
        // Nothing is routed while g is null.
        if (matisseActivity.g != null) {
            ArrayList<String> paths = matisseActivity.B();
            MediaConfig mediaConfig = matisseActivity.i;
            PostcardConfigurer postcardConfigurer = new PostcardConfigurer(paths, mediaConfig);
            NullSupplier callable = NullSupplier.INSTANCE;
            ARouterExtKt.routeTo(matisseActivity, "/camera/face_camera", postcardConfigurer, callable, 24);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        MatisseActivity matisseActivity = this.activity;
        // Only a slot whose item is null can be marked; clicks on filled slots are ignored.
        if (matisseActivity.F.getItem(position) == null) {
            SelectPicAdapter selectPicAdapter = matisseActivity.F;
            selectPicAdapter.d = position;
            selectPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * type is not stored, so every instance behaves the same.
     */
    public MaterialItemClickListener(MatisseActivity matisseActivity, int type) {
        this.activity = matisseActivity;
    }
}
