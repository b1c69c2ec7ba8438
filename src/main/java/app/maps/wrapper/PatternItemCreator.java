/*
 * Rebuilds a PatternItem from a safe-parcel: field 2 gives the integer type and field 3 an
 * optional length, with other ids skipped up to the object's end.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.PatternItem;

public final class PatternItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int type = 0;
        // Kept as a boxed Float, which readFloatObject below returns, so a parcel without field 3
        // passes null rather than 0 to the PatternItem constructor.
        Float length = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    length = SafeParcelReader.readFloatObject(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PatternItem(type, length);
    }

    @Override
    public final Object[] newArray(int n) {
        return new PatternItem[n];
    }
}
