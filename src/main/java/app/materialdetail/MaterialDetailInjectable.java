/*
 * Implemented by the component that MaterialDetailInjector casts to, once per activity.
 */
package app.materialdetail;

import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;

// 定义一个接口，用于对 MaterialDetailActivity 实例进行依赖注入
public interface MaterialDetailInjectable {
    void inject(MaterialDetailActivity activity);
}
