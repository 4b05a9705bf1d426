package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/** Fetches the messaging token and completes the source with it. */
public final class TokenFetchTask extends CallableRunnable {
    public TokenFetchTask(FirebaseMessaging messaging, TaskCompletionSource source) {
        super(source, messaging::blockingGetToken);
    }
}
