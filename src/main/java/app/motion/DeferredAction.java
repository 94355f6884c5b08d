/*
 * Bundles one of several small UI and callback actions with two captured objects so that they can
 * run later as a single Runnable. Each constructor fixes kind from its parameter types and stores
 * its arguments in arg1 and arg2. run switches on kind, casts both arguments back to those types
 * and performs the matching action. The actions include forwarding or throwing a fragment
 * strict-mode violation, dialog helpers, placing a face marker and cropping a face bitmap on a
 * preview screen, adding a cover view, scheduling an idle handler, forwarding an export event,
 * refreshing a media list and routing to an export screen.
 */
package app.motion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.binding.PreviewFaceBinding;
import app.export.MainThreadExportCallback;
import app.matisse.SendTemplateBundleTask;
import app.media.NullSupplier;
import app.media.PostcardConfigurer;
import com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity;
import com.obsavel.framework.common.databinding.CommonDialogPurchasesRetentionBinding;
import com.obsavel.framework.common.rateusutils.DialogSettingUtils;
import com.obsavel.framework.common.router.ARouterExtKt;
import com.obsavel.framework.common.utils.BitMapUtils;
import com.obsavel.framework.common.widget.dialog.retention.PurchasesRetentionDialogKt;
import com.obsavel.inshow.camera.ui.preview.FacePreviewActivity;
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity;
import com.obsavel.inshow.home.ui.home.HomeActivity;
import com.obsavel.lib_ad.R;
import com.zhihu.matisse.ui.MatisseActivity;
import home.HomeIdleHandler;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import app.events.WorkEvent;

public final class DeferredAction implements Runnable {
    /**
     * Holds the first constructor argument, and run casts it back to the type that kind implies;
     * arg2 works the same way for the second argument.
     */
    public final Object arg1;
    public final Object arg2;
    /**
     * Selects the branch in run and is set once by the constructor. Its values are 1, 2 and 4
     * through 11, and 11 falls to the default branch.
     */
    public final int kind;

    /**
     * Every branch returns, throws or finishes its one action. The view work below runs on
     * whatever thread calls run, so callers that touch views must run it on the main thread.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                FragmentStrictMode.Policy strictModePolicy = (FragmentStrictMode.Policy) this.arg1;
                Violation strictModeViolation = (Violation) this.arg2;
                FragmentStrictMode fragmentStrictMode = FragmentStrictMode.INSTANCE;
                // The Kotlin checks throw a NullPointerException that names the parameter before
                // the listener is reached.
                Intrinsics.checkNotNullParameter(strictModePolicy, "$policy");
                Intrinsics.checkNotNullParameter(strictModeViolation, "$violation");
                // Hands the violation to the listener configured on the policy.
                strictModePolicy.getListener$fragment_release().onViolation(strictModeViolation);
                return;
            case 2:
                String str = (String) this.arg1;
                Violation strictModeViolation2 = (Violation) this.arg2;
                FragmentStrictMode fragmentStrictMode2 = FragmentStrictMode.INSTANCE;
                Intrinsics.checkNotNullParameter(strictModeViolation2, "$violation");
                // The string from arg1 goes into the log message. The violation is a
                // RuntimeException, so rethrowing it stops the running thread unless something
                // catches it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, strictModeViolation2);
                throw strictModeViolation2;
            case 4:
                DialogSettingUtils.dismissAndOpenMarket((Ref.ObjectRef) this.arg1, (Activity) this.arg2);
                return;
            case 5:
                PurchasesRetentionDialogKt.startArrowAnimation((CommonDialogPurchasesRetentionBinding) this.arg1, (Ref.ObjectRef) this.arg2);
                return;
            case 6:
                FacePreviewActivity this$02 = (FacePreviewActivity) this.arg1;
                AppCompatImageView this_apply = (AppCompatImageView) this.arg2;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                ChangeFaceScoreEntity changeFaceScoreEntity = this$02.keyFaceResult;
                // With no face result yet there is nothing to place, so the action ends without
                // changes.
                if (changeFaceScoreEntity == null) {
                    return;
                }
                int imageWidth = changeFaceScoreEntity.getImageWidth();
                int imageHeight = changeFaceScoreEntity.getImageHeight();
                // Scale from image pixels to view pixels, in float because the width is cast
                // first. A 1080 px wide view over a 720 px image gives 1.5.
                float width2 = (float) this_apply.getWidth() / imageWidth;
                // Only the first detected face is used. An empty list yields null and ends the
                // action.
                ChangeFaceScoreEntity.FaceInfo faceInfo = CollectionsKt.getOrNull(changeFaceScoreEntity.getFaceInfos(), 0);
                if (faceInfo == null) {
                    return;
                }
                faceInfo.getFaceAttributesInfo();
                int x = faceInfo.getX();
                int y = faceInfo.getY();
                int width3 = faceInfo.getWidth();
                int height = faceInfo.getHeight();
                AppCompatImageView appCompatImageView = new AppCompatImageView(this$02);
                appCompatImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                appCompatImageView.setImageResource(R.drawable.ic_camera_choose);
                ImageView imageView = ((PreviewFaceBinding) this$02.getBinding()).previewFace;
                Drawable drawable = imageView.getDrawable();
                // Without a drawable there are no bounds to measure against, so nothing is added
                // or cropped.
                Rect bounds = drawable == null ? null : drawable.getBounds();
                if (bounds == null) {
                    return;
                }
                float boundsWidth = bounds.width();
                float boundsHeight = bounds.height();
                // x divided by and multiplied by boundsWidth gives back about x, truncated to int,
                // and then scaled by width2. With x = 100 and width2 = 1.5 the left margin is 150.
                // The top margin uses the same horizontal factor.
                int i2 = (int) ((int) (boundsWidth * (x / boundsWidth)) * width2);
                int i3 = (int) ((int) (boundsHeight * (y / boundsHeight)) * width2);
                // Marker size is the face's share of the image size, applied to the drawable
                // bounds. A 200 px face in a 720 px image over 720 px bounds gives a 200 px wide
                // marker.
                int width4 = (int) (bounds.width() * (width3 / (imageWidth * 1.0f)));
                int height2 = (int) (bounds.height() * (height / (imageHeight * 1.0f)));
                // Anchoring to the preview image's start and top edges makes the margins offsets
                // from its corner once the marker is added to cameraLinearLayout.
                ConstraintLayout.LayoutParams a_2Var = new ConstraintLayout.LayoutParams(width4, height2);
                a_2Var.startToStart = com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.previewFace;
                a_2Var.topToTop = com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.previewFace;
                a_2Var.leftMargin = i2;
                a_2Var.topMargin = i3;
                ((PreviewFaceBinding) this$02.getBinding()).cameraLinearLayout.addView(appCompatImageView, a_2Var);
                // f and f2 are the face center. The crop box reaches one face width and height
                // either side of it, as fractions of the image clamped to 0..1. For x 100, width
                // 200 and image width 720: center 200, left (200 − 200)/720 = 0, right 400/720 ≈
                // 0.56.
                float f = width3 / 2.0f + x;
                float max = Math.max((f - width3) / (imageWidth * 1.0f), 0.0f);
                float f2 = height / 2.0f + y;
                float max2 = Math.max((f2 - height) / (imageHeight * 1.0f), 0.0f);
                float min = Math.min((f + width3) / (imageWidth * 1.0f), 1.0f);
                float min2 = Math.min((f2 + height) / (imageHeight * 1.0f), 1.0f);
                Drawable drawable2 = ((PreviewFaceBinding) this$02.getBinding()).previewFace.getDrawable();
                Bitmap faceBitmap = null;
                if (drawable2 != null) {
                    int intrinsicWidth = drawable2.getIntrinsicWidth();
                    int intrinsicHeight = drawable2.getIntrinsicHeight();
                    // A bitmap drawable is reused as is when its bitmap already has the intrinsic
                    // size. Otherwise a filtered scaled copy is made, so the crop fractions map
                    // onto intrinsic dimensions.
                    if (drawable2 instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable2;
                        if (intrinsicWidth == bitmapDrawable.getBitmap().getWidth() && intrinsicHeight == bitmapDrawable.getBitmap().getHeight()) {
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                            faceBitmap = bitmap;
                        } else {
                            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), intrinsicWidth, intrinsicHeight, true);
                            Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(bitmap, width, height, true)");
                            faceBitmap = createScaledBitmap;
                        }
                    } else {
                        // Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic
                        // size. The bounds are saved first and restored afterwards so the
                        // preview's on-screen layout is left as it was.
                        Rect bounds2 = drawable2.getBounds();
                        Intrinsics.checkNotNullExpressionValue(bounds2, "bounds");
                        int i4 = bounds2.left;
                        int i5 = bounds2.top;
                        int i6 = bounds2.right;
                        int i7 = bounds2.bottom;
                        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        drawable2.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        drawable2.draw(new Canvas(createBitmap));
                        drawable2.setBounds(i4, i5, i6, i7);
                        Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
                        faceBitmap = createBitmap;
                    }
                }
                // This is null only when the preview had no drawable.
                if (faceBitmap == null) {
                    return;
                }
                // Turns the crop fractions into pixel edges of the chosen bitmap and stores the
                // cropped face on the activity.
                this$02.bitmap = BitMapUtils.cropFaceBitmap(faceBitmap, (int) (max * faceBitmap.getWidth()), (int) (max2 * faceBitmap.getHeight()), (int) (min * faceBitmap.getWidth()), (int) (min2 * faceBitmap.getHeight()));
                return;
            case 7:
                MaterialDetailActivity this$03 = (MaterialDetailActivity) this.arg1;
                View $this$createPreView = (View) this.arg2;
                int i8 = MaterialDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Full width, plus a wrap-content height that is replaced below by a third of the
                // video view's height.
                ConstraintLayout.LayoutParams a_2Var2 = new ConstraintLayout.LayoutParams(-1, -2);
                FrameLayout frameLayout = this$03.getVideoView();
                // A null video view raises Kotlin's uninitialized-property exception, and the
                // throw after it is never reached.
                if (frameLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                a_2Var2.bottomToBottom = frameLayout.getId();
                FrameLayout frameLayout2 = this$03.getVideoView();
                if (frameLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                // For example, a 900 px tall video view gives a 300 px cover strip aligned to its
                // bottom edge.
                a_2Var2.height = frameLayout2.getHeight() / 3;
                View view3 = new View(this$03);
                view3.setBackgroundResource(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.drawable.creator_bg_material_cover);
                // The view is kept on the activity and then inserted at child index 1 of the
                // ConstraintLayout passed as arg2, which puts it after the first child in drawing
                // order.
                this$03.previewView = view3;
                ((ConstraintLayout) $this$createPreView).addView(view3, 1, a_2Var2);
                return;
            case 8:
                HomeActivity this$04 = (HomeActivity) this.arg1;
                List $backupBooks = (List) this.arg2;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Registers the handler on the calling thread's message queue, so it runs when
                // that queue next goes idle. Looper.myQueue reads the current thread's looper, so
                // run must be called on a looper thread.
                Looper.myQueue().addIdleHandler(new HomeIdleHandler(this$04, $backupBooks));
                return;
            case 9:
                MainThreadExportCallback this$05 = (MainThreadExportCallback) this.arg1;
                WorkEvent $effectOperateType = (WorkEvent) this.arg2;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter($effectOperateType, "$effectOperateType");
                // Forwards the event to the wrapped delegate on whichever thread runs this action.
                this$05.delegate.onDataReady($effectOperateType);
                return;
            case 10:
                MatisseActivity this$06 = (MatisseActivity) this.arg1;
                List $mediaHolderList = (List) this.arg2;
                // Passes the captured list to the adapter's refreshItems.
                this$06.slotAdapter.refreshItems($mediaHolderList);
                return;
            default:
                SendTemplateBundleTask this$07 = (SendTemplateBundleTask) this.arg1;
                Bundle $bundle = (Bundle) this.arg2;
                // Face-swap edits go to the face swap export route and every other edit type goes
                // to the net export route. Because equals is called on the literal, a null
                // editType also takes the net export route.
                String str2 = "changeFace".equals(this$07.activity.editType) ? "/melvalio/face_swap_export" : "/melvalio/net_export";
                ARouterExtKt.routeTo(this$07.activity, str2, new PostcardConfigurer(this$07, $bundle), NullSupplier.INSTANCE);
                return;
        }
    }

    /**
     * This constructor is for forwarding a strict-mode violation to its policy's listener.
     */
    public DeferredAction(FragmentStrictMode.Policy strictModePolicy, Violation strictModeViolation) {
        this.kind = 1;
        this.arg1 = strictModePolicy;
        this.arg2 = strictModeViolation;
    }

    /**
     * kind 5 passes the dialog binding and holder to the arrow animation helper.
     */
    public DeferredAction(CommonDialogPurchasesRetentionBinding commonDialogPurchasesRetentionBinding, Ref.ObjectRef dialogSettings) {
        this.kind = 5;
        this.arg1 = commonDialogPurchasesRetentionBinding;
        this.arg2 = dialogSettings;
    }

    /**
     * kind 6 needs the activity's keyFaceResult and a laid-out image view, because the view's
     * width sets the scale.
     */
    public DeferredAction(FacePreviewActivity facePreviewActivity, AppCompatImageView appCompatImageView) {
        this.kind = 6;
        this.arg1 = facePreviewActivity;
        this.arg2 = appCompatImageView;
    }

    public DeferredAction(MaterialDetailActivity materialDetailActivity, View view) {
        this.kind = 7;
        this.arg1 = materialDetailActivity;
        this.arg2 = view;
    }

    public DeferredAction(HomeActivity homeActivity, List list) {
        this.kind = 8;
        this.arg1 = homeActivity;
        this.arg2 = list;
    }

    public DeferredAction(MatisseActivity matisseActivity, List list) {
        this.kind = 10;
        this.arg1 = matisseActivity;
        this.arg2 = list;
    }

    /**
     * kind 2 puts the string into the log message before the violation is thrown.
     */
    public DeferredAction(String str, Violation strictModeViolation) {
        this.kind = 2;
        this.arg1 = str;
        this.arg2 = strictModeViolation;
    }

    /**
     * kind 11 matches no case label, so this action runs the default routing branch.
     */
    public DeferredAction(SendTemplateBundleTask sendTemplateBundleTask, Bundle bundle) {
        this.kind = 11;
        this.arg1 = sendTemplateBundleTask;
        this.arg2 = bundle;
    }

    public DeferredAction(MainThreadExportCallback mainThreadExportCallback, WorkEvent workEvent) {
        this.kind = 9;
        this.arg1 = mainThreadExportCallback;
        this.arg2 = workEvent;
    }

    /**
     * kind 4 passes the holder and activity to the market-opening dialog helper.
     */
    public DeferredAction(Ref.ObjectRef dialogSettings, Activity activity) {
        this.kind = 4;
        this.arg1 = dialogSettings;
        this.arg2 = activity;
    }
}
