/*
 * Rebuilds a StreetViewPanoramaCamera from a safe-parcel by reading three floats, tilt from field
 * 2, zoom from field 3 and bearing from field 4, and skipping any other id up to the object's end.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaCameraCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // All three start at 0.0, so a parcel with only field 3 set to 2.5 builds a camera with
        // tilt 0, zoom 2.5 and bearing 0.
        float tilt = 0.0f;
        float zoom = 0.0f;
        float bearing = 0.0f;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    tilt = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 3: {
                    zoom = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 4: {
                    bearing = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in field-id order, tilt, zoom, bearing, matching the case labels above.
        return new StreetViewPanoramaCamera(tilt, zoom, bearing);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaCamera[size];
    }
}
