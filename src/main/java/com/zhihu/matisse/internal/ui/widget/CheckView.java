package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

/**
 * The round check of a grid cell: an empty white ring, or filled with the number of the slot the
 * item is picked for.
 */
public class CheckView extends AppCompatTextView {
    public CheckView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
        setCheckedNum(Integer.MIN_VALUE);
    }

    /** The slot number to show; Integer.MIN_VALUE for an item not picked. */
    public void setCheckedNum(int num) {
        boolean checked = num != Integer.MIN_VALUE;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(checked ? getResources().getColor(R.color.colorAccent) : 0x33000000);
        circle.setStroke(Math.round(getResources().getDisplayMetrics().density * 2), Color.WHITE);
        setBackground(circle);
        setText(checked ? String.valueOf(num) : "");
    }
}
