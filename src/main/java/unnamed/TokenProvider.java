/*
 * Lets a caller ask for a token, which arrives through a returned Task.
 */
package unnamed;

public interface TokenProvider {
    Task requestToken();
}
