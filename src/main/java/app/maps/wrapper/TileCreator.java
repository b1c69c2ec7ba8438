/*
 * Rebuilds a Tile from a safe-parcel: field 2 is the width, field 3 the height and field 4 a byte
 * array, with other ids skipped up to the object's end.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.Tile;

public final class TileCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Width and height default to 0 and data to null; field 2 feeds width even though height
        // is declared first.
        int height = 0;
        int width = 0;
        byte[] data = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    data = SafeParcelReader.createByteArray(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes width before height, in field-id order.
        return new Tile(width, height, data);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Tile[n];
    }
}
