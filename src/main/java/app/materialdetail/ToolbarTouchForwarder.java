package app.materialdetail;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;

import creator.binding.ToolbarRecyclerBindingBase;

// 定义一个类，实现 View.OnTouchListener 接口，用于将工具栏上的触摸事件转发给当前素材项的收藏按钮
public final class ToolbarTouchForwarder implements View.OnTouchListener {

    // 声明一个 Toolbar 类型的成员变量 toolbar
    public final Toolbar toolbar;
    // 声明一个 MaterialDetailActivity 类型的成员变量 activity
    public final MaterialDetailActivity activity;

    // 构造函数，接收一个 Toolbar 类型的参数 toolbar 和一个 MaterialDetailActivity 类型的参数 activity
    public ToolbarTouchForwarder(Toolbar toolbar, MaterialDetailActivity activity) {
        // 将构造函数中的 toolbar 参数赋值给成员变量 toolbar
        this.toolbar = toolbar;
        // 将构造函数中的 activity 参数赋值给成员变量 activity
        this.activity = activity;
    }

    // 实现 View.OnTouchListener 接口的方法，用于将触摸事件转发给当前素材项的收藏按钮
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 执行 toolbar 的点击操作
        toolbar.performClick();
        // 从 ViewModel 中获取当前的页面索引
        Integer currentIndex = (Integer) activity.getViewModel().pageIndex.getValue();
        // pageIndex may not have a value yet; in that case the first child is used.
        if (currentIndex == null) currentIndex = 0;
        // 如果当前列表项数量大于当前页面索引
        if (((ToolbarRecyclerBindingBase) activity.getBinding()).materialList.getChildCount() > currentIndex) {
            // 获取当前位置的列表项视图中的收藏按钮视图
            View btnCollect = ((ToolbarRecyclerBindingBase) activity.getBinding()).materialList
                .getChildAt(currentIndex).findViewById(R.id.materialCollect);
            // 如果收藏按钮视图为空，则不处理事件；否则将触摸事件分发给收藏按钮视图
            if (btnCollect == null) return false;
            // The same event object is passed on unchanged, and its coordinates are not
            // translated. Note that performClick above runs for every touch event, including moves
            // and the final lift, not just a completed tap.
            return btnCollect.dispatchTouchEvent(event);
        }
        // 其他情况下，不处理事件
        return false;
    }
}
