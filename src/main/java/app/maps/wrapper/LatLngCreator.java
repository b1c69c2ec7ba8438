/*
 * Rebuilds a LatLng from a safe-parcel, reading the latitude from field 2 and the longitude from
 * field 3 as doubles and skipping any other field up to the object's end.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A missing field leaves its coordinate at 0.0, so an object with no fields yields
        // LatLng(0.0, 0.0).
        double lat = 0.0;
        double lng = 0.0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    lat = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                case 3: {
                    lng = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LatLng(lat, lng);
    }

    @Override
    public final Object[] newArray(int n) {
        return new LatLng[n];
    }
}
