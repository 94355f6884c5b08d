package app.parcel;

import android.os.Parcel;

public final class ParcelWriter {

    /**
     * Writes the given int followed by the unboxed Integer value.
     *
     * @param out   the parcel to write to
     * @param value the int written first
     * @param o     the Integer written second
     */
    public static void writeInteger(Parcel out, int value, Integer o) {
        out.writeInt(value);
        // Unboxing throws NullPointerException when o is null, after value has already been
        // written.
        out.writeInt(o);
    }
}
