package entity;

import android.content.Context;
import android.widget.Toast;

/**
 * Why the picker cannot take an item (for example, every slot is filled); shown to the user as a
 * toast.
 */
public final class Curve {
    public final String message;

    public Curve(String message) {
        this.message = message;
    }

    /** Shows the cause's message; a null cause (the item is acceptable) shows nothing. */
    public static void handleCause(Context context, Curve cause) {
        if (cause != null) {
            Toast.makeText(context, cause.message, Toast.LENGTH_SHORT).show();
        }
    }
}
