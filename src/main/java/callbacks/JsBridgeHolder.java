/*
 * Looks up the callback for a content action, plus a fallback callback.
 */
package callbacks;

public interface JsBridgeHolder {
  Callback getCallback(
      final ContentAction contentAction);

  Callback getFallbackCallback();
}
