/*
 * Finishes the material detail activity when invoked; MaterialDetailObserver passes it as the
 * exit-button callback of its load-failed dialog.
 */
package app.materialdetail;

import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// 定义 ExitDialogAction 类，用于处理加载失败对话框中退出按钮的点击事件
public final class ExitDialogAction extends Lambda<Unit> implements Function1<Object, Unit> {

    public final MaterialDetailActivity activity;        // activity表示当前环境上下文，即活动窗口

    // 构造函数，用于初始化 activity
    public ExitDialogAction(MaterialDetailActivity materialDetailActivity) {
        // Arity 1 matches Function1; the single argument invoke receives is ignored.
        super(1);
        this.activity = materialDetailActivity;
    }

    // invoke() 方法是点击事件处理函数
    @Override
    public final Unit invoke(Object obj) {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
