package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public final class ResourceCompat {
  /**
   * Resolves color state lists through the support library so themed attributes in the resource
   * resolve the same on older platform levels.
   */
  public static ColorStateList getColorStateList(Context context, int id) {
    // Returns null when the id does not resolve; callers must handle a missing list.
    return ContextCompat.getColorStateList(context, id);
    }

  /**
   * Goes through the appcompat helper ResourceManagerInternal rather than ContextCompat, so drawable loading follows
   * its path instead of the plain platform lookup.
   */
  public static Drawable getDrawable(Context context, int id) {
    return ResourceManagerInternal.get().getDrawable(context,
            id);
    }
  }
