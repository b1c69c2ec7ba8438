/*
 * Rebuilds a CameraPosition from a safe-parcel: it reads the object header to find where the
 * object ends, walks each field header up to that point, keeps fields 2 to 5 and skips any other
 * id, then builds the result from whatever was read.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        float zoom = 0.0F;
        float bearing = 0.0F;
        LatLng target = null;
        float tilt = 0.0F;

        // The returned end is the position just past this object's fields, and it bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may come in any order, and if an id repeats, the last value read wins; absent
            // floats stay 0 and an absent target stays null.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    target = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 3: {
                    zoom = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 4: {
                    tilt = SafeParcelReader.readFloat(parcel, header);
                    break;
                }
                case 5: {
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
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CameraPosition[size];
    }
}
