/*
 * EnumLookup.find compares getName results, ignoring case, to find a value.
 */
package com.ixmefen.android.dependencies;

/**
 * A value known by a name, so it can be looked up from its name (see {@link EnumLookup}).
 */
public interface Named {

    String getName();
}
