/*
 * Base class for popup dialogs built on BasePopupWindow. The constructor builds a fade-and-scale
 * show animation and a fade-only dismiss animation, inflates the subclass layout from layoutId(),
 * and then calls initView(). The popup library gets the animations through the two onCreate
 * overrides, which return whatever the fields currently hold, so the setters can replace either
 * animation later.
 */
package com.obsavel.framework.common.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseDialog extends BasePopupWindow {
    private final Context context;
    @NotNull
    private Animation intoAnimation;
    @NotNull
    private Animation exitAnimation;

    public BaseDialog(@NotNull Context context) {
        super(context);
        this.context = context;
        AnimationHelper.AnimationBuilder intoBuilder = AnimationHelper.asAnimation();
        intoBuilder.withAlpha(AlphaConfig.IN);
        intoBuilder.withScale(ScaleConfig.CENTER);
        this.intoAnimation = intoBuilder.toShow();
        AnimationHelper.AnimationBuilder exitBuilder = AnimationHelper.asAnimation();
        exitBuilder.withAlpha(AlphaConfig.OUT);
        this.exitAnimation = exitBuilder.toDismiss();
        // layoutId() and initView() run inside this constructor, before any subclass constructor
        // body, so fields the subclass assigns in its own constructor are not yet set when these
        // two methods execute.
        View dialogView = createPopupById(layoutId());
        setContentView(dialogView);
        initView();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return this.intoAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return this.exitAnimation;
    }

    @Override
    public void onViewCreated(@NotNull View contentView) {
        super.onViewCreated(contentView);
    }

    public final void setIntoAnimation(@NotNull Animation animation) {
        this.intoAnimation = animation;
    }

    public final void setExitAnimation(@NotNull Animation animation) {
        this.exitAnimation = animation;
    }

    public abstract void initView();

    public final Context getDialogContext() {
        return this.context;
    }

    public abstract int layoutId();

}
