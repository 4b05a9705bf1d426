/*
 * Back presses run the given platform action directly; no other callbacks are consulted first.
 */
package unnamed;

public final class BackPressedDispatcher {
    private final Runnable platformBack;

    public BackPressedDispatcher(Runnable platformBack) {
        this.platformBack = platformBack;
    }

    public void onBackPressed() {
        platformBack.run();
    }
}
