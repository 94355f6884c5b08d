/*
 * Concrete binding for the VIP status layout, built on VipStatusBinding. It maps seven views, four
 * of them through a static id map. setVipFlag stores the flag, sets bit 0x1 and requests a rebind.
 * executeBindings shows either the title or the VIP group depending on the flag, and sets the
 * title text on a full rebind.
 */
package settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.lib_ad.R;
import com.obsavel.lib_roboto.RobotoMediumTextView;

/**
 * VIP 状态控件数据绑定
 */
public class VipDialogBinding extends VipStatusBinding {

    /**
     * Maps resource ids of views without binding expressions to slots 3 to 6 of the bindings
     * array; the constructor hands those slots to the superclass.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    

    static {
        // These slot numbers must match the indices that the private constructor reads for the
        // guideline, image, tips text and try-now view.
        viewIdMap.put(R.id.guideline, 3);
        viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.inShowVip, 4);
        viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.vipTips, 5);
        viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tryNow, 6);
    }
    
    // dirty bits: 0x1 vipFlag changed, 0x2 full rebind, 0x4-0x20 record the visibility branch taken
    public long dirtyFlags = -1;
    
    /**
     * mapBindings fills seven slots: 0 the root layout, 1 the group and 2 the title, all found
     * from the layout, and 3 to 6 found through viewIdMap.
     */
    public VipDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private VipDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and argument order must match the superclass constructor's parameter order, or
        // the wrong view lands in a field or the cast throws.
        super(bindingComponent, root, 0, (RobotoMediumTextView) bindings[2], (Group) bindings[1], (Guideline) bindings[3], (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[0], (RobotoMediumTextView) bindings[6], (TextView) bindings[5]);
        // Tags are cleared only on the views that this class binds.
        this.titleText.setTag(null);
        this.vipGroup.setTag(null);
        
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so that the first pass sets the title text and both
        // visibilities.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags drops a pending 0x1, but the 0x3 mask in executeBindings still
            // matches 2, so the flag is applied.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the vipFlag variable; other ids return false, and a value that is not a Boolean
        // throws ClassCastException.
        if (3 == variableId) {
            setVipFlag((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVipFlag(@Nullable Boolean vipFlag) {
        // The flag is stored before the dirty bit, so the next binding pass reads the new value.
        this.mVipFlag = vipFlag;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so every field change is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        // The local copy shadows the field; the field is cleared under the lock, so changes made
        // during binding schedule another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean vipFlag = false;
        Boolean vipFlag1 = mVipFlag;
        int vipFlagViewVISIBLEViewGONE = 0;
        int vipFlagViewGONEViewVISIBLE = 0;

        // A null flag unboxes to false, which shows the VIP group and hides the title.
        if ((dirtyFlags & 0x3L) != 0) {
            // read vipFlag
            vipFlag = ViewDataBinding.safeUnbox(vipFlag1);
            // The branch bits are added only to the local snapshot; the field stays cleared.
            if ((dirtyFlags & 0x3L) != 0) {
                if (vipFlag) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if ((!vipFlag)) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // titleText is visible when vipFlag is set, vipGroup when it is not
            vipFlagViewVISIBLEViewGONE = ((vipFlag) ? (View.VISIBLE) : (View.GONE));
            // For example, vipFlag true makes the title VISIBLE and the group GONE; false reverses
            // both.
            vipFlagViewGONEViewVISIBLE = ((vipFlag) ? (View.GONE) : (View.VISIBLE));
        }
        // The title text depends only on resources, so it is set only when the full-rebind bit 0x2
        // is present.
        if ((2L & dirtyFlags) != 0) {
            java.lang.String titleTextResStringBecome_vipTextViewResourcesGetStringBecome_vipJavaLangObjectResStringAppNameTextViewResourcesGetStringAppName = null;
            // java.lang.String android.content.res.Resources.getString(int,java.lang.Object[])
            // titleText.getResources()
            android.content.res.Resources titleTextResources = titleText.getResources();
            // titleText.getResources()
            android.content.res.Resources titleTextResources100 = titleText.getResources();
            // titleText.getResources().getString(R.string.app_name)
            java.lang.String titleTextResourcesGetStringAppName = titleTextResources100.getString(R.string.app_name);
            // titleText.getResources().getString(R.string.become_vip, titleText.getResources().getString(R.string.app_name))
            titleTextResStringBecome_vipTextViewResourcesGetStringBecome_vipJavaLangObjectResStringAppNameTextViewResourcesGetStringAppName = titleTextResources.getString(R.string.become_vip, titleTextResourcesGetStringAppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextResStringBecome_vipTextViewResourcesGetStringBecome_vipJavaLangObjectResStringAppNameTextViewResourcesGetStringAppName);
        }
        // Both visibilities are applied together whenever the flag changed or a full rebind is
        // due, so the two views never show at once.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setVisibility(vipFlagViewVISIBLEViewGONE);
            this.vipGroup.setVisibility(vipFlagViewGONEViewVISIBLE);
        }
    }
}
