/*
 * Binds the purchases trial layout to a PurchasesTrialViewModel by observing three of its LiveData
 * fields and turning them into the vip count and the visibility of the bottom layout and the trial
 * state text. Each change sets a bit in mDirtyFlags (0x1 vipVisibility, 0x2 subscribeVisibility,
 * 0x4 trialState, 0x8 new view model, 0x10 everything) and requests a rebind. executeBindings then
 * applies only what those bits select. The toolbar and vip count includes get the same
 * invalidation, lifecycle owner and execution, and a tap on continueLayout starts the purchase.
 */
package settings.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialViewModel
import com.obsavel.inshow.settings.ui.view.AutoPollRecyclerView
import com.obsavel.lib_roboto.RobotoBoldTextView
import com.obsavel.lib_roboto.RobotoMediumTextView
import com.obsavel.lib_roboto.RobotoRegularTextView
import app.trial.inject.UnitSupplier
import app.ui.click.IndexedClickListener
import xyz.doikki.videoplayer.player.VideoView

/**
 * bindings holds the views found by mapBindings: slots 0 to 6 are the root, the tagged views and
 * the two include bindings placed per sIncludes, and slots 7 to 14 come from sViewsWithIds and are
 * handed to the superclass here.
 */
open class SettingsPurchasesTrialBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PurchasesTrialBinding(
    bindingComponent,
    root,
    3,
    bindings[10] as AppCompatImageView,
    bindings[13] as AppCompatImageView,
    bindings[11] as LinearLayout,
    bindings[8] as LinearLayout,
    bindings[9] as AutoPollRecyclerView,
    bindings[12] as RobotoMediumTextView,
    bindings[14] as RobotoRegularTextView,
    bindings[7] as VideoView
), IndexedClickListener.ClickCallback {

    /**
     * Binds the views of an already inflated layout
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        view: View
    ) : this(
        bindingComponent,
        view,
        mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds)
    )

    // data
    @JvmField
    var mDirtyFlags: Long = -1L

    // views
    val toolbarBinding: CommonLayoutGradientToolbarBinding
    val vipContainer: FrameLayout
    val vipBinding: CountBinding
    val bottomLayout: LinearLayout
    val trialStateText: RobotoBoldTextView
    val continueLayout: FrameLayout

    // listeners
    val clickListener: View.OnClickListener

    /**
     * Clearing each view's tag removes the layout tags that mapBindings used to find the views,
     * which leaves the tag property free.
     */
    init {
        (bindings[0] as ConstraintLayout).tag = null
        this.trialStateText = bindings[3] as RobotoBoldTextView
        this.trialStateText.tag = null
        this.continueLayout = bindings[4] as FrameLayout
        this.continueLayout.tag = null
        this.toolbarBinding = bindings[6] as CommonLayoutGradientToolbarBinding
        this.setContainedBinding(this.toolbarBinding)
        this.vipContainer = bindings[1] as FrameLayout
        this.vipContainer.tag = null
        this.vipBinding = bindings[5] as CountBinding
        this.setContainedBinding(this.vipBinding)
        this.bottomLayout = bindings[2] as LinearLayout
        this.bottomLayout.tag = null
        setRootTag(root)
        // listeners
        clickListener = IndexedClickListener(this, 1)
        // Sets the 0x10 bit, so the first executeBindings reads all three LiveData fields and
        // installs the click listener.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (vipBinding.hasPendingBindings()) {
            return true
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x10 is part of every mask tested in
            // executeBindings and so selects every update on its own.
            mDirtyFlags = 0x10L
        }
        vipBinding.invalidateAll()
        toolbarBinding.invalidateAll()
        requestRebind()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        vipBinding.lifecycleOwner = lifecycleOwner
        toolbarBinding.lifecycleOwner = lifecycleOwner
    }

    /**
     * localFieldId is the slot used in updateLiveDataRegistration: 0 for vipVisibility, 1 for
     * subscribeVisibility and 2 for trialState. Any other id reports no change.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeVmVipVisibility(
                `object` as MutableLiveData<*>?, fieldId
            )
            1 -> onChangeVmSubscribeVisibility(
                `object` as MutableLiveData<*>?, fieldId
            )
            2 -> onChangeVmTrialState(
                `object` as MutableLiveData<*>?, fieldId
            )
            else -> false
        }
    }

    private fun onChangeVmVipVisibility(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        // Only a whole-object change (BR._all) marks the field dirty; any other field id returns
        // false and leaves the flags unchanged.
        if (fieldId == com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeVmSubscribeVisibility(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeVmTrialState(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * 14 is the only variable id accepted, and it stores the view model. The 0x8 bit then makes
     * executeBindings re-read all three LiveData fields from the new model. Any other id returns
     * false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            14 -> {
                mViewModel = variable as PurchasesTrialViewModel?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                notifyPropertyChanged(14)
                super.requestRebind()
            }
            else -> variableSet = false
        }
        return variableSet
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var vipVisibilityCountVm: LiveData<Int>? = null
        var subscribeVisibilityGetValue: Int = 0
        var trialStateGetValue: Int = 0
        var vipVisibilityCountVmGetValue: Int? = null
        val vmData = mViewModel
        if ((dirtyFlags and 0x1fL) != 0L) {
            // 0x19 is 0x10, 0x8 and 0x1. For example, setVariable alone sets 0x8, which matches
            // 0x19, 0x1a and 0x1c, so all three fields are re-read. A trialState change sets 0x4
            // and matches only 0x1c.
            if ((dirtyFlags and 0x19L) != 0L) {
                // read vm.vipVisibility.getValue()
                vipVisibilityCountVm = vmData?.vipVisibility
                // Points slot 0's observer at the current LiveData, so later value changes come
                // back through onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, vipVisibilityCountVm)

                if (vipVisibilityCountVm != null) {
                    vipVisibilityCountVmGetValue = vipVisibilityCountVm.value
                }
            }
            if ((dirtyFlags and 0x1aL) != 0L) {
                // read vm.subscribeVisibility.getValue()
                vipVisibilityCountVm = vmData?.subscribeVisibility
                updateLiveDataRegistration(1, vipVisibilityCountVm)

                // safeUnbox turns a null value into 0, which as a visibility is View.VISIBLE, so a
                // missing value shows the bottom layout.
                subscribeVisibilityGetValue = ViewDataBinding.safeUnbox(vipVisibilityCountVm?.value)
            }
            if ((dirtyFlags and 0x1cL) != 0L) {
                // read vm.trialState.getValue()
                vipVisibilityCountVm = vmData?.trialState
                updateLiveDataRegistration(2, vipVisibilityCountVm)
                trialStateGetValue = ViewDataBinding.safeUnbox(vipVisibilityCountVm?.value)
            }
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            vipBinding.setCount(vipVisibilityCountVmGetValue)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            // The Int is applied directly as the visibility, so the LiveData is expected to hold
            // View.VISIBLE, INVISIBLE or GONE.
            bottomLayout.visibility = subscribeVisibilityGetValue
        }
        if ((dirtyFlags and 0x1cL) != 0L) {
            trialStateText.visibility = trialStateGetValue
        }
        // Only the 0x10 bit selects this, so the listener is installed after construction and
        // after each invalidateAll, not on ordinary data changes.
        if ((dirtyFlags and 0x10L) != 0L) {
            this.continueLayout.setOnClickListener(this.clickListener)
        }
        executeBindingsOn(vipBinding)
        executeBindingsOn(toolbarBinding)
    }

    /**
     * Reads mViewModel once, and with no model the tap does nothing. Otherwise it logs an event
     * with an empty Bundle and starts the purchase, which needs the clicked view's context to be a
     * ComponentActivity or the cast throws.
     */
    final override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // localize variables for thread safety
        val vmData = mViewModel
        if (vmData != null) {
            StatisticsAgent.onFbEvent("新用户订阅页面点击订阅", Bundle())
            vmData.startPurchase(
                callbackArg_0.context as ComponentActivity,
                UnitSupplier.INSTANCE
            )
        }
    }

    companion object {
        // views for binding
        private val sIncludes = ViewDataBinding.IncludedLayouts(15)
        private val sViewsWithIds = SparseIntArray()

        init {
            // Slot 0, the root, holds the toolbar include, whose binding goes in slot 6. Slot 1,
            // vipContainer, holds the vip include, whose binding goes in slot 5. These match the
            // casts in init.
            sIncludes.setIncludes(
                0, arrayOf("common_layout_gradient_toolbar"),
                intArrayOf(6), intArrayOf(com.obsavel.framework.common.R.layout.common_layout_gradient_toolbar)
            )
            sIncludes.setIncludes(
                1, arrayOf("settings_layout_purchases_vip"),
                intArrayOf(5), intArrayOf(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.settings_layout_purchases_vip)
            )
            sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.videoView, 7)
            sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutPoints, 8)
            sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.points, 9)
            sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.actionPoints, 10)
            sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutBottom, 11)
            sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.thenPrice, 12)
            sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.bgContinue, 13)
            sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tv_privilege_tip, 14)
        }
    }
}
