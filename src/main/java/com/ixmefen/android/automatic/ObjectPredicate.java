/*
 * One-method test that decides whether a candidate object is accepted.
 */
package com.ixmefen.android.automatic;

public interface ObjectPredicate {
    public boolean accept(Object candidate);
}
