/*
 * Binds the purchases screen layout to a PurchasesViewModel. The constructor maps 22 view slots,
 * including a gradient toolbar and a VIP layout that come in as nested bindings, and creates three
 * indexed click listeners. Setting the view model, or a change in any of eight observed LiveData,
 * raises a bit in mDirtyFlags. executeBindings then copies and clears those bits, re-reads only
 * the LiveData whose bit, or the view-model or full-refresh bit, is set, and writes the results
 * into checkboxes, labels, prices, a visibility and the nested count. It runs the nested bindings
 * last. Clicks read the view model at click time and do nothing while it is null.
 */
package settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding;
import app.ui.click.IndexedClickListener;
import com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel;
import com.obsavel.inshow.settings.ui.view.AutoPollRecyclerView;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Passes itself to each IndexedClickListener; the indices used in the constructor (1, 2, 3) are
 * the cases handled in _internalCallbackOnClick.
 */
public class PurchasesBinding extends ActivityPurchasesBinding implements IndexedClickListener.ClickCallback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for all 22 binding slots. Entry 0 (the root) includes the toolbar layout into slot
        // 13, and entry 1 (the bottom frame) includes the VIP layout into slot 12, which is why
        // bindings[12] and bindings[13] are cast to bindings rather than to views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_gradient_toolbar"},
            new int[] {13},
            new int[] {com.obsavel.framework.common.R.layout.common_layout_gradient_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"settings_layout_purchases_vip"},
            new int[] {12},
            new int[] {com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.settings_layout_purchases_vip});
        // Maps view ids to slots 14 through 21, the same slots the superclass constructor call
        // casts; for example the videoView id goes to slot 14, which is passed as the VideoView
        // argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.videoView, 14);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.points, 15);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutBottom, 16);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.planAPrice, 17);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.planBPrice, 18);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.bgContinue, 19);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tv_cancel_subscribe, 20);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tv_privilege_tip, 21);
    }
    // views
    public final com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding toolbarBinding;
    public final android.widget.FrameLayout bottomFrame;
    public final android.widget.FrameLayout planFrame;
    public final settings.databinding.CountBinding vipBinding;
    public final android.widget.LinearLayout bottomLayout;
    // listeners
    public final android.view.View.OnClickListener mCallback50;
    public final android.view.View.OnClickListener mCallback49;
    public final android.view.View.OnClickListener mCallback48;

    public PurchasesBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root once and fills a 22-entry array, which the private
        // constructor then splits into typed views and nested bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private PurchasesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields. It matches the eight LiveData registrations
        // (slots 0–7) in executeBindings and the eight cases in onFieldChange.
        super(bindingComponent, root, 8
            , (AppCompatImageView) bindings[19], (CheckBox) bindings[4], (CheckBox) bindings[8], (LinearLayout) bindings[16]
            , (RobotoRegularTextView) bindings[17], (RobotoBoldTextView) bindings[6], (RobotoBoldTextView) bindings[5]
            , (RobotoRegularTextView) bindings[18], (RobotoBoldTextView) bindings[10], (RobotoBoldTextView) bindings[9]
            , (AutoPollRecyclerView) bindings[15], (LinearLayout) bindings[3], (LinearLayout) bindings[7]
            , (RobotoRegularTextView) bindings[20], (RobotoRegularTextView) bindings[21], (VideoView) bindings[14]);
        // The binding tags placed on these views at layout time are cleared now that the views are
        // mapped.
        this.checkMonthly.setTag(null);
        this.checkYearly.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.toolbarBinding = (com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding) bindings[13];
        // Registers the included toolbar as a child of this binding.
        setContainedBinding(this.toolbarBinding);
        this.bottomFrame = (android.widget.FrameLayout) bindings[1]
            ;
        this.bottomFrame.setTag(null);
        this.planFrame = (android.widget.FrameLayout) bindings[11]
            ;
        this.planFrame.setTag(null);
        // The VIP include is a CountBinding; executeBindings feeds it the Google subscription
        // visibility value through setCount.
        this.vipBinding = (settings.databinding.CountBinding) bindings[12];
        setContainedBinding(this.vipBinding);
        this.bottomLayout = (android.widget.LinearLayout) bindings[2]
            ;
        this.bottomLayout.setTag(null);
        this.primaryPrice.setTag(null);
        this.yearlyLabel.setTag(null);
        this.secondaryPrice.setTag(null);
        this.monthlyLabel.setTag(null);
        this.paymentLayout.setTag(null);
        this.googleSubLayout.setTag(null);
        // Lets the root view be resolved back to this binding object.
        this.setRootTag(root);
        // listeners
        mCallback50 = new IndexedClickListener(this, 2);
        mCallback49 = new IndexedClickListener(this, 3);
        // Listener index 1 goes to paymentLayout (refreshBuyState), 2 to googleSubLayout (plan
        // switch, then buy), and 3 to planFrame (onBuyClick). The listeners are attached to those
        // views in executeBindings.
        mCallback48 = new IndexedClickListener(this, 1);
        // Must come after every field above is assigned, because invalidateAll dereferences
        // vipBinding and toolbarBinding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, the full-refresh bit. It is part of every check mask in
                // executeBindings, so one pass refreshes every view and attaches the click
                // listeners. Plain assignment is enough because this bit already covers
                // everything.
                mDirtyFlags = 0x200L;
        }
        // The nested bindings are invalidated as well, so a full refresh also reaches the toolbar
        // and VIP layouts.
        vipBinding.invalidateAll();
        toolbarBinding.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding also counts, so the answer covers the whole
        // binding tree.
        if (vipBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 14 is the variable id handled here, cast to the purchases view model; any other id
        // returns false and changes nothing.
        if (14 == variableId) {
            this.mPurchasesViewModel = (com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel) variable;
            synchronized(this) {
                // Flag 8 (0x100) is inside every per-LiveData mask (0x301 through 0x380). A new
                // view model therefore makes executeBindings re-read all eight LiveData and
                // re-register observers on the new instances.
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both nested bindings, so their LiveData observations follow
        // the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        vipBinding.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0–7 are the slots used by updateLiveDataRegistration in executeBindings,
        // and each sets bit 1 << id; for example, id 5 (cancel visibility) sets 0x20. Only fieldId
        // 0 is acted on. Any other fieldId, or an unknown local field, returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 4 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            case 5 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            case 6 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            case 7 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A change that arrives while bindings
        // run sets a fresh bit for the next pass instead of being wiped out afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel purchasesViewModel = mPurchasesViewModel;
        // These defaults stand in when the view model or a LiveData is null: false, 0 or null.
        boolean safeUnboxPurchasesViewModelBuyEnabledGetValue = false;
        java.lang.Integer purchasesViewModelGoodSGSubViewGetValue = null;
        int safeUnboxPurchasesViewModelPaymentVisibilityGetValue = 0;
        int safeUnboxPurchasesViewModelMonthLabelGetValue = 0;
        int safeUnboxPurchasesViewModelYearlyLabelGetValue = 0;
        boolean safeUnboxPurchasesViewModelCancelVisibleGetValue = false;
        java.lang.String purchasesViewModelPrimaryPriceGetValue = null;
        java.lang.String purchasesViewModelSecondaryPriceGetValue = null;
        LiveData<java.lang.Boolean> purchasesViewModelBuyEnabled = null;
        LiveData<java.lang.Integer> purchasesViewModelGoodSGSubView = null;
        LiveData<java.lang.Integer> purchasesViewModelPaymentVisibility = null;
        LiveData<java.lang.Integer> purchasesViewModelMonthLabel = null;
        LiveData<java.lang.Integer> purchasesViewModelYearlyLabel = null;
        LiveData<java.lang.Boolean> purchasesViewModelCancelVisible = null;
        LiveData<java.lang.String> purchasesViewModelPrimaryPrice = null;
        LiveData<java.lang.String> purchasesViewModelSecondaryPrice = null;

        // 0x3ff is all ten flags; if none is set, the whole read phase is skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x301 combines flag 0 (buyEnabled changed), flag 8 (new view model) and flag 9 (full
            // refresh). Example: a change to buyEnabled alone gives dirtyFlags 0x1, which passes
            // this mask but fails 0x302 through 0x380, so only this block runs.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (purchasesViewModel != null) {
                        // read purchasesViewModel.getBuyEnabled()
                        purchasesViewModelBuyEnabled = purchasesViewModel.getBuyEnabled();
                    }
                // Points observed slot 0 at the current LiveData, replacing any earlier one or
                // dropping observation when it is null, so that later changes arrive in
                // onFieldChange as local field 0.
                updateLiveDataRegistration(0, purchasesViewModelBuyEnabled);

                // read safeUnbox(purchasesViewModel.getBuyEnabled().getValue())
                safeUnboxPurchasesViewModelBuyEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        purchasesViewModelBuyEnabled != null ? purchasesViewModelBuyEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (purchasesViewModel != null) {
                        // read purchasesViewModel.getGoogleSubVisibility()
                        purchasesViewModelGoodSGSubView = purchasesViewModel.getGoogleSubVisibility();
                    }
                updateLiveDataRegistration(1, purchasesViewModelGoodSGSubView);

                // Left null when there is no LiveData, so setCount then receives null rather than
                // a default.
                if (purchasesViewModelGoodSGSubView != null) {
                    // read purchasesViewModel.getGoogleSubVisibility().getValue()
                    purchasesViewModelGoodSGSubViewGetValue = purchasesViewModelGoodSGSubView.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (purchasesViewModel != null) {
                        // read purchasesViewModel.getPaymentVisibility()
                        purchasesViewModelPaymentVisibility = purchasesViewModel.getPaymentVisibility();
                    }
                // safeUnbox turns a missing value into 0, which is View.VISIBLE, so bottomLayout
                // is shown when the view model or its value is null.
                updateLiveDataRegistration(2, purchasesViewModelPaymentVisibility);

                // read safeUnbox(purchasesViewModel.getPaymentVisibility().getValue())
                safeUnboxPurchasesViewModelPaymentVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        purchasesViewModelPaymentVisibility != null ? purchasesViewModelPaymentVisibility.getValue() : null);
            }
            // monthlyLabel and yearlyLabel are read as fields rather than through getters; their
            // Integer values end up in TextView.setText(int) as resource ids.
            if ((dirtyFlags & 0x308L) != 0) {
                    if (purchasesViewModel != null) {
                        // read purchasesViewModel.monthlyLabel
                        purchasesViewModelMonthLabel = purchasesViewModel.monthlyLabel;
                    }
                updateLiveDataRegistration(3, purchasesViewModelMonthLabel);

                // read safeUnbox(purchasesViewModel.monthlyLabel.getValue())
                safeUnboxPurchasesViewModelMonthLabelGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        purchasesViewModelMonthLabel != null ? purchasesViewModelMonthLabel.getValue() : null);
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (purchasesViewModel != null) {
                        // read purchasesViewModel.yearlyLabel
                        purchasesViewModelYearlyLabel = purchasesViewModel.yearlyLabel;
                    }
                updateLiveDataRegistration(4, purchasesViewModelYearlyLabel);

                // read safeUnbox(purchasesViewModel.yearlyLabel.getValue())
                safeUnboxPurchasesViewModelYearlyLabelGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        purchasesViewModelYearlyLabel != null ? purchasesViewModelYearlyLabel.getValue() : null);
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (purchasesViewModel != null) {
                        // read purchasesViewModel.getCancelVisible()
                        purchasesViewModelCancelVisible = purchasesViewModel.getCancelVisible();
                    }
                updateLiveDataRegistration(5, purchasesViewModelCancelVisible);

                // read safeUnbox(purchasesViewModel.getCancelVisible().getValue())
                safeUnboxPurchasesViewModelCancelVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(
                        purchasesViewModelCancelVisible != null ? purchasesViewModelCancelVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    if (purchasesViewModel != null) {
                        // read purchasesViewModel.getPrimaryPrice()
                        purchasesViewModelPrimaryPrice = purchasesViewModel.getPrimaryPrice();
                    }
                updateLiveDataRegistration(6, purchasesViewModelPrimaryPrice);

                // A null LiveData leaves the price null, and that null is what gets written to the
                // text view.
                if (purchasesViewModelPrimaryPrice != null) {
                    // read purchasesViewModel.getPrimaryPrice().getValue()
                    purchasesViewModelPrimaryPriceGetValue = purchasesViewModelPrimaryPrice.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    if (purchasesViewModel != null) {
                        // read purchasesViewModel.getSecondaryPrice()
                        purchasesViewModelSecondaryPrice = purchasesViewModel.getSecondaryPrice();
                    }
                updateLiveDataRegistration(7, purchasesViewModelSecondaryPrice);

                if (purchasesViewModelSecondaryPrice != null) {
                    // read purchasesViewModel.getSecondaryPrice().getValue()
                    purchasesViewModelSecondaryPriceGetValue = purchasesViewModelSecondaryPrice.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // The checkbox is written only when it differs from the bound value, so an unchanged
            // state is not set again.
            if (this.checkMonthly.isChecked() != safeUnboxPurchasesViewModelBuyEnabledGetValue) {
                this.checkMonthly.setChecked(safeUnboxPurchasesViewModelBuyEnabledGetValue);
            }
        }
        // checkYearly mirrors cancelVisible. Case 2 of the click handler sets cancelVisible to
        // true and buyEnabled to false, so after the next rebind checkYearly is checked and
        // checkMonthly is not.
        if ((dirtyFlags & 0x320L) != 0) {
            if (this.checkYearly.isChecked() != safeUnboxPurchasesViewModelCancelVisibleGetValue) {
                this.checkYearly.setChecked(safeUnboxPurchasesViewModelCancelVisibleGetValue);
            }
        }
        // Listeners are attached only on a full refresh (flag 9). They don't depend on the view
        // model, because each click reads it again.
        if ((dirtyFlags & 0x200L) != 0) {
            this.planFrame.setOnClickListener(mCallback49);
            this.paymentLayout.setOnClickListener(mCallback48);
            this.googleSubLayout.setOnClickListener(mCallback50);
        }
        // The raw Integer goes to the VIP binding, which records it and schedules its own rebind.
        if ((dirtyFlags & 0x302L) != 0) {
            this.vipBinding.setCount(purchasesViewModelGoodSGSubViewGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The value is used directly as a View visibility; for example, 8 (View.GONE) hides
            // the whole bottom layout.
            this.bottomLayout.setVisibility(safeUnboxPurchasesViewModelPaymentVisibilityGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // Prices are Strings and go through the binding adapter, while the labels below are
            // ints and use setText(int).
            TextViewBindingAdapter.setText(this.primaryPrice, purchasesViewModelPrimaryPriceGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.yearlyLabel.setText(safeUnboxPurchasesViewModelYearlyLabelGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryPrice, purchasesViewModelSecondaryPriceGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.monthlyLabel.setText(safeUnboxPurchasesViewModelMonthLabelGetValue);
        }
        // Nested bindings run last, after setCount has marked the VIP binding dirty, so its new
        // count is applied in this same pass.
        executeBindingsOn(vipBinding);
        executeBindingsOn(toolbarBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the index given to IndexedClickListener in the constructor. The view model
        // is read at click time, and when it is null the click does nothing.
        switch (sourceId) {
            case 1: {
                com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel purchasesViewModel = mPurchasesViewModel;
                // purchasesViewModel != null
                boolean purchasesViewModelJavaLangObjectNull = (purchasesViewModel) != (null);
                if (purchasesViewModelJavaLangObjectNull) {
                    // Case 1 comes from paymentLayout.
                    purchasesViewModel.refreshBuyState(callbackArg_0);
                }
                break;
            }
            case 2: {
                com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel purchasesViewModel = mPurchasesViewModel;
                // purchasesViewModel != null
                boolean purchasesViewModelJavaLangObjectNull = (purchasesViewModel) != (null);
                if (purchasesViewModelJavaLangObjectNull) {
                    // select the second plan, then continue with the purchase
                    purchasesViewModel.getBuyEnabled().setValue(Boolean.FALSE);
                    purchasesViewModel.getCancelVisible().setValue(Boolean.TRUE);
                    purchasesViewModel.getSelectedSku().setValue(purchasesViewModel.getSkuB());
                    purchasesViewModel.getButtonText().setValue(com.obsavel.lib_ad.R.string.continue_text);
                    purchasesViewModel.getHintVisibility().setValue(8);
                    purchasesViewModel.onBuyClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                com.obsavel.inshow.settings.ui.purchases.PurchasesViewModel purchasesViewModel = mPurchasesViewModel;
                // purchasesViewModel != null
                boolean purchasesViewModelJavaLangObjectNull = (purchasesViewModel) != (null);
                if (purchasesViewModelJavaLangObjectNull) {
                    // Case 3 comes from planFrame and starts the purchase without changing any
                    // selection state.
                    purchasesViewModel.onBuyClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): purchasesViewModel.getBuyEnabled()
        flag 1 (0x2L): purchasesViewModel.getGoogleSubVisibility()
        flag 2 (0x4L): purchasesViewModel.getPaymentVisibility()
        flag 3 (0x8L): purchasesViewModel.monthlyLabel
        flag 4 (0x10L): purchasesViewModel.yearlyLabel
        flag 5 (0x20L): purchasesViewModel.getCancelVisible()
        flag 6 (0x40L): purchasesViewModel.getPrimaryPrice()
        flag 7 (0x80L): purchasesViewModel.getSecondaryPrice()
        flag 8 (0x100L): purchasesViewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
