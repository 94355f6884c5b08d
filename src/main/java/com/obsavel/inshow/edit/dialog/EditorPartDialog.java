/*
 * Shows a popup anchored below a view that offers trim, crop, replace and volume actions for a
 * clip. initView sets up the popup's behaviour and gives each action row an
 * EditorPartClickListener carrying this dialog and an index from 0 to 3. update shows or hides the
 * trim row from showTrim. Closing the popup calls dismissListener when one is set.
 */
package com.obsavel.inshow.edit.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import app.ui.dialog.DialogCallbacks;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.widget.BaseDialog;

import editor.listener.EditorPartClickListener;

import razerdp.basepopup.BasePopupWindow;

public final class EditorPartDialog extends BaseDialog {
    /**
     * Index given to the trim row's listener; the crop, replace and volume rows pass 1, 2 and 3.
     */
    public static final int DEFAULT_INT = 0;
    @Nullable
    public DialogCallbacks dismissListener;

    @Nullable
    public final ViewGroup container;

    /**
     * Fixed at construction; update reads it each time to decide whether the trim row is visible.
     */
    public final boolean showTrim;

    public EditorPartDialog(@NonNull Context context, boolean showTrim, @Nullable ViewGroup container) {
        super(context);
        this.showTrim = showTrim;
        this.container = container;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The popup slides up from the bottom over 100 ms, and onCreateDismissAnimation slides it
        // back down over the same time.
        AnimationHelper.AnimationBuilder bottomBuilder = AnimationHelper.asAnimation();
        bottomBuilder.withTranslation(TranslationConfig.FROM_BOTTOM);

        Animation animation = bottomBuilder.toShow();
        animation.setDuration(100L);
        return animation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder animationBuilder = AnimationHelper.asAnimation();
        animationBuilder.withTranslation(TranslationConfig.TO_BOTTOM);

        Animation animation = animationBuilder.toDismiss();
        animation.setDuration(100L);
        return animation;
    }

    @Override
    public View createPopupById(int layoutId) {
        View inflate = null;
        if (container != null) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.edit_dialog_editor_part, container, false);
        }
        return inflate != null ? inflate : super.createPopupById(layoutId);
    }

    @Override
    public void initView() {
        // Sets a transparent background and places the popup on the anchor's bottom side; a touch
        // outside it closes it.
        setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE);
        setBackgroundColor(0);
        setOutSideDismiss(true);
        setOutSideTouchable(true);
        setTouchable(true);
        setPopupGravity(Gravity.BOTTOM);

        final LinearLayout llTrim = findViewById(R.id.llTrim);
        final LinearLayout llCrop = findViewById(R.id.llCrop);
        final LinearLayout llReplace = findViewById(R.id.llReplace);
        final LinearLayout llVolume = findViewById(R.id.llVolume);

        // Each row is null-checked, so a layout without one of these ids still works and just
        // loses that action.
        if (llTrim != null) {
            llTrim.setOnClickListener(new EditorPartClickListener(this, DEFAULT_INT));
        }

        if (llCrop != null) {
            llCrop.setOnClickListener(new EditorPartClickListener(this, 1));
        }

        if (llReplace != null) {
            llReplace.setOnClickListener(new EditorPartClickListener(this, 2));
        }

        if (llVolume != null) {
            llVolume.setOnClickListener(new EditorPartClickListener(this, 3));
        }

        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.edit_dialog_editor_part;
    }

    @Override
    public void update() {
        // The base update runs first, then the trim row's visibility is applied.
        super.update();
        final View llTrim = findViewById(R.id.llTrim);
        if (llTrim != null) {
            llTrim.setVisibility(showTrim ? View.VISIBLE : View.GONE);
        }
    }

}
