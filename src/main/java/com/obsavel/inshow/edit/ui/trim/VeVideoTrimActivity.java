/*
 * Trim screen reached through the ARouter path below, which receives a template video path, a clip
 * start time and a duration as injected fields. initView builds a horizontal timeline list with a
 * scroll listener. When the template file exists, it also creates a looping video player with a
 * trim controller and starts it inside the bottom container. initListener wires the handle clicks,
 * onStop pauses the player and onDestroy releases it. The view model is created lazily from the
 * activity's own store and default factory.
 */
package com.obsavel.inshow.edit.ui.trim;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding3.TrimBaseBinding;
import app.edit.trim.TrimProgressController;
import app.edit.trim.TrimScrollListener;
import app.edit.trim.VideoTrimBaseActivity;
import app.edit.trim.VideoTrimClickListener;
import app.edit.trim.VideoTrimPlayStateListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.core.base.BaseViewModel;
import com.obsavel.inshow.edit.ui.adapter.TimelineAdapter;

import kotlin.Lazy;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;

import kotlin.jvm.internal.Reflection;

import java.io.File;
import java.util.List;

import xyz.doikki.videoplayer.ijk.IjkPlayer;
import xyz.doikki.videoplayer.player.VideoView;

@Route(path = "/melvalio/trim")
public final class VeVideoTrimActivity extends VideoTrimBaseActivity {

    @Autowired(name = "template_current_path")
    public String templatePath;

    @Autowired(name = "clip_start_time")
    public float clipStartTime;

    @Autowired(name = "duration")
    public float duration;

    public static final int DEFAULT_POSITION = 0;
    /**
     * Lazy holder for VeVideoTrimViewModel; nothing is created until getViewModel first reads it.
     */
    public final Lazy viewModel$delegate;
    public TimelineAdapter timelineAdapter;
    public List<Long> timestamps;
    public VideoView videoView;
    public int currentPosition;
    public int leftHandlePosition;
    public int rightHandlePosition;

    public VeVideoTrimActivity() {
        super();
        // The store and factory providers defer their lookups to the activity, so building this
        // lazy in the constructor does not touch the ViewModelStore early.
        viewModel$delegate = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(VeVideoTrimViewModel.class),
                new ViewModelStoreProvider(this),
                new ViewModelFactoryProvider(this), () -> getDefaultViewModelCreationExtras()
        );
    }

    @Override
    public BaseViewModel getViewModel() {
        // Resolves the lazy: the first call fetches or creates the model, and later calls return
        // the same instance.
        return (VeVideoTrimViewModel) viewModel$delegate.getValue();
    }


    @Override
    public void initView() {
        super.initView();
        // The binding is cast to TrimBaseBinding, so the layout returned by layoutResId has to
        // generate that binding or this cast fails.
        RecyclerView rv = ((TrimBaseBinding) getBinding()).timelineRecycler;
        // Timeline items run horizontally in normal left-to-right order, not reversed.
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(lm);
        TimelineAdapter adapter = new TimelineAdapter();
        rv.setAdapter(adapter);
        RecyclerView.OnScrollListener scrollListener = new TrimScrollListener(this);
        rv.addOnScrollListener(scrollListener);
        timelineAdapter = adapter;
        String tpPath = templatePath;
        // A null path or a missing file skips player setup entirely and leaves videoView null,
        // which is why onStop and onDestroy check for null.
        if (tpPath != null) {
            File videoFile = new File(tpPath);
            if (videoFile.exists()) {
                String fileUri = Uri.parse("file://" + videoFile.getAbsolutePath()).toString();
                VideoView videoView2 = new VideoView(this);
                videoView2.setUrl(fileUri);
                videoView = videoView2;
                // 循环播放
                VideoView videoView3 = videoView;
                if (videoView3 != null) {
                    videoView3.setLooping(true);
                }
                // The state listener is registered before the controller is attached and playback
                // is started.
                VideoView videoView6 = videoView;
                if (videoView6 != null) {
                    videoView6.setOnStateChangeListener(new VideoTrimPlayStateListener(this));
                }
                // The controller stacks completion, error, prepare and title overlays, then
                // playback controls and gestures; the title is set blank and seeking is enabled.
                TrimProgressController trimProgressController = new TrimProgressController(this);
                Context context = trimProgressController.getContext();
                CompleteView completeView = new CompleteView(context);
                Context context2 = trimProgressController.getContext();
                ErrorView errorView = new ErrorView(context2);
                Context context3 = trimProgressController.getContext();
                PrepareView prepareView = new PrepareView(context3);
                prepareView.setClickStart();
                Context context4 = trimProgressController.getContext();
                TitleView titleView = new TitleView(context4);
                titleView.setTitle("");
                trimProgressController.addControlComponent(completeView, errorView, prepareView, titleView);
                Context context5 = trimProgressController.getContext();
                trimProgressController.addControlComponent(new VodControlView(context5));
                Context context6 = trimProgressController.getContext();
                trimProgressController.addControlComponent(new GestureView(context6));
                trimProgressController.setCanChangePosition(true);
                VideoView videoView4 = videoView;
                if (videoView4 != null) {
                    videoView4.setVideoController(trimProgressController);
                }
                ((TrimBaseBinding) getBinding()).bottomContainer.addView(videoView, 0);
                // Playback starts only after the view has been added to bottomContainer at index
                // 0, which draws it beneath that container's other children.
                VideoView videoView5 = videoView;
                if (videoView5 != null) {
                    videoView5.start();
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initListener() {
        // Base listeners are set first, then the left and right handles get click listeners tagged
        // 0 and 1.
        super.initListener();
        ((TrimBaseBinding) getBinding()).leftHandle.setOnClickListener(new VideoTrimClickListener(this, 0));
        ((TrimBaseBinding) getBinding()).rightHandle.setOnClickListener(new VideoTrimClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        // Frees the player when the screen is destroyed; a null videoView means no player was
        // built.
        super.onDestroy();
        VideoView videoView2 = videoView;
        if (videoView2 != null) {
            videoView2.release();
        }
    }

    @Override
    public void onStop() {
        // Pauses rather than releases, so the same player object is kept while the screen is
        // stopped; release waits for onDestroy.
        super.onStop();
        VideoView videoView2 = videoView;
        if (videoView2 != null) {
            videoView2.pause();
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.edit_activity_ve_video_trim;
    }

    @Override
    public int viewModelId() {
        return 14;
    }
}
