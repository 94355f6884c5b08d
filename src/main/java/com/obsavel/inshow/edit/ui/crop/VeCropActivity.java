/*
 * Screen for cropping one template clip. initView loads the shared TemplateModel, attaches a
 * CropTimelineListener sized to the clip's duration to the timeline view, and overlays the asset
 * group after the current index on the preview. initData resets the crop value in CropViewModel to
 * zero. When request 222 comes back OK, the result gets a start time and the current clip path, is
 * passed on as this activity's own result, and the screen closes.
 */
package com.obsavel.inshow.edit.ui.crop;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelLazy;

import app.databinding3.TrimEditorBinding;
import app.inshow.feature.edit.ui.crop.BaseVeCropActivity;
import app.inshow.feature.edit.ui.crop.CropBackClickListener;
import app.inshow.feature.edit.ui.crop.CropConfirmClickListener;
import app.inshow.feature.edit.ui.crop.CropTimelineListener;
import app.inshow.feature.edit.ui.crop.CropViewModel;
import app.inshow.template.TemplateHolder;
import app.inshow.template.model.AssetGroup;
import app.inshow.template.model.TemplateModel;
import app.inshow.template.view.AssetGroupView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.core.base.BaseViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import entity.VideoInfo;
import video.VideoInfoFactory;

/**
 * 裁切
 */

@Route(path = "/melvalio/crop")
public final class VeCropActivity extends BaseVeCropActivity {
    /**
     * Built on first getValue(), which keeps the CropViewModel in this activity's ViewModelStore,
     * made by the activity's default factory with the activity's creation extras. getViewModel and
     * initData read that same instance.
     */
    public final Lazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CropViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactory(this), () -> getDefaultViewModelCreationExtras());
    /**
     * Taken from TemplateHolder in initView and null until then.
     */
    public TemplateModel templateModel;
    @Autowired(name = "template_path")
    public String templatePath;
    @Autowired(name = "template_current_path")
    public String templateCurrentPath;
    @Autowired(name = "template_crop_type")
    public int cropType = -1;
    @Autowired(name = "template_current_index")
    public int templateCurrentIndex;

    @Override
    public int viewModelId() {
        return 14;
    }

    @Override
    public BaseViewModel getViewModel() {
        return (CropViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public int layoutResId() {
        return R.layout.edit_activity_ve_crop;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other request code or result only reaches super.
        if (requestCode == 222 && -1 == resultCode) {
            if (data != null) {
                // A forwarded result always starts at 0.0 and carries this screen's clip path; a
                // null data is passed on unchanged.
                data.putExtra("clip_start_time", 0.0f);
            }
            if (data != null) {
                data.putExtra("template_current_path", this.templateCurrentPath);
            }
            setResult(-1, data);
            finish();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ((TrimEditorBinding) getBinding()).btnBack.setOnClickListener(new CropBackClickListener(this));
        ((TrimEditorBinding) getBinding()).btnConfirm.setOnClickListener(new CropConfirmClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        ((CropViewModel) this.viewModelLazy.getValue()).cropValue.postValue(0.0f);
        ((CropViewModel) this.viewModelLazy.getValue()).cropValueText.postValue(String.valueOf(0.0f));
    }

    @Override
    public void initView() {
        super.initView();
        String str = this.templatePath;
        // Falls back to the intent extra when injection left the path null or blank.
        if (str == null || StringsKt.isBlank(str)) {
            this.templatePath = getIntent().getStringExtra("template_path");
        }
        String str2 = this.templatePath;
        if (str2 == null || StringsKt.isBlank(str2)) {
            this.templatePath = getIntent().getStringExtra("template_path");
        }
        TemplateModel templateModel = TemplateHolder.templateModel;
        if (templateModel != null) {
            this.templateModel = templateModel;
            // The group one past templateCurrentIndex is shown; for index 0 that is
            // assetGroups.get(1), and a null entry just skips the overlay.
            AssetGroup assetGroup = this.templateModel.assetGroups.get(this.templateCurrentIndex + 1);
            // The crop control runs over the length of the clip being cropped.
            VideoInfo info = VideoInfoFactory.open(this.templateCurrentPath);
            new CropTimelineListener((CropViewModel) getViewModel(), info.nativeDurationMs(info.nativePtr))
                    .attach(findViewById(R.id.videoTimeline), this.templateCurrentPath);
            // Only the duration number is handed on, so the native info can be released right
            // after.
            info.release();
            if (assetGroup != null) {
                AssetGroupView animationView = new AssetGroupView(this);
                animationView.setAssetGroup(assetGroup);
                FrameLayout.LayoutParams layoutParams = 
                        new FrameLayout.LayoutParams(-1, -1);
                layoutParams.gravity = Gravity.CENTER;
                ((TrimEditorBinding) getBinding()).previewContainer.addView(animationView, layoutParams);
                return;
            }
            return;
        }
        // Reached only when TemplateHolder has no model, since the screen cannot be built without
        // one.
        throw new RuntimeException("请先初始化TemplateModule!!!");
    }
}
