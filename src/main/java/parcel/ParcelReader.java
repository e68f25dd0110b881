/*
 * Thin pass-throughs to SafeParcelReader for reading SafeParcel objects from a Parcel. A reader
 * calls readHeader first to get the end position, reads or skips each field by its field header,
 * and finishes with checkAtEnd against that end.
 */
package parcel;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads SafeParcel fields, as play-services-basement lays them out.
 */
public final class ParcelReader {

    /**
     * Reads the object header and gives the data position where the object's fields end.
     */
    public static int readHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static String readString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static void skipField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void checkAtEnd(Parcel parcel, int end) {
        // Throws SafeParcelReader's parse exception when the data position does not stop exactly
        // at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
