/*
 * Work posted for the material detail screen. Type 0 stores the preview-guide flag and opens
 * MaterialPreviewPopup anchored to the material list. Any other type sets previewView's height to
 * a third of videoView's height. VideoStateListener posts type 1 on videoView, so the height is
 * read when that view's message queue runs the task.
 */
package app.materialdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.popup.MaterialPreviewPopup;

import com.obsavel.framework.common.mmkv.GuidePref;
import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;

import creator.binding.ToolbarRecyclerBindingBase;

import kotlin.jvm.internal.Intrinsics;

// 定义一个 MaterialDetailRunnable 类实现 Runnable 接口，用于在主线程中执行操作
public final class MaterialDetailRunnable implements Runnable {

    public final int type;   //  0 显示素材预览引导弹窗，其他值按视频视图高度调整预览视图高度
    public final MaterialDetailActivity activity;      // activity表示当前环境上下文，即活动窗口

    // 构造函数，接收 MaterialDetailActivity 类型的参数 activity
    public MaterialDetailRunnable(MaterialDetailActivity activity, int type) {
        this.type = type;
        // 将构造函数中的 activity 参数赋值给成员变量 activity
        this.activity = activity;
    }

    // 实现 Runnable 接口的 run 方法
    @Override
    public final void run() {
        switch(this.type){
            case 0:
                BaseActivity activity = this.activity;
                int defaultIndex = MaterialDetailActivity.DEFAULT_INDEX;
                // The flag is stored before the popup is created, so it is recorded whatever
                // happens to the popup afterwards.
                GuidePref.setMaterialPreviewTag(true);
                MaterialPreviewPopup popup = new MaterialPreviewPopup(activity);
                // Gravity 80 equals Gravity.BOTTOM, with zero x and y offsets.
                popup.showAtLocation(
                    (View) ((ToolbarRecyclerBindingBase) this.activity.getBinding()).materialList,
                    80, 0, 0
                );
                return;


            default:
                MaterialDetailActivity activity2 = this.activity;

                View previewView = activity2.previewView;

                // Nothing is resized while previewView is null.
                if (previewView != null) {
                    // 获取preview view 的LayoutParams对象
                    ViewGroup.LayoutParams params = previewView.getLayoutParams();

                    if (params != null) {
                        FrameLayout videoView = activity2.videoView;

                        // Integer division: a 1000-pixel videoView gives a 333-pixel preview, and
                        // a view not yet measured gives 0; setLayoutParams afterwards makes the
                        // view lay out again with the new height.
                        if (videoView != null) {
                            // 设置preview view 的高度为video view 高度的1/3
                            params.height = videoView.getHeight() / 3;
                        } else {
                            // 如果video view 尚未初始化，则抛出异常
                            Intrinsics.throwUninitializedPropertyAccessException("videoView");
                            // Never reached, since the call above always throws
                            // UninitializedPropertyAccessException; it only marks the branch as
                            // ending.
                            throw null;
                        }
                    }
                    // 设置 preview view 的LayoutParams对象
                    previewView.setLayoutParams(params);
                }
        }
    }
}
