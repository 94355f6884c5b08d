/*
 * EditText that sets the Roboto Medium font from the app's assets when it is inflated from XML,
 * the only constructor it has.
 */
package com.obsavel.lib_roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RobotoMediumEditText extends AppCompatEditText {


    public RobotoMediumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        // createFromAsset throws a RuntimeException when the font asset cannot be read; catching
        // it keeps the default typeface instead of failing inflation.
        try {
            Typeface tf =
                    Typeface.createFromAsset(context.getAssets(), "font/Roboto-Medium.ttf");
            setTypeface(tf);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
