/*
 * Abstract base for the VIP status binding that holds the current flag and the views its subclass
 * updates. The constructor receives every view reference but keeps only the title, the VIP group
 * and the root layout.
 */
package settings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.obsavel.lib_roboto.RobotoMediumTextView;

/**
 * VIP 状态控件数据绑定
 */
public abstract class VipStatusBinding extends ViewDataBinding {

    /**
     * Null until setVipFlag is called; VipDialogBinding reads it during each binding pass.
     */
    public Boolean mVipFlag;

    @NonNull
    public final RobotoMediumTextView titleText;
    
    @NonNull
    public final Group vipGroup;

    
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The guideline, image, try-now and tips views are accepted but not stored, so subclasses
     * cannot reach them through this class.
     */
    public VipStatusBinding(Object bindingComponent, View root, int localFieldCount,
                               RobotoMediumTextView titleText, Group vipGroup, Guideline guideline,
                               AppCompatImageView inShowVip, ConstraintLayout rootLayout,
                               RobotoMediumTextView tryNow, TextView vipTipsText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.vipGroup = vipGroup;
        this.rootLayout = rootLayout;
    }

    /**
     * VipDialogBinding implements this by storing the flag, marking it dirty and requesting a
     * rebind.
     */
    public abstract void setVipFlag(@Nullable Boolean vipFlag);

}
