package app.materialdetail;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.obsavel.framework.common.base.BaseProgressActivity;
import com.obsavel.framework.common.base.BaseProgressViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

// 定义一个抽象类 HiltMaterialDetailActivity，它是 BaseProgressActivity 的子类，并提供生成的依赖注入组件
public abstract class HiltMaterialDetailActivity<V extends ViewDataBinding, H extends BaseProgressViewModel>
    extends BaseProgressActivity<V, H> implements GeneratedComponentManager<Object> {

    // 声明组件管理器成员变量 componentManager，并使用 volatile 关键字确保多线程的正确访问
    public volatile ActivityComponentManager componentManager;

    // 声明一个 Object 类型的成员变量 componentLock
    public final Object componentLock = new Object();

    // 声明一个布尔类型的成员变量 injected
    public boolean injected = false;

    // 构造函数
    public HiltMaterialDetailActivity() {
        // 添加一个上下文可用监听器，用于在上下文可用时进行依赖注入
        addOnContextAvailableListener(new MaterialDetailInjector(this));
    }

    // 返回组件管理器生成的组件
    @Override
    public final Object generatedComponent() {
        // 如果 componentManager 为空，则通过双重检查锁定的方式创建一个新的实例
        if (componentManager == null) {
            // The field is volatile, so a non-null value seen by the first check is a fully built
            // instance. The lock makes sure only one manager is ever created, even when generatedComponent() is called
            // from several threads.
            synchronized (componentLock) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one was waiting.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        // 返回 componentManager 生成的组件
        return componentManager.generatedComponent();
    }

    // 重写 getDefaultViewModelProviderFactory 方法，用于设置默认的 ViewModel 提供者工厂
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // 用 Hilt 的工厂包装父类默认的 ViewModel 提供者工厂
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
