package app.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One-time guide over the material detail list: a dimmed full-screen layer with an up and down
 * arrow, telling the user that the list pages vertically. A tap anywhere closes it.
 */
public final class MaterialPreviewPopup extends PopupWindow {

    public MaterialPreviewPopup(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView guide = new TextView(activity);
        guide.setText("\u2191\n\u2193");
        guide.setTextColor(Color.WHITE);
        guide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        guide.setGravity(Gravity.CENTER);
        guide.setOnClickListener(view -> dismiss());
        setContentView(guide);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
