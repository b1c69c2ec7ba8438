/*
 * Extends PrivacyConfigProvider with one callback that receives a VisitorStorage.
 */
package app.tracking2;

public interface SessionCallback extends PrivacyConfigProvider {
    public abstract void handleEvent(VisitorStorage storage);
}
