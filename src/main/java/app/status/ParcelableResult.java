/*
 * Writes a text, a binder and two flags into a Parcel in the SafeParcel layout, as numbered fields
 * inside an object header. CREATOR reads them back through StatusCreator, so the field numbers
 * here must match what it expects.
 */
package app.status;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The four fields that StatusCreator reads: 1 text, 2 binder, 3 and 4 flags.
 */
public class ParcelableResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new StatusCreator();

    public final String text;
    public final IBinder binder;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ParcelableResult(String text, IBinder binder, boolean firstFlag, boolean secondFlag) {
        this.text = text;
        this.binder = binder;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the header's position, and finishObjectHeader needs it to fill
        // in the object's length, so every field must be written between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A false last argument means a null text or binder is left out of the parcel, not written
        // as an empty field.
        SafeParcelWriter.writeString(parcel, 1, text, false);
        SafeParcelWriter.writeIBinder(parcel, 2, binder, false);
        SafeParcelWriter.writeBoolean(parcel, 3, firstFlag);
        SafeParcelWriter.writeBoolean(parcel, 4, secondFlag);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public int describeContents() {
        // Nothing written includes file descriptors, so there are no special contents to report.
        return 0;
    }
}
