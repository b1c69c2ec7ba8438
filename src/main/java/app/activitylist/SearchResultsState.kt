/*
 * Describes the search results screen as one of two sealed states, so a when over
 * SearchResultsState can cover both without an else. RaldeTia and Stay carry the same loading,
 * location, date and favourites fields plus four click callbacks, and RaldeTia adds its own
 * isInRetailMode. Each class hand-writes equals, hashCode and toString over every constructor
 * property, callbacks included, so two states match only when they hold the very same callback
 * instances. Reading isInRetailMode on the base type needs no cast.
 */
package app.activitylist

sealed class SearchResultsState {

    /**
     * Only RaldeTia overrides this, so a Stay always reports false.
     */
    open val isInRetailMode: Boolean = false

    /**
     * Takes the retail-mode flag first, then the same fields in the same order as Stay; this
     * constructor argument is the only way any state reports true from isInRetailMode.
     */
    class RaldeTia(
        override val isInRetailMode: Boolean,
        val isLoading: Boolean,
        val location: String?,
        val locationDefault: Int,
        val date: String?,
        val dateDefault: Int?,
        val hasFavourites: Boolean,
        val isFavouritesEnabled: Boolean,
        val onBackButtonClicked: () -> Unit,
        val onRefineSearchButtonClicked: () -> Unit,
        val onFavoritesButtonClicked: () -> Unit,
        val onOptionsButtonClicked: () -> Unit,
    ) : SearchResultsState() {

        /**
         * Compares every constructor property in declaration order and returns at the first
         * difference, so the flag and value checks run before the callback checks.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A Stay is never equal to a RaldeTia, even when their shared fields are identical.
            if (other !is RaldeTia) return false
            if (isInRetailMode != other.isInRetailMode) return false
            if (isLoading != other.isLoading) return false
            if (location != other.location) return false
            if (locationDefault != other.locationDefault) return false
            if (date != other.date) return false
            if (dateDefault != other.dateDefault) return false
            if (hasFavourites != other.hasFavourites) return false
            if (isFavouritesEnabled != other.isFavouritesEnabled) return false
            // Function values have no structural equality, so these four checks pass only when
            // both states hold the same callback objects.
            if (onBackButtonClicked != other.onBackButtonClicked) return false
            if (onRefineSearchButtonClicked != other.onRefineSearchButtonClicked) return false
            if (onFavoritesButtonClicked != other.onFavoritesButtonClicked) return false
            if (onOptionsButtonClicked != other.onOptionsButtonClicked) return false

            return true
        }

        // Booleans contribute 1 or 0 to the hash
        override fun hashCode(): Int {
            // Folds the same twelve properties that equals compares into a base-31 polynomial, so
            // equal states always hash alike; Int multiplication wraps silently on overflow.
            var result = if (isInRetailMode) 1 else 0
            result = 31 * result + (if (isLoading) 1 else 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + locationDefault
            result = 31 * result + (date?.hashCode() ?: 0)
            // A null dateDefault adds the same 0 as a dateDefault of 0, so those two states can
            // share a hash, but equals still tells them apart.
            result = 31 * result + (dateDefault ?: 0)
            result = 31 * result + (if (hasFavourites) 1 else 0)
            result = 31 * result + (if (isFavouritesEnabled) 1 else 0)
            result = 31 * result + onBackButtonClicked.hashCode()
            result = 31 * result + onRefineSearchButtonClicked.hashCode()
            result = 31 * result + onFavoritesButtonClicked.hashCode()
            result = 31 * result + onOptionsButtonClicked.hashCode()
            return result
        }

        /**
         * String concatenation prints a null location or date as the text null, and each callback
         * prints whatever its own toString returns.
         */
        override fun toString(): String {
            return "RaldeTia(isInRetailMode=" + isInRetailMode + ", isLoading=" + isLoading +
                ", location=" + location + ", locationDefault=" + locationDefault +
                ", date=" + date + ", dateDefault=" + dateDefault +
                ", hasFavourites=" + hasFavourites + ", isFavouritesEnabled=" + isFavouritesEnabled +
                ", onBackButtonClicked=" + onBackButtonClicked +
                ", onRefineSearchButtonClicked=" + onRefineSearchButtonClicked +
                ", onFavoritesButtonClicked=" + onFavoritesButtonClicked +
                ", onOptionsButtonClicked=" + onOptionsButtonClicked + ")"
        }
    }

    /**
     * Has the same fields and order as RaldeTia without the retail-mode flag, yet a Stay and a
     * RaldeTia with identical values still differ in type, hash and printed name.
     */
    class Stay(
        val isLoading: Boolean,
        val location: String?,
        val locationDefault: Int,
        val date: String?,
        val dateDefault: Int?,
        val hasFavourites: Boolean,
        val isFavouritesEnabled: Boolean,
        val onBackButtonClicked: () -> Unit,
        val onRefineSearchButtonClicked: () -> Unit,
        val onFavoritesButtonClicked: () -> Unit,
        val onOptionsButtonClicked: () -> Unit,
    ) : SearchResultsState() {

        /**
         * Follows the same field-by-field order as RaldeTia.equals, minus the retail-mode check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Stay) return false
            if (isLoading != other.isLoading) return false
            if (location != other.location) return false
            if (locationDefault != other.locationDefault) return false
            if (date != other.date) return false
            if (dateDefault != other.dateDefault) return false
            if (hasFavourites != other.hasFavourites) return false
            if (isFavouritesEnabled != other.isFavouritesEnabled) return false
            // Lambdas are compared here the same way as in RaldeTia, so fresh instances break
            // equality.
            if (onBackButtonClicked != other.onBackButtonClicked) return false
            if (onRefineSearchButtonClicked != other.onRefineSearchButtonClicked) return false
            if (onFavoritesButtonClicked != other.onFavoritesButtonClicked) return false
            if (onOptionsButtonClicked != other.onOptionsButtonClicked) return false

            return true
        }

        // Booleans contribute 1 or 0 to the hash
        override fun hashCode(): Int {
            // Worked start: isLoading true gives 1, a null location gives 31*1+0 = 31, then a
            // locationDefault of 2 gives 31*31+2 = 963; the remaining fields fold in the same way.
            var result = if (isLoading) 1 else 0
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + locationDefault
            result = 31 * result + (date?.hashCode() ?: 0)
            result = 31 * result + (dateDefault ?: 0)
            result = 31 * result + (if (hasFavourites) 1 else 0)
            result = 31 * result + (if (isFavouritesEnabled) 1 else 0)
            result = 31 * result + onBackButtonClicked.hashCode()
            result = 31 * result + onRefineSearchButtonClicked.hashCode()
            result = 31 * result + onFavoritesButtonClicked.hashCode()
            result = 31 * result + onOptionsButtonClicked.hashCode()
            return result
        }

        /**
         * Prints the properties in constructor order under the Stay name, so log output shows
         * which of the two states was built.
         */
        override fun toString(): String {
            return "Stay(isLoading=" + isLoading + ", location=" + location +
                ", locationDefault=" + locationDefault + ", date=" + date +
                ", dateDefault=" + dateDefault + ", hasFavourites=" + hasFavourites +
                ", isFavouritesEnabled=" + isFavouritesEnabled +
                ", onBackButtonClicked=" + onBackButtonClicked +
                ", onRefineSearchButtonClicked=" + onRefineSearchButtonClicked +
                ", onFavoritesButtonClicked=" + onFavoritesButtonClicked +
                ", onOptionsButtonClicked=" + onOptionsButtonClicked + ")"
        }
    }

}
