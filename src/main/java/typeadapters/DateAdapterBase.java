/*
 * Supplies one shared Date adapter, whose read hands the raw value to LanguageManager.toDate.
 */
package typeadapters;

import java.util.Date;

import util.LanguageManager;

/**
 * attributes of Date type
 */
public abstract class DateAdapterBase<T> extends GetSelectedVoucherUseCase<T> {

    /**
     * Built with a null registry; AdapterRegistry registers this instance under Date.class.
     */
    public static GetSelectedVoucherUseCase<Date> dateAdapter = new ActivityDetailsAction<Date>(null) {

        @Override
        public Date read(Object jsonElement) {
            return LanguageManager.toDate(jsonElement);
        }

    };

    protected DateAdapterBase() {
        super(null);
    }


}
