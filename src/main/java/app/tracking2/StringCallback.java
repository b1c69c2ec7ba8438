/*
 * Single-method callback that receives one string value and returns nothing.
 */
package app.tracking2;

public interface StringCallback {
    void accept(String value);
}
