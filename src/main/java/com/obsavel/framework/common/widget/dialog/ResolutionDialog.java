/*
 * Shows a bottom sheet for picking an export resolution of 480, 720 or 1080. showDialog marks the
 * row for the current value and gives each row a ResolutionClickListener that routes clicks to the
 * static selectLayout helpers. On Export it reads which row is selected, dismisses the sheet and
 * passes the number to the listener. The rows' View selected state is the only record of the
 * choice.
 */
package com.obsavel.framework.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obsavel.framework.common.R;
import com.obsavel.framework.common.utils.ClickCheckUtils;

import org.jetbrains.annotations.NotNull;

public final class ResolutionDialog {
    public static final ResolutionDialog INSTANCE = new ResolutionDialog();

    public interface ResolutionSelectListener {
        /**
         * Receives 480, 720 or 1080 after Export is pressed.
         */
        void select(int resolution);
    }

    private ResolutionDialog() {
    }

    public final void showDialog(@NotNull Context context, int selectedResolution, ResolutionSelectListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.TransparentBackgroundBottomSheetDialog);

        dialog.setContentView(R.layout.common_dialog_edit_resolution);


        // findViewById returns null when the layout lacks the id, so the code below null-checks
        // each row. The select helpers are the exception: here they are only reached from a
        // listener attached to that same non-null row.
        final RelativeLayout layout480 = dialog.findViewById(R.id.ll480);

        final RelativeLayout layout720 = dialog.findViewById(R.id.ll720);

        final FrameLayout layout1080 = dialog.findViewById(R.id.ll1080);


        // Any other value, such as 360, leaves every row unselected, and Export then falls back to
        // 720 unless the user taps a row.
        switch (selectedResolution) {
            case 480:
                if (layout480 != null) {
                    layout480.setSelected(true);
                }
                break;
            case 720:
                if (layout720 != null) {
                    layout720.setSelected(true);
                }
                break;
            case 1080:
                if (layout1080 != null) {
                    layout1080.setSelected(true);
                }
                break;
        }
        if (layout480 != null) {
            layout480.setOnClickListener(new ResolutionClickListener(layout480, layout720, layout1080, 0));
        }
        if (layout720 != null) {
            layout720.setOnClickListener(new ResolutionClickListener(layout480, layout720, layout1080, 1));
        }
        if (layout1080 != null) {
            layout1080.setOnClickListener(new ResolutionClickListener(layout480, layout720, layout1080, 2));
        }
        final Button btnExport = dialog.findViewById(R.id.btnExport);
        if (btnExport != null) {
            btnExport.setOnClickListener(view -> {
                // When ClickCheckUtils.isInvalidClick reports the tap as invalid, it is ignored
                // and the sheet stays open.
                if (ClickCheckUtils.isInvalidClick()) {
                    return;
                }
                boolean is480 = layout480 != null && layout480.isSelected();
                boolean is720 = layout720 != null && layout720.isSelected();
                boolean is1080 = layout1080 != null && layout1080.isSelected();
                // 720 is used when nothing is selected.
                int resolution = is480 ? 480 : (is720 ? 720 : (is1080 ? 1080 : 720));
                // The resolution is read from the rows before the sheet closes, and the listener
                // is called after dismiss.
                dialog.dismiss();
                listener.select(resolution);
            });
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Marks the 480 row selected and clears the others, and the view argument is not read.
     * layout480 is not null-checked because in this code only the listener set on that non-null
     * row calls this method.
     */
    public static final void selectLayout480(RelativeLayout layout480, RelativeLayout layout720, FrameLayout layout1080, View view) {
        layout480.setSelected(true);
        if (layout720 != null) {
            layout720.setSelected(false);
        }
        if (layout1080 != null) {
            layout1080.setSelected(false);
        }
    }

    public static final void selectLayout720(RelativeLayout layout480, RelativeLayout layout720, FrameLayout layout1080, View view) {
        if (layout480 != null) {
            layout480.setSelected(false);
        }
        layout720.setSelected(true);
        if (layout1080 != null) {
            layout1080.setSelected(false);
        }
    }

    public static final void selectLayout1080(RelativeLayout layout480, RelativeLayout layout720, FrameLayout layout1080, View view) {
        if (layout480 != null) {
            layout480.setSelected(false);
        }
        if (layout720 != null) {
            layout720.setSelected(false);
        }
        layout1080.setSelected(true);
    }
}
