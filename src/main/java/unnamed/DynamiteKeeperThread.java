package unnamed;

public final class DynamiteKeeperThread extends Thread {

    public DynamiteKeeperThread(ThreadGroup threadGroup) {
        super(threadGroup, "GmsDynamite");
    }

    @Override
    public final void run() {
        // The lowest priority, so this idle thread never competes for CPU.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        synchronized (this) {
            try {
                while (true) {
                    // Waits forever on its own monitor; only an interrupt ends the thread.
                    wait();
                }
            } catch (InterruptedException unused) {
            }
        }
    }
}
