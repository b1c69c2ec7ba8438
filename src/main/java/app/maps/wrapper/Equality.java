package app.maps.wrapper;

/**
 * Null-safe equality check: true if both are the same reference, or the first is non-null and
 * equal to the second.
 */
public final class Equality {

    public static boolean equal(Object a, Object b) {
        // For example equal(null, null) is true, and equal(null, x) is false without calling
        // x.equals.
        return a == b || (a != null && a.equals(b));
    }
}
