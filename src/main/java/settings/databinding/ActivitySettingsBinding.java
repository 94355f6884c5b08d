/*
 * Abstract data binding for the settings screen. It holds typed references to its option rows, the
 * watermark switch, the resolution label and the VIP container, plus two nested bindings for
 * included layouts (toolbar and VIP status). The constructor passes the binding component, root
 * and observable field count to ViewDataBinding, stores the views in final fields, and leaves
 * mSettingsViewModel null.
 */
package settings.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding;
import com.obsavel.inshow.settings.ui.settings.SettingsViewModel;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
    public final FrameLayout layoutManageSubscribe;
    public final FrameLayout layoutPrivacy;
    public final FrameLayout layoutResolution;
    public final FrameLayout layoutUsage;
    /**
     * A child binding rather than a view; ActivitySettingsBindingImpl registers it and forwards
     * invalidation, lifecycle and execution to it.
     */
    public final VipStatusBinding settingsVipBinding;
    public SettingsViewModel mSettingsViewModel;
    public final CommonLayoutTransparentToolbarBinding toolbarBinding;
    public final RobotoMediumTextView tvResolution;
    public final SwitchMaterial watermarkSwitch;
    public final FrameLayout vipContainer;

    /**
     * ActivitySettingsBindingImpl fills these from slots of its mapped bindings array, for example
     * layoutManageSubscribe from slot 10.
     */
    public ActivitySettingsBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout layoutManageSubscribe, FrameLayout layoutPrivacy, VipStatusBinding settingsVipBinding, FrameLayout vipContainer, FrameLayout layoutResolution, CommonLayoutTransparentToolbarBinding toolbarBinding, FrameLayout layoutUsage, NestedScrollView scrollView, RobotoMediumTextView tvResolution, SwitchMaterial watermarkSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.layoutManageSubscribe = layoutManageSubscribe;
        this.layoutPrivacy = layoutPrivacy;
        this.settingsVipBinding = settingsVipBinding;
        this.vipContainer = vipContainer;
        this.layoutResolution = layoutResolution;
        this.toolbarBinding = toolbarBinding;
        this.layoutUsage = layoutUsage;
        this.tvResolution = tvResolution;
        this.watermarkSwitch = watermarkSwitch;
    }
}
