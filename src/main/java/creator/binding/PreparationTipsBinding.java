/*
 * Fills a tip banner from a PreparationTips value, with an image set through setSrc and two texts
 * set by resource id. setTips stores the value, flags it and requests a rebind. executeBindings
 * then reads the three getters and writes all three views whenever the tips bit or the
 * initial-bind bit is set.
 */
package creator.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.ext.BindingAdapterExtKt;
import com.obsavel.inshow.creator.data.entity.PreparationTips;
import com.obsavel.lib_roboto.RobotoBoldTextView;

public class PreparationTipsBinding extends PreparationTipsBaseBinding {

    // dirty bits: 0x1 tips, 0x2 initial bind
    public long mDirtyFlags = -1L;

    public PreparationTipsBinding(DataBindingComponent bindingComponent, View root) {
        // There are four slots: 0 is the root, 1 the title, 2 the tip text and 3 the icon. No view
        // is mapped by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private PreparationTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (AppCompatImageView) bindings[3]
              , (RobotoBoldTextView) bindings[2]
              , (RobotoBoldTextView) bindings[1]
              );
        this.bannerIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.bannerTips.setTag(null);
        this.bannerTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTips(PreparationTips Tips) {
        this.mTips = Tips;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PreparationTips tips = mTips;
        int tipsImg = 0;
        // The 0x3 mask covers the tips bit and the initial-bind bit, so the first pass writes the
        // views even before setTips is called.
        long tipsDirty = dirtyFlags & 0x3L;
        int tipsTitle;
        int tipsTips;
        if (tipsDirty != 0L && tips != null) {
            tipsTips = tips.getTips();
            tipsImg = tips.getImg();
            tipsTitle = tips.getTitle();
        } else {
            tipsTips = 0;
            tipsTitle = 0;
        }
        if (tipsDirty != 0L) {
            BindingAdapterExtKt.setSrc(this.bannerIcon, tipsImg);
            // Title and tips go to TextView.setText(int), which treats them as string resource ids
            // rather than as text.
            this.bannerTips.setText(tipsTips);
            this.bannerTitle.setText(tipsTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Sets only 0x2, the initial-bind bit, which passes the 0x3 mask.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only variable id 12, the tips, is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (12 == variableId) {
            setTips((PreparationTips) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
