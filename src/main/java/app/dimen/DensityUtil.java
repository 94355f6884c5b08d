/*
 * Converts dp and sp values to pixels using the held context's display metrics, and offers fixed
 * margins of 8, 16 and 24 dp.
 */
package app.dimen;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
    public Context context;

    public DensityUtil(Context context) {
        this.context = context;
    }

    public int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public float getDefaultTextSize() {
        // 14 sp is cut to whole pixels before being returned as a float; for example, a scaled
        // density of 2.75 gives 38.5, which is returned as 38.0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    public int getSmallMargin() {
        return this.dpToPx(8.0f);
    }

    public int getMediumMargin() {
        return this.dpToPx(16.0f);
    }

    public int getLargeMargin() {
        return this.dpToPx(24.0f);
    }
}
