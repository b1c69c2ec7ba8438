/*
 * Callback that receives one key and one value per call.
 */
package app.ondevice;

@FunctionalInterface
public interface EntryVisitor {

    void accept(String key, String value);
}
