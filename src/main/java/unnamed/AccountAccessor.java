/*
 * Marker interface with no methods, passed to ApiClient.requestService.
 */
package unnamed;

public interface AccountAccessor {
}
