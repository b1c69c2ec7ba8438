/*
 * Null-tolerant helpers for hashing, equality and class comparison.
 */
package com.ixmefen.android.dependencies;

public class ObjectHelper {

    /**
     * Starts at 7 and applies hash*31 + hashOf for each value. For example, one value with hash
     * code 5 gives 7*31+5 = 222. Nulls add 0, no values give 7, and overflow wraps.
     */
    public static int hash(Object... values) {
        int hash = 7;
        for(Object value : values) {
            hash = hash * 31 + hashOf(value);
        }
        return hash;
    }

    /**
     * The same reference, or both null, counts as the same class. Exactly one null does not.
     */
    public static boolean sameClass(Object first, Object second) {
        if(first == second) return true;
        if(first == null || second == null) return false;

        return first.getClass() == second.getClass();
    }

    public static boolean equal(Object first, Object second) {
        if(first == second) {
            return true;
        }

        if(first == null || second == null) {
            return false;
        }

        return first.equals(second);
    }

    public static int hashOf(Object first) {
        return first != null ? first.hashCode() : 0;
    }
}
