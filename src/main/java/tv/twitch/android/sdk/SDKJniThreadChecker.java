package tv.twitch.android.sdk;

import tv.twitch.IJniThreadChecker;

/**
 * Lets the SDK be called only from the thread that called it first.
 */
public final class SDKJniThreadChecker implements IJniThreadChecker {
    private static final SDKJniThreadChecker INSTANCE = new SDKJniThreadChecker();

    private Thread sdkThread;

    private SDKJniThreadChecker() {
    }

    public static IJniThreadChecker getSdkJniThreadChecker() {
        return INSTANCE;
    }

    @Override
    public synchronized boolean isValidThread() {
        if (sdkThread == null) {
            sdkThread = Thread.currentThread();
        }
        return sdkThread == Thread.currentThread();
    }
}
