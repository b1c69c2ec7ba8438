/*
 * Holds one resource identifier as a public, non-final static int.
 */
package resources;

public final class ResourceIds {
    public static int abc_vector_test = 2131230850;
}
