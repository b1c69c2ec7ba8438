package api.errors

/**
 * No filters are available for the current selection.
 */
class NoFiltersError(message: String? = "No filters available") : BaseError(message)
