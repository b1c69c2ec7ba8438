package app.maps.wrapper;

/**
 * Singleton shim held by {@link Circle}.
 */
final class DefaultShim {

    /**
     * The only instance; the private constructor prevents others.
     */
    public static final DefaultShim INSTANCE = new DefaultShim();

    private DefaultShim() {}
}
