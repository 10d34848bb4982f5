/*
 * Parcelable creator that rebuilds a DoublePair by scanning tagged fields up to the end offset
 * taken from the parcel header; field 1 fills the first double and field 2 the second.
 */
package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class DoublePairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Both values stay 0.0 when their field is missing from the parcel.
        double first = 0.0d;
        double second = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                first = ParcelReader.readDouble(parcel, header);
            } else if (fieldId != 2) {
                // Unknown field ids are skipped, so extra fields don't stop the read.
                ParcelReader.skipField(parcel, header);
            } else {
                second = ParcelReader.readDouble(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new DoublePair(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DoublePair[size];
    }
}
