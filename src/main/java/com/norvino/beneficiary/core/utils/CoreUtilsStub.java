/*
 * Declares an empty final class with nothing inside it.
 */
package com.norvino.beneficiary.core.utils;

public final class CoreUtilsStub {
}
