/*
 * Lists three filter kinds as plain constants with no properties or behavior.
 */
package app.pricing

enum class FilterType {
	COMMON_FILTER,

	NON_COMMON_FILTER,

	NON_FILTER
}
