/*
 * Rebuilds a PointOfInterest from a safe-parcel: field 2 is a LatLng parsed by LatLng.CREATOR,
 * field 3 the name and field 4 the place id, with other ids skipped up to the object's end.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PointOfInterest;

public final class PointOfInterestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each value stays null unless its field is present, and the constructor receives them in
        // field-id order: location, name, then place id.
        String placeId = null;
        LatLng location = null;
        String name = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    location = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 3: {
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    placeId = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // The last field must finish exactly at the end position; a field that runs past it makes
        // this check fail.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PointOfInterest(location, name, placeId);
    }

    @Override
    public final Object[] newArray(int n) {
        return new PointOfInterest[n];
    }
}
