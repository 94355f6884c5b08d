/*
 * Binds a creator detail screen to CreatorDetailViewModel. Dirty state lives in mDirtyFlags, which
 * is read and written under synchronized(this): bit 1 marks a new value in the view model's
 * creatorLiveData, bit 2 a new view model, and bit 4 a full invalidation. setVariable, the
 * LiveData change handler and invalidateAll only set bits and request a rebind. executeBindings
 * then takes and clears the bits, reads the CreatorEntity, writes its fields into the views and
 * finally runs the included toolbar's bindings.
 */
package creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.obsavel.framework.common.R;
import com.obsavel.framework.common.data.entity.CreatorEntity;
import com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding;
import com.obsavel.framework.common.ext.BindingAdapterExtKt;
import com.obsavel.inshow.creator.ui.detail.CreatorDetailViewModel;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

public class CreatorDetailBinding extends CreatorDetailBindingBase {
  public static final ViewDataBinding.IncludedLayouts includeBindings;

  public static final SparseIntArray viewIdMap;

  static {
    includeBindings = new ViewDataBinding.IncludedLayouts(11);
    // Slot 0 of the root gets the included common_layout_gradient_toolbar, whose binding lands in
    // array slot 6.
    includeBindings.setIncludes(0, new String[] {"common_layout_gradient_toolbar"}, new int[] {6}, new int[] {R.layout.common_layout_gradient_toolbar});
    viewIdMap = new SparseIntArray();
    // Four view ids map to slots 7 to 10, which the constructor casts to the app bar, the two
    // LinearLayouts and the RecyclerView.
    viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.creator_appbarlayout, 7);
    viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutCreator, 8);
    viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutTopTitle, 9);
    viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.creator, 10);
  }

  /**
   * The constructor's invalidateAll replaces this initial all-ones value with 4.
   */
  public long mDirtyFlags = -1L;

  public final FrameLayout rootLayout;

  public final CommonLayoutGradientToolbarBinding toolbarBinding;

  public final AppCompatImageView platformLogoImage;

  public CreatorDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includeBindings, viewIdMap));
  }

  private CreatorDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (RecyclerView) bindings[10]
        , (AppBarLayout) bindings[7]
        , (RobotoRegularTextView) bindings[5]
        , (ShapeableImageView) bindings[2]
        , (AppCompatImageView) bindings[1]
        , (RobotoBoldTextView) bindings[3]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        );
    // Clears the tags on the views this binding writes to, once mapBindings has located them.
    this.sourcePlatformText.setTag(null);
    this.headPortraitImage.setTag(null);
    this.blurredBackground.setTag(null);
    this.creatorNameText.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toolbarBinding = (CommonLayoutGradientToolbarBinding) bindings[6];
    setContainedBinding(this.toolbarBinding);
    this.platformLogoImage = (AppCompatImageView) bindings[4];
    this.platformLogoImage.setTag(null);
    setRootTag(root);
    // Sets bit 4, so the first pass fills every view even before a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // executeBindings tests bits 1, 2 and 4 together (mask 7), so bit 4 alone forces a full
        // rebind.
        mDirtyFlags = 4L;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 14 is accepted: it stores the view model and sets bit 2. For example, flags 0 become
    // 2, and 2 & 7 is nonzero, so the next pass rebinds. Other ids change nothing and return
    // false.
    if (14 == variableId) {
      this.mViewModel = (CreatorDetailViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 2L;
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
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the creatorLiveData that executeBindings registers.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCreatorLiveData((LiveData<CreatorEntity>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCreatorLiveData(LiveData<CreatorEntity> ViewModelCreatorLiveData, int fieldId) {
    // fieldId 0 means the LiveData's value changed; setting bit 1 and returning true lets the base
    // class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step means a change that arrives mid-pass sets
    // fresh bits and gets its own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<CreatorEntity> viewModelCreatorLiveData = null;
    java.lang.String viewModelCreatorValueCreaterName = null;
    java.lang.String viewModelCreatorValueHeadPortrait = null;
    CreatorDetailViewModel viewModel = mViewModel;
    java.lang.String viewModelCreatorValueSourcePlatform = null;
    java.lang.String viewModelCreatorValuePlatformLogo = null;
    CreatorEntity viewModelCreatorValue = null;
    int creatorValueHeadPortraitNormalVModel = 0;

    if ((dirtyFlags & 7) != 0) {

          creatorValueHeadPortraitNormalVModel = com.obsavel.lib_ad.R.drawable.ic_creator_normal;
        if (viewModel != null) {
          // read viewModel.creatorLiveData
          viewModelCreatorLiveData = viewModel.creatorLiveData;
        }
        // Registered on every pass so the observer tracks the current view model's LiveData; a
        // null view model passes null, which drops the earlier registration.
        updateLiveDataRegistration(0, viewModelCreatorLiveData);


        if (viewModelCreatorLiveData != null) {
          // read viewModel.creatorLiveData.getValue()
          viewModelCreatorValue = viewModelCreatorLiveData.getValue();
        }


        // If the view model, its LiveData or its value is null, the four strings stay null and the
        // views are bound with null.
        if (viewModelCreatorValue != null) {
          // read headPortrait
          viewModelCreatorValueHeadPortrait = viewModelCreatorValue.getHeadPortrait();
          // read sourcePlatform
          viewModelCreatorValueSourcePlatform = viewModelCreatorValue.getSourcePlatform();
          // read createrName
          viewModelCreatorValueCreaterName = viewModelCreatorValue.getCreaterName();
          // read platformLogo
          viewModelCreatorValuePlatformLogo = viewModelCreatorValue.getPlatformLogo();
        }
    }
    if ((dirtyFlags & 7) != 0) {

      TextViewBindingAdapter.setText(this.sourcePlatformText, viewModelCreatorValueSourcePlatform);
      // The head portrait string feeds both headPortraitImage and blurredBackground;
      // ic_creator_normal is passed as both trailing drawable arguments.
      BindingAdapterExtKt.bingImage(this.headPortraitImage, viewModelCreatorValueHeadPortrait, 0, creatorValueHeadPortraitNormalVModel, creatorValueHeadPortraitNormalVModel);
      BindingAdapterExtKt.bingBlurImage(this.blurredBackground, viewModelCreatorValueHeadPortrait);
      TextViewBindingAdapter.setText(this.creatorNameText, viewModelCreatorValueCreaterName);
      BindingAdapterExtKt.bingImage(this.platformLogoImage, viewModelCreatorValuePlatformLogo, 0, 0, null);
    }
    // Runs even when none of this binding's bits were set, so toolbar changes still apply.
    executeBindingsOn(toolbarBinding);
  }
}
