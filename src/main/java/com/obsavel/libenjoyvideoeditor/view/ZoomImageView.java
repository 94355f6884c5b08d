package com.obsavel.libenjoyvideoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.editor.media.MediaClip;
import app.render.BitmapHelper;
import app.render.BitmapHolder;
import app.render.ImageViewport;

/**
 * Shows one photo clip and lets the user move it with one finger and zoom it with two; the shown
 * part is kept in viewport, and the change listener is told when a gesture ends so the crop can be
 * saved into the clip.
 */
public class ZoomImageView extends View {

    /** Told when a move or zoom gesture ends. */
    public interface OnChangeListener {
        void saveCurrentClip();
    }

    /** Zoom limits, in view pixels per picture pixel. */
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 10f;

    public final BitmapHolder bitmapHolder = new BitmapHolder();
    public final ImageViewport viewport = new ImageViewport();
    public MediaClip mediaClip;
    public int sourceBmpWidth;
    public int sourceBmpHeight;
    /** Rotation of the picture in degrees. */
    public int rotation;
    public boolean focusActive;
    public boolean clipLoaded;
    public boolean isEditFilter;

    private OnChangeListener changeListener;
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                viewport.centered = false;
                viewport.scale *= detector.getScaleFactor();
                viewport.updateLayout();
                invalidate();
                return true;
            }
        });
    }

    public void setOnZoomTouchListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public void setImageBitmap(BitmapHelper bitmap) {
        bitmapHolder.setBitmap(bitmap);
        invalidate();
    }

    /** Shows [clip]: its picture is decoded at about the view's size and fitted into the view. */
    public void setMediaClip(MediaClip clip) {
        mediaClip = clip;
        if (clip == null) {
            return;
        }
        rotation = clip.video_rotate;
        sourceBmpWidth = clip.video_w_real;
        sourceBmpHeight = clip.video_h_real;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longSide = Math.max(sourceBmpWidth, sourceBmpHeight);
        int target = Math.max(getWidth(), getHeight());
        options.inSampleSize = 1;
        while (target > 0 && longSide / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        BitmapHelper bitmap = BitmapHelper.decodeFile(clip.path, options);
        if (bitmap != null) {
            setImageBitmap(bitmap);
            if (sourceBmpWidth <= 0 || sourceBmpHeight <= 0) {
                sourceBmpWidth = bitmap.width_ * options.inSampleSize;
                sourceBmpHeight = bitmap.height_ * options.inSampleSize;
            }
        }
        applySourceSize();
    }

    /**
     * Puts the source size, rotation and view size into the viewport and lays it out again. The
     * viewport measures the picture in units of its short side (sourceWidth and sourceHeight) and
     * turns the shown part back into picture pixels through the picture's size (contentWidth and
     * contentHeight), so its visibleRect is a crop of the picture in pixels.
     */
    public void applySourceSize() {
        int minSide = Math.min(sourceBmpWidth, sourceBmpHeight);
        viewport.sourceWidth = minSide > 0 ? (float) sourceBmpWidth / minSide : 0;
        viewport.sourceHeight = minSide > 0 ? (float) sourceBmpHeight / minSide : 0;
        viewport.minScale = MIN_SCALE * minSide;
        viewport.maxScale = MAX_SCALE * minSide;
        viewport.rotation = rotation;
        viewport.viewWidth = getWidth();
        viewport.viewHeight = getHeight();
        viewport.viewportWidth = getWidth();
        viewport.viewportHeight = getHeight();
        viewport.contentWidth = sourceBmpWidth;
        viewport.contentHeight = sourceBmpHeight;
        viewport.updateLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applySourceSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BitmapHelper helper = bitmapHolder.acquireBitmap();
        if (helper == null) {
            return;
        }
        try {
            Bitmap bitmap = helper.bitmap_;
            if (bitmap == null || bitmap.isRecycled() || sourceBmpWidth <= 0) {
                return;
            }
            // Source pixels are drawn at viewport.scale per short side, rotated about and centred
            // on the view centre, then moved by the viewport's translation.
            float toSource = (float) sourceBmpWidth / bitmap.getWidth();
            float perPixel = viewport.scale / Math.min(sourceBmpWidth, sourceBmpHeight);
            drawMatrix.reset();
            drawMatrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            drawMatrix.postScale(perPixel * toSource, perPixel * toSource);
            drawMatrix.postRotate(rotation);
            drawMatrix.postTranslate(getWidth() / 2f + viewport.translation.x, getHeight() / 2f + viewport.translation.y);
            canvas.drawBitmap(bitmap, drawMatrix, null);
        } finally {
            helper.release2();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    viewport.centered = false;
                    viewport.translation.x += event.getX() - lastX;
                    viewport.translation.y += event.getY() - lastY;
                    viewport.updateLayout();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (changeListener != null) {
                    changeListener.saveCurrentClip();
                }
                return true;
            default:
                return true;
        }
    }
}
