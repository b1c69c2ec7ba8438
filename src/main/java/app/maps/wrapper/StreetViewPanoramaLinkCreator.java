/*
 * Rebuilds a StreetViewPanoramaLink from a safe-parcel: field 2 is the panorama id string and
 * field 3 the bearing float, and other ids are skipped up to the object's end.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;

public final class StreetViewPanoramaLinkCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Without field 2 the id stays null; without field 3 the bearing stays 0.0.
        String panoId = null;
        float bearing = 0.0f;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    panoId = SafeParcelReader.createString(parcel, header);
                    break;
                }
                // Each case simply reassigns, so a later duplicate of a field overwrites an
                // earlier one.
                case 3: {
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
        return new StreetViewPanoramaLink(panoId, bearing);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaLink[size];
    }
}
