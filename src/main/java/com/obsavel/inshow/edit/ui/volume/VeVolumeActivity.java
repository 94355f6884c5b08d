/*
 * Lets the user set the playback volume of one template clip while it plays in a loop. The
 * constructor requires TemplateHolder to hold a model. initData picks the clip path from
 * templateSource at templateCurrentIndex, creates the VideoView, sets the slider from the
 * "template_volume" extra and starts playback when the file exists. Moving the slider sets the
 * player volume and posts the percentage text to VeVolumeViewModel. onResume, onPause and
 * onDestroy resume, pause and release that player, so initData must set mPlayer before any of them
 * runs.
 */
package com.obsavel.inshow.edit.ui.volume;

import android.net.Uri;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelLazy;

import app.databinding3.ActionBarBinding;
import app.databinding3.VolumeBaseBinding;
import app.inshow.feature.edit.ui.volume.BaseVeVolumeActivity;
import app.inshow.feature.edit.ui.volume.VolumeBackClickListener;
import app.inshow.feature.edit.ui.volume.VolumeConfirmClickListener;
import app.inshow.template.TemplateHolder;
import app.inshow.template.model.TemplateModel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obsavel.framework.core.base.BaseViewModel;
import com.obsavel.lib_ad.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.io.File;
import java.util.ArrayList;

import xyz.doikki.videoplayer.ijk.IjkPlayer;
import xyz.doikki.videoplayer.player.VideoView;

@Route(path = "/melvalio/volume")
public final class VeVolumeActivity extends BaseVeVolumeActivity {
    /**
     * Volume as a fraction; the slider shows it times 100, so 1.0f is progress 100.
     */
    public float volume = 1.0f;
    public final TemplateModel templateModel;
    /**
     * Created in initData; every other use throws if it is still null.
     */
    public VideoView mPlayer;
    /**
     * Created on first getValue(), scoped to this activity's ViewModelStore, so it survives
     * configuration changes. The activity's creation extras carry the saved-state owner the Hilt
     * factory needs.
     */
    public final Lazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(VeVolumeViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactory(this), () -> getDefaultViewModelCreationExtras());
    @Autowired(name = "template_path")
    public String templatePath;
    @Autowired(name = "template_source")
    public ArrayList<String> templateSource;
    @Autowired(name = "template_current_index")
    public int templateCurrentIndex;

    /**
     * Reads the shared model at construction, so the activity cannot even be instantiated while
     * TemplateHolder is empty.
     */
    public VeVolumeActivity() {
        TemplateModel templateModel = TemplateHolder.templateModel;
        if (templateModel != null) {
            this.templateModel = templateModel;
        } else {
            throw new RuntimeException("请先初始化TemplateModule!!!");
        }
    }

    @Override
    public int viewModelId() {
        return 14;
    }

    @Override
    public BaseViewModel getViewModel() {
        return (VeVolumeViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public int layoutResId() {
        return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_activity_ve_volume;
    }

    @Override
    public void initListener() {
        super.initListener();
        ((VolumeBaseBinding) getBinding()).volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VeVolumeActivity vePlayVolumeActivity = VeVolumeActivity.this;
                // Example: progress 35 gives volume 0.35 on both channels and the text "35".
                vePlayVolumeActivity.volume = ((float) progress) / 100.0f;
                VideoView videoView = vePlayVolumeActivity.mPlayer;
                if (videoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                    throw null;
                }
                videoView.setVolume(VeVolumeActivity.this.volume, VeVolumeActivity.this.volume);
                ((VeVolumeViewModel) VeVolumeActivity.this.viewModelLazy.getValue()).volumeText.postValue(String.valueOf(progress));
            }
        });
        // Back and confirm sit on the included title bar binding.
        ActionBarBinding titleBar = ((VolumeBaseBinding) getBinding()).titleBar;
        titleBar.btnBack.setOnClickListener(new VolumeBackClickListener(this));
        titleBar.btnConfirm.setOnClickListener(new VolumeConfirmClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        ArrayList<String> arrayList = this.templateSource;
        String str = null;
        if (arrayList != null) {
            // With no source list the path stays null and nothing plays; an index outside the list
            // throws from get.
            str = arrayList.get(this.templateCurrentIndex);
        }
        // Created before setProgress below: if the slider listener is already attached,
        // setProgress reports the new value to onProgressChanged, which throws while mPlayer is
        // null.
        this.mPlayer = new VideoView(this);
        // The slider and the player start at the clip's volume when the caller passes it.
        this.volume = getIntent().getFloatExtra("template_volume", this.volume);
        ((VolumeBaseBinding) getBinding()).volumeSeekBar.setProgress(Math.round(this.volume * 100));
        if (str != null) {
            File file = new File(str);
            // A missing file leaves the player created but not attached or started.
            if (file.exists()) {
                String parse = Uri.parse(Intrinsics.stringPlus("file://", file.getAbsolutePath())).toString();
                Intrinsics.checkNotNullExpressionValue(parse, "parse(\"file://\" + file.absolutePath).toString()");
                VideoView videoView = this.mPlayer;
                if (videoView != null) {
                    videoView.setUrl(parse);
                    VideoView videoView2 = this.mPlayer;
                    if (videoView2 != null) {
                        videoView2.setLooping(true);
                        ((VolumeBaseBinding) getBinding()).playerContainer.addView(this.mPlayer, 0);
                        VideoView videoView3 = this.mPlayer;
                        if (videoView3 != null) {
                            videoView3.start();
                            ((VolumeBaseBinding) getBinding()).ivPlay.setImageResource(R.drawable.btn_edit_pause);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
                    throw null;
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initData having created the player; otherwise this throws.
        VideoView videoView = this.mPlayer;
        if (videoView != null) {
            videoView.resume();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
            throw null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoView videoView = this.mPlayer;
        if (videoView != null) {
            // Pausing here and resuming in onResume keeps the looping clip from playing while the
            // screen is hidden.
            videoView.pause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoView videoView = this.mPlayer;
        if (videoView != null) {
            videoView.release();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayer");
            throw null;
        }
    }
}
