/*
 * Turns observed updates into UI changes on the material detail screen, with type choosing the
 * stream. Type 0 fills the adapter with a new material list. Type 1 redraws the item at the
 * activity's currentPosition. Type 2 moves to, selects and redraws a new position and posts the
 * preview-player attach task. Any other value shows a blocking load-failed dialog. Each branch
 * casts obj to the type its stream sends, so pairing an observer with the wrong stream throws
 * ClassCastException.
 */
package app.materialdetail;

import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.inshow.creator.ui.adapter.MaterialListAdapter;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;
import com.obsavel.lib_ad.R;

import creator.binding.ToolbarRecyclerBindingBase;

import java.util.List;

import kotlin.Unit;

// 定义一个类实现 Observer 接口，用于监听素材详情页面的数据变化
public final class MaterialDetailObserver implements Observer {
    public final int type; // 观察的数据类型，决定 onChanged 中执行的分支
    public final MaterialDetailActivity activity; // 存储 MaterialDetailActivity 的引用

    // 构造函数
    public MaterialDetailObserver(MaterialDetailActivity activity, int type) {
        this.type = type;           // 将构造函数中的 type 参数赋值给成员变量
        this.activity = activity;   // 将构造函数中的 activity 参数赋值给成员变量
    }

    // 当监听的数据变化时执行的回调方法
    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            // 素材列表数据变化回调
            case 0: {
                MaterialDetailActivity materialDetailActivity = this.activity; // 获取当前 Activity 实例
                List<MaterialEntity> list = (List) obj;                        // 将返回的数据转换为素材列表
                int defaultIndex = MaterialDetailActivity.DEFAULT_INDEX;

                // 如果素材列表不为空，则将其设置为适配器的数据，并刷新列表
                if (!(list == null || list.isEmpty())) {
                    // A null or empty list is ignored, so the adapter keeps its previous items
                    // instead of being cleared.
                    materialDetailActivity.getAdapter().setList(list);
                }
                return;
            }

            // 素材状态变化回调
            case 1: {
                MaterialDetailActivity materialDetailActivity = this.activity; // 获取当前 Activity 实例
                MaterialEntity materialEntity = (MaterialEntity) obj;          // 将返回的数据转换为素材实体
                int defaultIndex = MaterialDetailActivity.DEFAULT_INDEX;
                int position = materialDetailActivity.currentPosition;         // 获取当前位置
                // The received entity is not read here, so currentPosition must already point at
                // the changed item; case 2 is what sets it.
                materialDetailActivity.getAdapter().notifyItemChanged(position);    // 刷新适配器中当前位置的素材项
                return;
            }

            // 预览播放器附加到素材列表项回调
            case 2: {
                MaterialDetailActivity materialDetailActivity = this.activity; // 获取当前 Activity 实例
                Integer position = (Integer) obj;                              // 将返回的数据转换为位置索引
                int defaultIndex = MaterialDetailActivity.DEFAULT_INDEX;
                // Unboxing throws NullPointerException if the stream ever sends null.
                int intValue = position.intValue();                            // 获取位置索引的整型值

                // 将当前位置设置为返回的位置索引
                materialDetailActivity.currentPosition = intValue;

                // 滚动到返回的位置索引处，并在列表中投递任务将预览播放器附加到该位置的素材项上
                ((ToolbarRecyclerBindingBase) materialDetailActivity.getBinding()).materialList.scrollToPosition(intValue);
                // The attach task is posted only for an index inside the adapter data, for example
                // position 5 with 5 items is skipped; posting queues it on the list's message
                // queue behind the scroll request.
                if (materialDetailActivity.getAdapter().getData().size() > intValue) {
                    ((ToolbarRecyclerBindingBase) materialDetailActivity.getBinding()).materialList
                        .post(new PreviewPlayerAttachTask(materialDetailActivity, intValue));
                }

                // 获取适配器实例，并将选中状态设置为返回的位置索引，并刷新列表项
                MaterialListAdapter adapter = materialDetailActivity.getAdapter();
                // Selection and the preload flag are set before notifyItemChanged so the rebind
                // sees them; VideoStateListener later clears the flag when playback reaches state
                // 2.
                adapter.selectedPosition = intValue;
                adapter.isPreloadEnabled = true;
                adapter.notifyItemChanged(intValue);
                return;
            }

            // 加载失败回调
            default: {
                MaterialDetailActivity materialDetailActivity = this.activity; // 获取当前 Activity 实例
                // Casting to Unit means this stream carries a signal with no data.
                Unit unit = (Unit) obj;                                    // 获取返回的数据
                int defaultIndex = MaterialDetailActivity.DEFAULT_INDEX;

                // 显示加载失败的提示框，并设置点击事件
                MaterialDialog dialog = new MaterialDialog(materialDetailActivity, ModalDialog.INSTANCE);
                dialog.title(null, materialDetailActivity.getString(R.string.load_failed));
                // Neither back nor an outside tap closes the dialog, so the only way out is the
                // exit button, which finishes the activity through ExitDialogAction.
                dialog.cancelable(false);
                dialog.cancelOnTouchOutside(false);
                dialog.positiveButton(R.string.exit, null, new ExitDialogAction(materialDetailActivity));
                dialog.show();
            }
        }
    }
}
