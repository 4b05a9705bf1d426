/*
 * Error kinds given to ErrorListener.onError; it has one constant.
 */
package unnamed;

public enum ErrorCode {
    INVALID_PAYLOD
}
