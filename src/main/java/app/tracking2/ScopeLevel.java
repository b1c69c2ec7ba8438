/*
 * Two-valued scope setting with the constants NONE and ALL.
 */
package app.tracking2;

public enum ScopeLevel {
	NONE,
	ALL,
}
