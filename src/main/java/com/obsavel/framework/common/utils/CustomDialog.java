/*
 * A Dialog that resizes its window width after every setContentView variant: the screen width
 * minus a margin on each side, halved on tablets. The margin is the dp_23 dimension by default, or
 * a caller-given border in dp. A back press also calls an optional listener after the normal
 * dismiss handling.
 */
package com.obsavel.framework.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obsavel.framework.common.R;
import com.obsavel.framework.common.ext.ViewExtKt;

public class CustomDialog extends Dialog {
    /**
     * Called from onBackPressed with a null View, so listeners must not touch their argument.
     */
    private View.OnClickListener cancelListener = null;

    /**
     * Constructor.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public CustomDialog(Context context) {
        super(context);

    }

    /**
     * Constructor.
     *
     * @param context     The Context the view is running in, through which it can
     *                    access the current theme, resources, etc.
     * @param backel      If true, the dialog will be canceled when the user touches outside of it.
     */

    public CustomDialog(Context context, int theme, boolean backel) {
        // backel decides whether a touch outside the dialog cancels it.
        super(context, theme);
        setCanceledOnTouchOutside(backel);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public void onBackPressed() {
        super.onBackPressed();
        if (cancelListener != null) {
            // Runs after super.onBackPressed, so the dialog has already handled the back press
            // when the listener fires.
            cancelListener.onClick(null);
        }
    }

    public void setContentView(int layoutResBackId) {
        super.setContentView(layoutResBackId);
        // The width is reset only after the content is set, so each content change gets the sized
        // window.
        resetDialogWidth(this);
    }

    /**
     * boder is in dp; it is converted to pixels and applied once on each side.
     */
    public void setContentView(int layoutResBackId, int boder) {
        super.setContentView(layoutResBackId);
        resetDialogWidth(this, boder);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        resetDialogWidth(this);
    }
    public void setContentView(View view, int boder) {
        super.setContentView(view);
        resetDialogWidth(this,boder);
    }

    /**
     * The given params shape the content view only; the window width is still replaced afterwards.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        resetDialogWidth(this);
    }

    public void resetDialogWidth(Dialog dialog) {
        // isWrapContent is true here, so tablets always get the halved width through this
        // overload.
        resetDialogWidth(dialog, true);
    }
    public void resetDialogWidth(Dialog dialog, int border) {
        resetDialogWidth(dialog, true,border);
    }
    public void resetDialogWidth(Dialog dialog, boolean isWrapContent) {
        Context mContext = dialog.getContext();
        // For example, a 1080px-wide screen where dp_23 is 69px gives 1080 - 138 = 942px, or 471px
        // on a tablet.
        int maxWidth = (mContext.getResources().getDisplayMetrics().widthPixels - (mContext.getResources().getDimensionPixelSize(R.dimen.dp_23) * 2));
        // 设备类型判断 如果是平板Dialog宽度为屏幕的一半
        if (DeviceUtil.isTabletDevice(mContext) && isWrapContent) {
            // Integer division, so an odd width loses one pixel.
            maxWidth = maxWidth / 2;
        }
        WindowManager.LayoutParams windowLayoutParams = dialog.getWindow().getAttributes();
        // Only the width changes; the height and the other window attributes stay as they were.
        windowLayoutParams.width = maxWidth;
        dialog.getWindow().setAttributes(windowLayoutParams);
    }
    public void resetDialogWidth(Dialog dialog, boolean isWrapContent, int border) {
        Context mContext = dialog.getContext();

        // Here border is given in dp, so a border of 16 on a 3x screen removes 48px from each
        // side.
        int maxWidth = (mContext.getResources().getDisplayMetrics().widthPixels - (ViewExtKt.dp2px(mContext, border) * 2));
        // 设备类型判断 如果是平板Dialog宽度为屏幕的一半
        if (DeviceUtil.isTabletDevice(mContext) && isWrapContent) {
            maxWidth = maxWidth / 2;
        }
        WindowManager.LayoutParams windowLayoutParams = dialog.getWindow().getAttributes();
        windowLayoutParams.width = maxWidth;
        dialog.getWindow().setAttributes(windowLayoutParams);
    }

    public void setBackPressedListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

}
