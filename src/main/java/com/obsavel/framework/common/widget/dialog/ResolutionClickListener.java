/*
 * Click listener that holds all three resolution rows and a fixed selection code. On a click it
 * delegates to the matching ResolutionDialog.selectLayout helper, which selects the chosen row and
 * clears the others.
 */
package com.obsavel.framework.common.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ResolutionClickListener implements View.OnClickListener {
    // 0 selects 480, 1 selects 720, anything else 1080.
    public final int selection;
    /**
     * All rows are kept, not just the clicked one, because selecting a row has to clear the rest.
     */
    public final RelativeLayout layout480, layout720;
    public final FrameLayout layout1080;

    public ResolutionClickListener(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, FrameLayout frameLayout, int selection) {
        this.selection = selection;
        this.layout480 = relativeLayout;
        this.layout720 = relativeLayout2;
        this.layout1080 = frameLayout;
    }

    @Override
    public final void onClick(View view) {
        int current = this.selection;

        if (current == 0) {
            ResolutionDialog.selectLayout480(this.layout480, this.layout720, this.layout1080, view);
        } else if (current == 1) {
            ResolutionDialog.selectLayout720(this.layout480, this.layout720, this.layout1080, view);
        } else {
            ResolutionDialog.selectLayout1080(this.layout480, this.layout720, this.layout1080, view);
        }
    }
}
