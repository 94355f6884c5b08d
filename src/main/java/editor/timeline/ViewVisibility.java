package editor.timeline;

import android.view.View;

public final class ViewVisibility {
    private ViewVisibility() {
    }

    /** True when the view is VISIBLE; INVISIBLE and GONE count as not visible. */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
