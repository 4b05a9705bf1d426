/*
 * Callback receiving an int value, an error code and a payload string.
 */
package unnamed;

public interface ErrorListener {
    void onError(int value, ErrorCode code, String payload);
}
