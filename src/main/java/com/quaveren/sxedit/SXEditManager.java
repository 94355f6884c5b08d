/*
 * Wraps one native edit-manager handle and runs its playback, preview refresh, resizing, export,
 * frame capture and teardown on a dedicated HandlerThread, while listener callbacks are delivered
 * through a Handler on the main looper. Most public methods check that the native handle is
 * non-zero and then either call a static native function directly or post a message code that
 * PlayerCallback handles on the render thread. The render thread answers by posting MAIN_* codes,
 * or reused PLAYER_* codes, that MainCallback turns into listener calls. A surface lock guards the
 * surface flag and Surface object, which are shared by SurfaceHolder callbacks on the UI thread
 * and by the render thread. Construction blocks until the render thread has created the native
 * manager. destroy zeroes the handle and quits the thread, so later calls mostly return early.
 */
package com.quaveren.sxedit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quaveren.sxedit.types.SXResourceType;
import com.quaveren.sxedit.util.PointF;
import com.quaveren.sxedit.util.Size;
import com.quaveren.sxedit.util.TextUtils;

import java.io.File;

public class SXEditManager extends SXBaseImpl {
    /**
     * Default mode. nRenderFrame receives the mode as its enum ordinal, not as a name.
     */
    private SyncType mSyncType = SyncType.DROP_FRAME;

    /**
     * The declaration order is part of the native contract, because renderFrame passes ordinal()
     * to nRenderFrame. Reordering these constants changes the number the native side receives.
     */
    public enum SyncType {
        NONE,//以定时器为基准进行渲染
        LOOP_AUDIO,//循环音频为基准进行渲染。当音频已经播放完，但总时长未达到时，重新播放音频
        DROP_FRAME //当渲染时间太长时，会加速输出到渲染时间一致
    }

    /**
     * Both methods are called on the main thread by MainCallback. onPlayFrame receives the frame
     * index and its time in seconds, computed as frame / fps.
     */
    public interface PlayerStateListener {
        void onPlayFinished();

        void onPlayFrame(int frame, double time);
    }

    /**
     * afterFrameOnRenderThread runs on the render thread right after each frame is drawn.
     * Returning true suppresses the main-thread onPlayFrame for that frame.
     */
    public interface PlayerStateListener2 extends PlayerStateListener {
        boolean afterFrameOnRenderThread(int frame);
    }

    public interface UpdateListener {
        void onUpdateFinish();
    }

    /**
     * renderFinished is posted to the main thread only when an export succeeds. renderProgress
     * arrives through progressFromNative.
     */
    public interface RenderListener {
        void renderFinished(String path);

        void renderProgress(float progress);
    }

    private static final String TAG = "SXEditManager";
    /**
     * These are what-codes for mPlayerHandler. PLAYER_UPDATE_CALLBACK and PLAYER_SURFACE_CHANGED
     * are also reused as replies on mMainHandler, so MainCallback handles them too.
     */
    private static final int PLAYER_CUSTOM_ACTION = 11;
    private static final int PLAYER_SET_SURFACE = 1;
    private static final int PLAYER_SEEK = 2;
    private static final int PLAYER_UPDATE = 3;
    private static final int PLAYER_UPDATE_CALLBACK = 4;
    private static final int PLAYER_RESET_SIZE = 5;
    private static final int PLAYER_SURFACE_CHANGED = 6;
    private static final int PLAYER_SURFACE_DESTROYED = 7;
    /**
     * The playback tick. Each handled tick schedules the next one for as long as playback
     * continues.
     */
    private static final int PLAYER_RENDER = 0;
    /**
     * Export to a file, as opposed to PLAYER_RENDER, which is the preview playback tick.
     */
    private static final int PLAYER_RENDERING = 8;
    private static final int PLAYER_DESTROY = 9;
    private static final int PLAYER_CAPTURE = 10;

    /**
     * Kept above the player codes so they never collide with the PLAYER_* codes that are also sent
     * to mMainHandler.
     */
    private static final int MAIN_PROGRESS = 101;
    private static final int MAIN_FINISHED = 102;

    /**
     * Guards mHasSurface and mSurface. It is also held while a preview frame is drawn, so a
     * surface cannot be torn down in the middle of a frame.
     */
    private final Object mSurfaceLock = new Object();
    /**
     * Guards mNativeCancelSignal. cancelRender therefore cannot pass a signal that startRender has
     * already deleted.
     */
    private final Object mCancelLock = new Object();

    private static final boolean LOGGING = true;

    private final Handler mMainHandler;
    private Handler mPlayerHandler;
    /**
     * Zero until the render thread finishes creation, and zero again after PLAYER_DESTROY. Most
     * public methods treat zero as "not usable".
     */
    private long mNativeManager;
    /**
     * Created on the constructing thread once the manager exists. It is passed to the frame, stop
     * and destroy calls.
     */
    private long nAPlayer;
    private boolean mHasSurface;
    private PlayerStateListener mListener;
    /**
     * Written both by caller-thread methods (start, pause) and by the render thread. The playback
     * tick rereads it every frame.
     */
    private boolean mPlaying = false;
    private boolean mResizing = false;
    private boolean mRendering = false;
    private boolean mDestroyed = false;
    /**
     * Holds only the most recent callback from resetEditSize. MainCallback runs it after a resize
     * completes.
     */
    private Runnable resizeCallback = null;
    private HandlerThread mRenderThread;
    private long mNativeCancelSignal;
    private RenderListener mRenderListener;
    private Surface mSurface;
    private long renderStartTime = 0;
    /**
     * Wall-clock milliseconds at which the latest playback tick began drawing.
     */
    public long renderStart;

    /**
     * Choosing a different mode seeks to 0, so playback resumes from the start under the new mode.
     * Passing the current mode does nothing.
     */
    public void setSyncType(SyncType syncType) {
        if (mSyncType == syncType) {
            return;
        }
        mSyncType = syncType;
        seek(0);
    }

    public SyncType getSyncType() {
        return mSyncType;
    }

    /**
     * The window object currently attached, a SurfaceHolder when attachTo is used. It is compared
     * by identity, so attaching the same holder twice is ignored.
     */
    private Object mNativeWindow;
    private SurfaceHolder.Callback mSurfaceCallback;
    private boolean mManagerCreated;

    /**
     * Must run before any native method here is used. Otherwise the JVM cannot link the native
     * declarations.
     */
    public static void loadLibrary() {
        System.loadLibrary("SXVideoSDK");
        System.out.println("libSXVideoSDK loaded");
    }

    public static String getCoreVersion() {
        return nGetCoreVersion();
    }

    private static native void nMakeCurrent(long nativeManager);

    private static native void nSurfaceChanged(long nativeManager);

    private static native void nSurfaceDestroyed(long nativeManager);

    public static native double nDuration(long nativeManager);

    public static native long nFrames(long nativeManager);

    public static native long nCreateEditManager(long nativeEditorOption);

    private static native long nCreateEditManagerFromString(long nativeOption, String json);

    private static native String nGetCoreVersion();

    private static native long nCreateCancelSignal();

    private static native void nDeleteSignal(long nCancelSignal);

    private static native void nCancelRender(long nCancelSignal);

    static public native double nFps(long nativeManager);

    static public native int[] nSize(long nativeEditorManager, boolean includeAudio);

    static public native boolean nStepForward(long nativeManager);

    static public native double nContentMaxTime(long nativeManager, boolean includeAudio);

    static public native void nDestroy(long nativeManager, long aplayer);

    /**
     * Declared as an instance method, unlike its neighbours, so the native side receives this
     * object as well as the handle.
     */
    private native boolean nStartRender(long nativeEditManager, String path, Surface surface, long nMuxer, long nCancelSignal, Object progressCallback);

    private static native void nCaptureFrame(long nativeManager, Bitmap bitmap);

    private static native void nPlayerStopped(long nativeManager, long nAplayer);

    /**
     * Returns the index of the frame it drew. The int argument is the SyncType ordinal.
     */
    private static native long nRenderFrame(long nativeManager, boolean forcePlay, boolean forceRender, long nAPlayer, int syncType);

    public static native long nCreateAPlayer(long nativeManager);

    static public native long nCreateAudioTrack(long nativeManager, String name, double duration);

    static public native long nCreateMediaTrack(long nativeManager, String path);

    static public native long nCreateMediaTrackWithResource(long nativeManager, long resource);

    static public native long nCreateStickerTrack(long nativeManager, String path, double duration);

    static public native long nCreateStickerTrack1(long nativeManager, long resource, double duration);

    public static native long nCloneTrack(long nativeManager, String nativeUuid);

    public static native long nCreateTemplateTrack(long nativeManager, long resource, boolean addAllTracks);

    public static native long nCreateTextTrack(long nativeManager, double duration);

    public static native void nDeleteTrack(long nativeManager, String uuid);

    private static native long nGetEglContext(long nativeManager);

    static public native void nSetDuration(long nativeManager, double duration);

    static public native void nSetDurationInFrame(long nativeManager, long frames);

    static public native void nSetCurrentTime(long nativeManager, double durationInSeconds);

    static public native void nSetBackgroundColor(long nativeManager, float r, float g, float b);

    static public native void nSetBackgroundColorByHexString(long nativeManager, String hexColorString);

    public static native long nHitTest(long nativeManager, float x, float y);

    public static native long nHitTest(long nativeManager, float x, float y, int flag);

    public static native long nTrack(long nativeManager, String uuid);

    public static native long nAudioManager(long nativeManager);

    public static native long nCreateComposite(long nativeManager, int width, int height, long resource);

    public static native long nCreateComposite1(long nativeManager, long resource);

    public static native long nComposite(long nativeManager, String uuid);

    public static native void nDeleteComposite(long nativeManager, String uuid);

    public static native long nAddNewGroup(long nativeManager);

    public static native long nAddGroupAt(long nativeManager, int position);

    public static native long nGroup(long nativeManager, String uuid);

    public static native long[] nGroups(long nativeManager);

    public static native void nDeleteGroup(long nativeManager, String uuid);

    public static native void nMoveGroupTo(long nativeManager, String uuid, int toPosition);

    /**
     * Used by the playback tick with needSleep true. That value is passed on as the native
     * forcePlay flag.
     */
    private void renderFrame(boolean needSleep) {
        renderFrame(needSleep, false);
    }

    /**
     * Draws one frame, reports it to the listener and detects the end of the timeline. Refresh
     * paths reach this too, so a seek or refresh onto the last frame also clears mPlaying and
     * posts MAIN_FINISHED.
     */
    private void renderFrame(boolean needSleep, boolean fromUser) {
        long frame = nRenderFrame(mNativeManager, needSleep, fromUser, nAPlayer, this.mSyncType.ordinal());
        if (mListener != null) {
            boolean canCallback = true;
            if (mListener instanceof PlayerStateListener2) {
                // A PlayerStateListener2 that returns true has handled the frame itself, so no
                // main-thread onPlayFrame is sent.
                canCallback = !((PlayerStateListener2) mListener).afterFrameOnRenderThread((int) frame);
            }
            if (canCallback) {
                // The frame is narrowed to int and boxed as msg.obj. MainCallback unboxes it with
                // an (int) cast.
                mMainHandler.obtainMessage(MAIN_PROGRESS, (int) frame).sendToTarget();
            }
        }
        double duration = getDuration();
        // frame + 1 counts the drawn frame, and dividing by the double fps gives seconds. With fps
        // 30 and duration 2.0, frame 59 gives 60 / 30 = 2.0 >= 2.0, so playback ends.
        if ((frame + 1) / getFps() >= duration) {
            mPlaying = false;
            // Delayed by one frame interval: 1000 / 30 = 33.33, truncated to 33 ms. This delivers
            // it after the progress message for the same frame, which was sent with no delay.
            mMainHandler.sendEmptyMessageDelayed(MAIN_FINISHED, (long) (1000f / getFps()));
        }
    }

    /**
     * Runs on the render thread and blocks it for the whole export. Preview ticks, seeks and
     * refreshes queued meanwhile wait until it returns. Returns the native success flag.
     */
    private boolean startRender(final String path) {
        Size size = getSize(true);
        final Muxer muxer = new Muxer(path);
        Encoder encoder = new EncoderApi21(muxer);
        // The encoder gets the edit size including audio. The frame rate is truncated to int, so
        // 29.97 becomes 29.
        encoder.prepareEncoder(size.getWidth(), size.getHeight(), (int) getFps());

        Surface surface = encoder.getInputSurface();
        // Assigned before the blocking native call so that cancelRender on another thread can
        // reach this signal while the export runs.
        mNativeCancelSignal = nCreateCancelSignal();
        boolean success = nStartRender(mNativeManager, path, surface, muxer.getNativeMuxer(), mNativeCancelSignal, null);
        // After the native render returns, end of input is signalled, the muxer is awaited, and
        // only then is the encoder released.
        encoder.signalEndOfInputStream();
        muxer.awaitRelease();
        encoder.release();

        // Detaches the native side from the encoder's input surface. The PLAYER_RENDERING case
        // then reattaches the preview surface if one is present.
        nSurfaceDestroyed(getNativeObject());
        // Deleted and zeroed under the cancel lock, so a concurrent cancelRender sees either the
        // live signal or 0.
        synchronized (mCancelLock) {
            nDeleteSignal(mNativeCancelSignal);
            mNativeCancelSignal = 0;
        }
        // On failure the partial output file is removed and mRendering is cleared on the render
        // thread. On success both happen on the main thread, together with renderFinished.
        if (!success) {
            try {
                File file = new File(path);
                file.delete();
                mRendering = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRendering = false;
                    if (mRenderListener != null) {
                        mRenderListener.renderFinished(path);
                    }
                }
            });
        }
        return success;
    }

    /**
     * Creates the render thread and its handler. getLooper blocks until the thread's looper
     * exists, so mPlayerHandler is usable as soon as this returns. Priority -16 is below the
     * default 0, which in Android terms means more urgent.
     */
    private void startThread() {
        Log.e(TAG, "startThread: ");
        mRenderThread = new HandlerThread("SXPlayer", -16);
        mRenderThread.start();
        mPlayerHandler = new Handler(mRenderThread.getLooper(), new PlayerCallback());
    }

    /**
     * Returns false when this exact object is already attached, so attachTo skips registering
     * again. Otherwise it unhooks the previous holder's callback and destroys the native surface
     * before recording the new window.
     */
    private boolean attach(Object nativeWindow) {
        if (mNativeWindow != null) {
            if (mNativeWindow == nativeWindow) {
                return false;
            }
            if (mNativeWindow instanceof SurfaceHolder && mSurfaceCallback != null) {
                ((SurfaceHolder) mNativeWindow).removeCallback(mSurfaceCallback);
            }
            destroyNativeSurface();
        }

        mNativeWindow = nativeWindow;
        return true;
    }

    /**
     * Sets the native surface and the flag under one lock, so the render thread never sees
     * mHasSurface true with a stale mSurface.
     */
    private void createNativeSurface(Surface surface) {
        synchronized (mSurfaceLock) {
            nSetSurface(getNativeObject(), surface);
            mHasSurface = true;
            mSurface = surface;
        }
    }

    /**
     * Acquiring the lock waits for any frame being drawn under it to finish before the native
     * surface is destroyed.
     */
    private void destroyNativeSurface() {
        synchronized (mSurfaceLock) {
            nSurfaceDestroyed(getNativeObject());
            mHasSurface = false;
            mSurface = null;
        }
    }

    /**
     * startThread must come first because creation is posted to mPlayerHandler. The native manager
     * is created on the same thread that later renders with it, while the caller waits for it.
     */
    public SXEditManager(SXEditOptions options) {
        startThread();
        mMainHandler = new Handler(Looper.getMainLooper(), new MainCallback());
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                mNativeManager = nCreateEditManager(options.getNativeOptions());
                // mMainHandler serves only as a monitor here. Setting mManagerCreated inside the
                // block makes the write visible to the waiting thread.
                synchronized (mMainHandler) {
                    mManagerCreated = true;
                    mMainHandler.notifyAll();
                }
            }
        });
        // The while loop re-checks the flag, so a spurious wakeup does not end the wait early.
        synchronized (mMainHandler) {
            try {
                while (!mManagerCreated) {
                    mMainHandler.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs on the constructing thread once mNativeManager has been published by the handshake
        // above.
        nAPlayer = nCreateAPlayer(mNativeManager);
    }

    /**
     * Same creation handshake as the other constructor, but the manager is built from a JSON
     * string. Empty JSON is rejected before any thread is started.
     */
    public SXEditManager(SXEditOptions options, final String json) {
        if (TextUtils.isEmpty(json)) {
            throw new IllegalArgumentException("json is empty");
        }
        startThread();
        mMainHandler = new Handler(Looper.getMainLooper(), new MainCallback());
        mPlayerHandler.post(new Runnable() {
            @Override
            public void run() {
                mNativeManager = nCreateEditManagerFromString(options.getNativeOptions(), json);
                synchronized (mMainHandler) {
                    mManagerCreated = true;
                    mMainHandler.notifyAll();
                }
            }
        });
        synchronized (mMainHandler) {
            try {
                while (!mManagerCreated) {
                    mMainHandler.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        nAPlayer = nCreateAPlayer(mNativeManager);
    }

    /**
     * Registers surface callbacks on the holder, fixes the buffer size to the edit size when both
     * sides are positive, and replays the callbacks by hand if the holder already has a valid
     * surface. A callback added later is not told about a surface that already exists.
     */
    public void attachTo(SurfaceHolder holder) {
        if (!attach(holder)) {
            return;
        }
        SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG, "surfaceCreated()");
                createNativeSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(TAG, "surfaceChanged(" + width + ", " + height + ")");
                // Only requests a redraw. While playing, the request is dropped because the next
                // tick draws anyway.
                updateCurrentFrame();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "surfaceDestroyed()");
                // Runs on the UI thread and may block on the surface lock until the current frame
                // finishes.
                destroyNativeSurface();
            }
        };
        mSurfaceCallback = callback;
        holder.addCallback(callback);
        Size size = getSize(true);
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            holder.setFixedSize(size.getWidth(), size.getHeight());
        }
        Surface surface = holder.getSurface();
        // 已经存在可用的surface时直接回调
        if (surface != null && surface.isValid()) {
            callback.surfaceCreated(holder);
            // Format and size are only logged by the callback, so the value 1 has no further
            // effect.
            callback.surfaceChanged(holder, 1, holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
        }
    }

    /**
     * Sets the surface directly, with no holder tracking or callbacks. The caller must report
     * changes and destruction through the other deprecated methods.
     */
    @Deprecated
    public void setDisplaySurface(Surface surface) {
        createNativeSurface(surface);
    }

    /**
     * 重新指定编辑的视频大小
     *
     * @param width             视频宽
     * @param height            视频高
     * @param isHorizontalLimit 横向优先，即先使用宽计算高。用于横向视频
     */
    public void resetEditSize(int width, int height, boolean isHorizontalLimit, Runnable callback) {
        if (mNativeManager == 0) {
            return;
        }
        // Only the newest callback is kept. removeMessages then drops any resize that has not
        // started, so only the latest size is applied. isHorizontalLimit travels boxed in msg.obj.
        resizeCallback = callback;
        mPlayerHandler.removeMessages(PLAYER_RESET_SIZE);
        mPlayerHandler.obtainMessage(PLAYER_RESET_SIZE, width, height, isHorizontalLimit).sendToTarget();
    }

    /**
     * 在play中断的情况下刷新当前画面
     */
    public void updateCurrentFrame() {
        // Skipped while playing. The message carries arg1 0, so the refresh is not forced.
        if (mPlaying) {
            return;
        }
        mPlayerHandler.sendEmptyMessage(PLAYER_UPDATE);
    }

    public void updateCurrentFrame(boolean force) {
        if (!force) {
            updateCurrentFrame();
            return;
        }
        if (mPlaying) {
            return;
        }
        // arg1 1 makes the render thread pass force true to renderFrame.
        mPlayerHandler.obtainMessage(PLAYER_UPDATE, 1, 1).sendToTarget();
    }

    public void updateCurrentFrame(UpdateListener listener) {
        updateCurrentFrame(listener, false);
    }

    public void updateCurrentFrame(UpdateListener listener, boolean force) {
        // Unlike the other overloads, this one is neither skipped while playing nor coalesced. The
        // listener rides along in msg.obj and is handed back to the main thread after the refresh.
        mPlayerHandler.obtainMessage(PLAYER_UPDATE_CALLBACK, force ? 1 : 0, 0, listener).sendToTarget();
    }

    /**
     * 拖动到指定时间
     *
     * @param time
     * @return
     */
    public boolean seek(double time) {
        if (mNativeManager == 0) {
            return false;
        }
        // Pending seeks that have not run yet are discarded, so after rapid seeks only the last
        // time is applied. The time is boxed as a Double in msg.obj.
        mPlayerHandler.removeMessages(PLAYER_SEEK);
        mPlayerHandler.obtainMessage(PLAYER_SEEK, time).sendToTarget();
        return true;
    }

    public boolean start() {
        if (mNativeManager == 0) {
            return false;
        }

        // Only the first tick is posted here; the render thread keeps scheduling the rest.
        // mPlaying is set before the post so that first tick sees it. Calling start while already
        // playing still returns true.
        if (!mPlaying) {
            mPlaying = true;
            mPlayerHandler.sendEmptyMessage(PLAYER_RENDER);
            renderStartTime = -1;
            Log.d(TAG, "start: ");
        }
        return true;
    }

    /**
     * Only clears the flag. The next PLAYER_RENDER tick sees false and takes the stop branch, so
     * the native player stops up to one frame later.
     */
    public void pause() {
        if (mPlaying) {
            mPlaying = false;
        }
    }

    /**
     * Returns null when the manager is gone, the path is empty or the native call returns 0. The
     * wrapper receives both the track handle and the manager handle, with the Editor owner type.
     */
    public SXMediaTrack createMediaTrack(String path) {
        if (mNativeManager == 0 || TextUtils.isEmpty(path)) {
            return null;
        }

        long nativeObject = nCreateMediaTrack(mNativeManager, path);
        if (nativeObject == 0) {
            return null;
        }

        return new SXMediaTrack(nativeObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
    }

    public SXMediaTrack createMediaTrackWithResource(SXResource resource) {
        if (mNativeManager == 0) {
            return null;
        }

        long nativeObject = nCreateMediaTrackWithResource(mNativeManager, resource.getNativeResource());
        if (nativeObject == 0) {
            return null;
        }

        return new SXMediaTrack(nativeObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
    }

    public SXAudioTrack createAudioTrack(String path, double duration) {
        if (mNativeManager == 0 || TextUtils.isEmpty(path)) {
            return null;
        }

        long nativeObject = nCreateAudioTrack(mNativeManager, path, duration);
        if (nativeObject == 0) {
            return null;
        }

        return new SXAudioTrack(nativeObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
    }

    public SXStickerTrack createStickerTrack(String path, double duration) {
        if (mNativeManager == 0 || TextUtils.isEmpty(path)) {
            return null;
        }

        long nativeObject = nCreateStickerTrack(mNativeManager, path, duration);
        if (nativeObject == 0) {
            return null;
        }

        return new SXStickerTrack(nativeObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
    }

    public SXStickerTrack createStickerTrack(SXResource stickerResource, double duration) {
        // The resource must be valid and of Sticker type, otherwise no native call is made.
        if (mNativeManager == 0 || !stickerResource.isValid() || stickerResource.getType() != SXResourceType.Sticker) {
            return null;
        }

        long track = nCreateStickerTrack1(mNativeManager, stickerResource.getNativeResource(), duration);
        if (track == 0)
            return null;
        return new SXStickerTrack(track, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
    }

    public SXTextTrack createTextTrack(double duration) {
        if (mNativeManager == 0) {
            return null;
        }

        long nativeObject = nCreateTextTrack(mNativeManager, duration);
        if (nativeObject == 0) {
            return null;
        }

        return new SXTextTrack(nativeObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
    }


    public SXTemplateTrack createTemplateTrack(SXResource sxResource) {
        return createTemplateTrack(sxResource, false);
    }

    public SXTemplateTrack createTemplateTrack(SXResource sxResource, boolean addAllTracks) {
        // Requires a valid Template resource. addAllTracks is passed to the native side unchanged.
        if (mNativeManager == 0 || !sxResource.isValid() || sxResource.getType() != SXResourceType.Template) {
            return null;
        }
        long nativeObject = nCreateTemplateTrack(mNativeManager, sxResource.getNativeResource(), addAllTracks);
        if (nativeObject == 0) {
            return null;
        }
        return new SXTemplateTrack(nativeObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
    }

    public SXTrack cloneTrack(String uuid) {
        if (mNativeManager == 0 || TextUtils.isEmpty(uuid)) {
            return null;
        }
        long nativeObject = nCloneTrack(mNativeManager, uuid);
        if (nativeObject == 0) {
            return null;
        }
        // Built through SXTrack.createNewTrack rather than a fixed subclass constructor, since the
        // cloned track's kind is not known here.
        return SXTrack.createNewTrack(nativeObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
    }

    public SXComposite createComposite(int width, int height, long layer) {
        if (mNativeManager == 0) {
            return null;
        }
        // The layer argument is passed as the native resource handle.
        long nativeObject = nCreateComposite(mNativeManager, width, height, layer);
        if (nativeObject == 0) {
            return null;
        }
        return new SXComposite(nativeObject, mNativeManager);
    }

    public SXComposite createComposite(long layer) {
        if (mNativeManager == 0) {
            return null;
        }
        long nativeObject = nCreateComposite1(mNativeManager, layer);
        if (nativeObject == 0) {
            return null;
        }
        return new SXComposite(nativeObject, mNativeManager);
    }

    public SXComposite getComposite(String compositeUUID) {
        if (mNativeManager == 0) {
            return null;
        }
        long nativeObject = nComposite(mNativeManager, compositeUUID);
        if (nativeObject == 0) {
            return null;
        }
        return new SXComposite(nativeObject, mNativeManager);
    }

    public SXTrackGroup addNewGroup() {
        if (mNativeManager == 0) {
            return null;
        }
        long nativeObject = nAddNewGroup(mNativeManager);
        if (nativeObject == 0) {
            return null;
        }
        return new SXTrackGroup(nativeObject, mNativeManager, SXTrackGroup.SXGroupOwnType.Editor);
    }

    public SXTrackGroup addNewGroupAt(int position) {
        if (mNativeManager == 0) {
            return null;
        }
        long nativeObject = nAddGroupAt(mNativeManager, position);
        if (nativeObject == 0) {
            return null;
        }
        return new SXTrackGroup(nativeObject, mNativeManager, SXTrackGroup.SXGroupOwnType.Editor);
    }

    public SXTrackGroup[] getGroups() {
        if (mNativeManager == 0) {
            return null;
        }
        // A null native result gives null. An empty native array gives an empty result array.
        long[] nativeObjects = nGroups(mNativeManager);
        if (nativeObjects == null) {
            return null;
        }
        SXTrackGroup[] result = new SXTrackGroup[nativeObjects.length];
        for (int i = 0; i < nativeObjects.length; i++) {
            result[i] = new SXTrackGroup(nativeObjects[i], mNativeManager, SXTrackGroup.SXGroupOwnType.Editor);
        }
        return result;

    }

    public SXTrackGroup getGroup(String groupUUID) {
        if (mNativeManager == 0) {
            return null;
        }
        long nativeObject = nGroup(mNativeManager, groupUUID);
        if (nativeObject == 0) {
            return null;
        }
        return new SXTrackGroup(nativeObject, mNativeManager, SXTrackGroup.SXGroupOwnType.Editor);
    }

    public void deleteGroup(String uuid) {
        if (mNativeManager == 0) {
            return;
        }
        nDeleteGroup(mNativeManager, uuid);
    }

    public void moveGroupTo(String groupUUID, int toPosition) {
        if (mNativeManager == 0) {
            return;
        }
        nMoveGroupTo(mNativeManager, groupUUID, toPosition);
    }

    public void deleteComposite(String uuid) {
        if (mNativeManager == 0) {
            return;
        }
        nDeleteComposite(mNativeManager, uuid);
    }

    /**
     * Both arguments are ignored; only a non-forced redraw is requested.
     */
    @Deprecated
    public void surfaceChanged(Surface surface, int width, int height) {
        updateCurrentFrame();
    }

    @Deprecated
    public void surfaceDestroyed() {
        destroyNativeSurface();
    }

    /**
     * 渲染具体的视频
     *
     * @param path 输出视频路径
     */
    public void render(final String path) {
        // The flag is checked and set on the caller's thread, so a second render call before the
        // first export finishes is ignored. startRender clears it.
        if (mRendering) {
            return;
        }
        mRendering = true;
        mPlayerHandler.obtainMessage(PLAYER_RENDERING, path).sendToTarget();
    }

    public void cancelRender() {
        synchronized (mCancelLock) {
            // A value of 0 means no export is in progress, so cancelling is then a no-op.
            if (mNativeCancelSignal != 0) {
                nCancelRender(mNativeCancelSignal);
            }
        }
    }

    public void destroy() {
        if (mNativeManager != 0) {
            // The handle is captured in msg.obj at call time. Messages already queued are handled
            // first, except custom actions later sent to the front of the queue.
            mPlayerHandler.obtainMessage(PLAYER_DESTROY, mNativeManager).sendToTarget();
        }
    }

    public long getEglContext() {
        if (mNativeManager != 0) {
            return nGetEglContext(mNativeManager);
        }
        return 0;
    }

    /**
     * Returning 1 when the handle is 0 keeps the 1000 / fps and frame / fps divisions elsewhere
     * finite.
     */
    public double getFps() {
        if (mNativeManager != 0) {
            return nFps(mNativeManager);
        }
        return 1;
    }

    public long getFrames() {
        if (mNativeManager != 0) {
            return nFrames(mNativeManager);
        }
        return 0;
    }

    public SXAudioManager getAudioManger() {
        return new SXAudioManager(nAudioManager(mNativeManager));
    }

    public Size getSize() {
        return getSize(false);
    }

    /**
     * Unlike most getters here, this one goes through getNativeObject and so throws
     * IllegalStateException after destroy. The native array holds width and then height.
     */
    public Size getSize(boolean includeAudio) {
        int[] sizes = nSize(getNativeObject(), includeAudio);
        return new Size(sizes[0], sizes[1]);
    }

    public void setDuration(double duration) {
        if (mNativeManager != 0) {
            nSetDuration(mNativeManager, duration);
        }
    }

    public void setDurationInFrame(long frames) {
        if (mNativeManager != 0) {
            nSetDurationInFrame(mNativeManager, frames);
        }
    }

    public double getContentMaxTime(boolean withAudioClip) {
        if (mNativeManager != 0) {
            return nContentMaxTime(mNativeManager, withAudioClip);
        }
        return 0;
    }

    public double getDuration() {
        if (mNativeManager != 0) {
            return nDuration(mNativeManager);
        }
        return 0;
    }

    /**
     * Alpha is ignored. For 0xFF3366CC: red 0x33 / 255 = 0.2, green 0x66 / 255 = 0.4, blue 0xCC /
     * 255 = 0.8.
     */
    public void setBackgroundColor(int color) {
        if (mNativeManager != 0) {
            nSetBackgroundColor(mNativeManager,
                    ((color >> 16) & 0xFF) / 255f,
                    ((color >> 8) & 0xFF) / 255f,
                    (color & 0xFF) / 255f);
        }
    }

    public void setBackgroundColor(float r, float g, float b) {
        if (mNativeManager != 0) {
            nSetBackgroundColor(mNativeManager, r, g, b);
        }
    }

    public void setBackgroundColor(String hex) {
        if (mNativeManager != 0) {
            nSetBackgroundColorByHexString(mNativeManager, hex);
        }
    }

    public String toJson() {
        if (mNativeManager == 0) {
            return null;
        }
        return nToJson(mNativeManager);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Coordinates are passed through unchanged. Returns null when nothing is hit or the manager is
     * gone.
     */
    public SXTrack hitTest(PointF location) {
        if (mNativeManager != 0) {
            long trackObject = nHitTest(mNativeManager, location.x, location.y);
            if (trackObject != 0) {
                return SXTrack.createNewTrack(trackObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
            }
        }
        return null;
    }

    //指定截取的类型。比如是只截取媒体
    public SXTrack hitTest(PointF location,int trackType) {
        if (mNativeManager != 0) {
            long trackObject = nHitTest(mNativeManager, location.x, location.y, trackType);
            if (trackObject != 0) {
                return SXTrack.createNewTrack(trackObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
            }
        }
        return null;
    }

    /**
     * An empty uuid or an unknown track gives null.
     */
    public SXTrack getTrack(String uuid) {
        if (mNativeManager != 0 && !TextUtils.isEmpty(uuid)) {
            long trackObject = nTrack(mNativeManager, uuid);
            if (trackObject != 0) {
                return SXTrack.createNewTrack(trackObject, mNativeManager, SXTrack.SXTrackOwnerType.Editor);
            }
        }
        return null;
    }

    public void deleteTrack(String uuid) {
        if (mNativeManager != 0 && !TextUtils.isEmpty(uuid)) {
            nDeleteTrack(mNativeManager, uuid);
        }
    }

    /**
     * A null callback is ignored. The capture runs on the render thread after earlier queued work.
     */
    public void captureCurrentFrame(CaptureFrameCallback callback) {
        if (callback != null) {
            Message msg = mPlayerHandler.obtainMessage(PLAYER_CAPTURE);
            msg.obj = callback;
            msg.sendToTarget();
        }
    }

    public interface CaptureFrameCallback {
        void onCaptureFrame(Bitmap bitmap);
    }

    /**
     * Posts to the main thread and reads mRenderListener when the post runs, not when it is
     * queued.
     */
    public void progressFromNative(final float progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRenderListener != null) {
                    mRenderListener.renderProgress(progress);
                }
            }
        });
    }

    @Override
    public long getNativeHandle() {
        return mNativeManager;
    }

    public long getNativeManager() {
        return mNativeManager;
    }

    /**
     * The throwing accessor, used where a zero handle must not reach native code.
     */
    public long getNativeObject() {
        if (mNativeManager == 0) {
            throw new IllegalStateException("SXEditManager has been destroyed");
        }
        return mNativeManager;
    }

    /**
     * Handles every mPlayerHandler message on the render thread. This keeps frame drawing, export,
     * resizing and destruction in one serial order.
     */
    public class PlayerCallback implements Handler.Callback {

        private PlayerCallback() {
        }

        private void updateCurrent() {
            updateCurrent(false);
        }

        /**
         * Does nothing without a surface. It holds the surface lock while drawing so the surface
         * cannot be destroyed mid-frame.
         */
        private void updateCurrent(boolean force) {
            synchronized (mSurfaceLock) {
                if (!mHasSurface) {
                    return;
                }
                renderFrame(false, force);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // After destroy every message is swallowed, including ones delivered before quitSafely
            // lets the looper stop.
            if (mDestroyed) {
                Log.e("SXEditManager", "EditManager has been destroyed!");
                return true;
            }
            switch (msg.what) {
                case PLAYER_RENDER:
                    synchronized (mSurfaceLock) {
                        if (mHasSurface && mPlaying) {
                            // Dropping other queued ticks first keeps a single tick chain alive,
                            // for example after a quick pause and start. The next tick is
                            // scheduled before drawing, so at fps 25 ticks start every 40 ms,
                            // measured from the start of each frame.
                            mPlayerHandler.removeMessages(PLAYER_RENDER);
                            mPlayerHandler.sendEmptyMessageDelayed(PLAYER_RENDER, (long) (1000f / getFps()));
                            long startTime = System.currentTimeMillis();
                            renderStart = startTime;
                            renderFrame(true);
                        } else {
                            // Runs when paused or when the surface is gone. Playback is marked
                            // stopped and the native player is told.
                            mPlaying = false;
                            nPlayerStopped(mNativeManager, nAPlayer);
                            Log.d(TAG, "player stopped");
                        }
                    }
                    break;
                case PLAYER_SEEK:
                    // The boxed Double from seek is unboxed by the cast.
                    nSetCurrentTime(mNativeManager, (double) msg.obj);
                    //当不是在播放时才强制刷新
                    if (!mPlaying) {
                        updateCurrent();
                    }
                    break;
                case PLAYER_UPDATE:
                    if (!mPlaying) {
                        // Collapses any further queued refreshes into this one.
                        mPlayerHandler.removeMessages(PLAYER_UPDATE);
                        updateCurrent(msg.arg1 == 1);
                    }
                    break;
                case PLAYER_UPDATE_CALLBACK:
                    updateCurrent(msg.arg1 == 1);
                    // The listener is answered even when updateCurrent returned early for lack of
                    // a surface.
                    mMainHandler.obtainMessage(PLAYER_UPDATE_CALLBACK, msg.obj).sendToTarget();
                    break;
                case PLAYER_RESET_SIZE:
                    // The native size changes on the render thread, then the frame is redrawn.
                    // After that the new width and height go to the main handler, which may run
                    // resizeCallback.
                    mResizing = true;
                    nResetEditSize(mNativeManager, msg.arg1, msg.arg2, (boolean) msg.obj);
                    Log.d(TAG, "handleMessage: editSize");
                    mResizing = false;
                    updateCurrent();
                    mMainHandler.obtainMessage(PLAYER_SURFACE_CHANGED, msg.arg1, msg.arg2).sendToTarget();
                    break;
                case PLAYER_SURFACE_CHANGED:
                    Log.d(TAG, "handleMessage: surfaceChanged");
                    nSurfaceChanged(mNativeManager);
                    break;
                case PLAYER_SURFACE_DESTROYED:
                    nSurfaceDestroyed(mNativeManager);
                    mHasSurface = false;
                    break;
                case PLAYER_RENDERING:
                    // Export stops preview playback first. The render thread then stays busy until
                    // startRender returns.
                    mPlaying = false;
                    nPlayerStopped(mNativeManager, nAPlayer);
                    long startTime = System.currentTimeMillis();

                    startRender((String) msg.obj);
                    Log.d("EditManager", "Render time: " + (System.currentTimeMillis() - startTime));

                    // Reattaches the preview surface that startRender detached, if one still
                    // exists.
                    synchronized (mSurfaceLock) {
                        if (mHasSurface) {
                            nSetSurface(getNativeObject(), mSurface);
                        }
                    }
                    break;
                case PLAYER_DESTROY:
                    // The flag is set first so the guard above ignores all later messages.
                    // quitSafely then lets the looper finish the messages already due before it
                    // stops.
                    mDestroyed = true;
                    nDestroy((Long) msg.obj, nAPlayer);
                    mNativeManager = 0;
                    nAPlayer = 0;
                    mRenderThread.quitSafely();
                    break;
                case PLAYER_CAPTURE:
                    final CaptureFrameCallback callback = (CaptureFrameCallback) msg.obj;
                    Size size = getSize();
                    // An ARGB_8888 bitmap of the edit size without audio, filled by native code.
                    // It is then handed to the callback on the main thread.
                    final Bitmap bitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
                    nCaptureFrame(mNativeManager, bitmap);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCaptureFrame(bitmap);
                        }
                    });
                    // falls through to PLAYER_CUSTOM_ACTION
                case PLAYER_CUSTOM_ACTION:
                    // The native context is made current before the action runs. Exceptions are
                    // printed so the render thread keeps working. When reached by fall-through
                    // from capture, msg.obj is the capture callback, so something runs only if
                    // that object also implements Runnable.
                    if (msg.obj instanceof Runnable) {
                        try {
                            nMakeCurrent(getNativeObject());
                            ((Runnable) msg.obj).run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Runs on the main looper and turns render-thread replies into listener calls.
     */
    public class MainCallback implements Handler.Callback {

        private MainCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MAIN_PROGRESS:
                    if (mListener != null) {
                        int idx = (int) msg.obj;
                        // Time is recomputed from the current fps. For index 45 at 30 fps it is
                        // 1.5 seconds.
                        mListener.onPlayFrame(idx, idx / getFps());
                    }
                    break;
                case MAIN_FINISHED:
                    if (mListener != null) {
                        mListener.onPlayFinished();
                    }
                    break;
                case PLAYER_SURFACE_CHANGED:
                    // The stored resize callback runs only while mPlayerHandler has no
                    // PLAYER_SURFACE_CHANGED message queued.
                    if (!mPlayerHandler.hasMessages(PLAYER_SURFACE_CHANGED) && resizeCallback != null) {
                        resizeCallback.run();
                    }
                    break;
                // msg.obj is the listener passed to updateCurrentFrame.
                case PLAYER_UPDATE_CALLBACK:
                    ((UpdateListener) msg.obj).onUpdateFinish();
                    break;
            }
            // Returning false lets Handler fall back to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    }

    /**
     * Read on the render thread in renderFrame and on the main thread in MainCallback.
     */
    public void setPlayStateListener(PlayerStateListener listener) {
        mListener = listener;
    }

    public void setRenderListener(RenderListener listener) {
        mRenderListener = listener;
    }

    /**
     * Jumps ahead of queued ticks, seeks and refreshes, but still waits for whatever message is
     * running, such as an export.
     */
    public void sendActionToRenderThread(Runnable action) {
        if (action != null) {
            Message msg = mPlayerHandler.obtainMessage(PLAYER_CUSTOM_ACTION, action);
            mPlayerHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    private static native boolean nResetEditSize(long nativeEditMgr, int width, int height, boolean b);

    private static native String nToJson(long nativeManager);

    /**
     * Called from the UI thread through createNativeSurface, and from the render thread after an
     * export.
     */
    private static native long nSetSurface(long nativeManager, Surface surface);
}
