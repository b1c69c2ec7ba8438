/*
 * Locator kinds, each with a display name returned by getName. from hands name lookup to
 * EnumLookup.find, passing the list of values built once when the class loads rather than on each
 * call.
 */
package com.ixmefen.android.dependencies;

import java.util.Arrays;
import java.util.List;

public enum LocatorType implements Named {
	NAME ("Name"),
	ID ("ID"),
	IMAGE ("Image"),
	CLASS ("Class"),
	ANCHOR ("Anchor"),
    TAGNAME ("TagName"),
    FORM_NAME ("FormName"),
    FORM_ID ("FormID"),
    TYPE ("Type");
    private static final List<LocatorType> ALL_VALUES = Arrays.asList (LocatorType.values ());
	
	private final String name;
	LocatorType (String name) { this.name = name; }

    public static LocatorType from(String name) {
        return EnumLookup.find(ALL_VALUES, name);
    }

	@Override
	public String getName () {
		return name;
	}

}
