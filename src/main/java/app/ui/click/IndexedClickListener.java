package app.ui.click;

import android.view.View;

/**
 * Lets one callback serve many views: each click passes the position fixed here plus the clicked
 * view. A null callback throws on click.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int position; // 点击事件对应的编号
    public final ClickCallback callback; // 回调

    /**
     * 创建一个编有位置号的点击监听器.
     * @param callback 回调
     * @param position 位置号
     */
    public IndexedClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback._internalCallbackOnClick(position, v);
    }

    public interface ClickCallback {
        /**
         * 点击事件回调.
         * @param position 编号
         * @param view 视图
         */
        void _internalCallbackOnClick(int position, View view);
    }
}
