/*
 * Lookup key for callbacks, built from a content action's target type, target and action. Equality
 * compares all three. The hash is computed once in the constructor from the same three values, and
 * it stays valid because every field is final.
 */
package callbacks;

import com.ixmefen.android.dependencies.ImageDisplayMode;
import com.ixmefen.android.dependencies.LocatorType;
import com.ixmefen.android.dependencies.ObjectHelper;

class CallbackKey {
  private final LocatorType targetType;
  private final String target;
  private final ImageDisplayMode action;

  private final int hash;

  CallbackKey(final ContentAction contentAction) {
    this(contentAction.getTargetType(), contentAction.getTarget(), contentAction.getAction());
  }

  @Override
  public boolean equals(Object other) {
    if (!ObjectHelper.sameClass(this, other)) {
      return false;
    }
    CallbackKey otherCast = (CallbackKey) other;
    // Target types are compared by reference, so a null on both sides counts as equal.
    if (targetType != otherCast.targetType) {
      return false;
    }
    if (!ObjectHelper.equal(target, otherCast.target)) {
      return false;
    }
    if (!ObjectHelper.equal(action, otherCast.action)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public String toString() {
    return "targetType=" + targetType + "; target=" + target + "; action=" + action;
  }

  CallbackKey(final LocatorType targetType, final String target, ImageDisplayMode action) {
    this.targetType = targetType;
    this.target = target;
    this.action = action;

    hash = ObjectHelper.hash(targetType, target, action);
  }
}
