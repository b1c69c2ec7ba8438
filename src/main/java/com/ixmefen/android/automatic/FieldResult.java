/*
 * Pairs a validity flag with a reflected Field. INVALID is the shared result for a failed lookup,
 * and the constructor rejects invalid results that carry a field.
 */
package com.ixmefen.android.automatic;

import java.lang.reflect.Field;

class FieldResult {
    static final FieldResult INVALID = new FieldResult(false, null);

    final boolean valid;
    final Field field;

    FieldResult(boolean valid, Field field) {
        if(!valid && field != null) {
            throw new IllegalArgumentException("Cannot state field is not valid yet provide its value");
        }

        this.valid = valid;
        this.field = field;
    }
}
