/*
 * A text view that applies Roboto Light from the app assets, sharing one Typeface across all
 * instances through a static field.
 */
package com.obsavel.lib_roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoLightTextView extends AppCompatTextView {

    /**
     * Shared by every instance of this class, set by the first load that succeeds and never
     * cleared.
     */
    public static Typeface cachedTypeface;

    public RobotoLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        try {
            // Only the first view to be built reads the asset; later views reuse the stored
            // typeface.
            if (cachedTypeface == null) {
                cachedTypeface =
                        Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf");
            }
            setTypeface(cachedTypeface);
        } catch (RuntimeException e) {
            // If loading throws, the field stays null, so the next instance tries the asset again.
            e.printStackTrace();
        }
    }

}
