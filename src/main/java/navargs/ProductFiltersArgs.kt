/*
 * Carries the filter list between screens in a Bundle under one key. toBundle writes it as a
 * parcelable array, fromBundle reads it back, and equality compares the array contents.
 */
package navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norvino.beneficiary.core.dto.FilterDTO

/**
 * Arguments of the product filters screen: the filters offered, as app.routing.FiltersNavigator
 * puts them under "availableFilters".
 */
data class ProductFiltersArgs(val filtersConfigDtoSerialized: Array<FilterDTO>) : NavArgs {

    /**
     * The key must match the one fromBundle reads.
     */
    fun toBundle(): Bundle = Bundle().apply { putParcelableArray(KEY_AVAILABLE_FILTERS, filtersConfigDtoSerialized) }

    companion object {
        private const val KEY_AVAILABLE_FILTERS = "availableFilters"

        /**
         * Called by navArgs(); a bundle without the argument fails, as the argument is required.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductFiltersArgs {
            // The class loader is set so the FilterDTO elements can be unparcelled from the
            // bundle.
            bundle.classLoader = ProductFiltersArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val filters = requireNotNull(bundle.getParcelableArray(KEY_AVAILABLE_FILTERS)) {
                "Argument \"$KEY_AVAILABLE_FILTERS\" is missing"
            }
            // getParcelableArray returns a Parcelable array, so each element is cast; an element
            // that is not a FilterDTO throws ClassCastException.
            return ProductFiltersArgs(filters.map { it as FilterDTO }.toTypedArray())
        }
    }

    /**
     * Arrays compare by reference, so data-class equality would fail for equal contents;
     * contentEquals compares element by element.
     */
    override fun equals(other: Any?): Boolean =
        other is ProductFiltersArgs && filtersConfigDtoSerialized.contentEquals(other.filtersConfigDtoSerialized)

    /**
     * Content-based, so equal arguments hash alike, as equals requires.
     */
    override fun hashCode(): Int = filtersConfigDtoSerialized.contentHashCode()
}
