/*
 * Rebuilds a StyleSpan from a safe-parcel: field 2 is a nested StrokeStyle parsed by
 * StrokeStyle.CREATOR and field 3 a double scale, with other ids skipped up to the object's end.
 */
package app.maps.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StrokeStyle;
import com.google.android.gms.maps.model.StyleSpan;

public final class StyleSpanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        StrokeStyle style = null;
        // Scale defaults to 0.0 and style to null when their fields are absent; both go to the
        // constructor unchanged.
        double scale = 0.0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    // The nested parse consumes the whole field, leaving the parcel at the next
                    // field header for the loop.
                    style = SafeParcelReader.createParcelable(parcel, header, StrokeStyle.CREATOR);
                    break;
                }
                case 3: {
                    scale = SafeParcelReader.readDouble(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StyleSpan(style, scale);
    }

    @Override
    public final Object[] newArray(int n) {
        return new StyleSpan[n];
    }
}
