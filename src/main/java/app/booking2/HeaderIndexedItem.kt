/*
 * A single read-only property; each implementation decides how headerIndex is worked out.
 */
package app.booking2

/**
 * An item of a sectioned list (e.g. RestrictionsAdapter's rows) that knows the index of the header it
 * belongs to.
 */
interface HeaderIndexedItem {
    val headerIndex: Int
}
