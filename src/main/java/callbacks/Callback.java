package callbacks;

/**
 * Handler looked up for a content action by its target type, target and action.
 */
public abstract class Callback {
    /**
     * Handles the given content action.
     *
     * @param contentAction the content action to handle
     */
    public abstract void handle(final ContentAction contentAction);
}
