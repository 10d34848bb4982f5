/*
 * Parcelable creator that rebuilds a StringRecord by reading tagged fields up to the parcel's end
 * offset: field 1 is an int and fields 2, 3 and 4 are strings, passed to the constructor in that
 * order.
 */
package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class StringRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Missing fields leave the number at 0 and the strings null.
        int number = 0;
        String first = null;
        String second = null;
        String third = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                number = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                first = ParcelReader.readString(parcel, header);
            } else if (fieldId == 3) {
                second = ParcelReader.readString(parcel, header);
            } else if (fieldId != 4) {
                // Any other field id is skipped, so field 4 lands in the final else branch.
                ParcelReader.skipField(parcel, header);
            } else {
                third = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StringRecord(number, first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringRecord[size];
    }
}
