package app.materialdetail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;

// 定义一个类，实现上下文可用监听接口，用于管理活动组件的依赖注入
public class MaterialDetailInjector implements OnContextAvailableListener {

    // 声明一个 HiltMaterialDetailActivity 类型的成员变量 activity
    public final HiltMaterialDetailActivity activity;

    // 构造函数，接收一个 HiltMaterialDetailActivity 类型的参数 activity
    public MaterialDetailInjector(HiltMaterialDetailActivity activity) {

        // 将构造函数中的 activity 参数赋值给成员变量 activity
        this.activity = activity;
    }

    // 实现监听接口的方法，用于在上下文可用时进行依赖注入
    @Override
    public void onContextAvailable(Context context) {

        // 检查 activity 是否已经注入，如果没有注入则进行依赖注入
        if (!activity.injected) {
            // 标记 activity 已注入
            activity.injected = true;
            // 获取注入接口 MaterialDetailInjectable 的实例，并进行依赖注入
            ((MaterialDetailInjectable) activity.generatedComponent())
                .inject((MaterialDetailActivity) activity);
        }
    }
}
