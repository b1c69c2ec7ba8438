/*
 * Rebuilds a MapStyleOptions from a safe-parcel whose only recognised field, id 2, holds the style
 * JSON string.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.MapStyleOptions;

public final class MapStyleOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String styleJson = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Any id but 2 is skipped; if field 2 appears twice the later string replaces the
            // earlier, and if it never appears the style stays null.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                styleJson = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MapStyleOptions(styleJson);
    }

    @Override
    public final Object[] newArray(int n) {
        return new MapStyleOptions[n];
    }
}
