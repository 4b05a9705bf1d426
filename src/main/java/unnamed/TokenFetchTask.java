package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/** Fetches the messaging token and completes the source with it. */
public final class TokenFetchTask implements Runnable {
    private final FirebaseMessaging messaging;
    private final TaskCompletionSource source;

    public TokenFetchTask(FirebaseMessaging messaging, TaskCompletionSource source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.blockingGetToken());
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }
}
