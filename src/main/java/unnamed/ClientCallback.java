/*
 * Empty marker interface that ApiClient.setCallback accepts.
 */
package unnamed;

public interface ClientCallback {
}
