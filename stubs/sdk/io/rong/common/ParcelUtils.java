// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for RongCloud's ParcelUtils: writes a nullable Parcelable into a Parcel and reads it
 * back through the class's CREATOR.
 */
public class ParcelUtils {

    /** Writes a presence flag, then the object itself when it is not null. */
    public static void writeToParcel(Parcel out, Parcelable model) {
        if (model == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        model.writeToParcel(out, 0);
    }

    /** Reads what {@link #writeToParcel} wrote; null when null was written. */
    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 0) {
            return null;
        }
        try {
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) cls.getField("CREATOR").get(null);
            return cls.cast(creator.createFromParcel(in));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName() + " has no public CREATOR", e);
        }
    }
}
