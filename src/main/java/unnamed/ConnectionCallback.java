/*
 * Empty marker interface passed to ApiClient.connect.
 */
package unnamed;

public interface ConnectionCallback {
}
