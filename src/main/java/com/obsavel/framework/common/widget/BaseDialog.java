package com.obsavel.framework.common.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import cf.a_2;
import cf.b_2;
import cf.d_2;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

/**
 * The show and dismiss animations are built in the constructor; the two setters can replace them
 * later.
 */
public abstract class BaseDialog extends BasePopupWindow {
    private final Context context;
    @NotNull
    private Animation intoAnimation;
    @NotNull
    private Animation exitAnimation;

    public BaseDialog(@NotNull Context context) {
        super(context);
        this.context = context;
        b_2 intoBuilder = new b_2();
        intoBuilder.d(a_2.p);
        intoBuilder.d(d_2.q);
        this.intoAnimation = intoBuilder.i();
        b_2 exitBuilder = new b_2();
        exitBuilder.d(a_2.q);
        this.exitAnimation = exitBuilder.h();
        // initView runs inside this constructor, before a subclass's field initializers, so an
        // override must not rely on its own fields having their initial values.
        View dialogView = createPopupById(layoutId());
        setContentView(dialogView);
        // Content is set first so initView can find its views.
        initView();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return this.intoAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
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
