/*
 * Rebuilds a ParcelableResult from a parcel laid out as tagged fields inside a header-bounded
 * region. Fields 1 to 4 fill text, binder and two flags; unknown ids are skipped, so extra fields
 * do not break reading. A field that is absent keeps its null or false default, and a repeated id
 * overwrites the earlier value.
 */
package app.status;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        IBinder binder = null;
        String text = null;
        // Reads fields until the position reaches the end offset that readHeader returned.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1: {
                    text = ParcelReader.readString(parcel, header);
                    break;
                }

                case 2: {
                    binder = ParcelReader.readBinder(parcel, header);
                    break;
                }

                case 3: {
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                }

                case 4: {
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                }

                default: {
                    ParcelReader.skipField(parcel, header);
                }
            }
        }
        // Checks that reading stopped exactly at the end offset before the result is built.
        ParcelReader.checkAtEnd(parcel, end);
        return new ParcelableResult(text, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableResult[size];
    }

}
