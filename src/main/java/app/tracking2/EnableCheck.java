package app.tracking2;

/**
 * Interface for checking whether a component is enabled.
 */
public interface EnableCheck {
    /**
     * Checks whether the component is enabled.
     * @return true if enabled, false otherwise.
     */
    boolean isEnabled();
}
