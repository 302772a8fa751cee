/*
 * Runs a one-shot callback on the Android main thread after a delay.
 */
package tv.twitch.android.shared.video.ads.sdk;

import android.os.Handler;
import android.os.Looper;

public class TimeoutHelper {
    private final static String LOG_TAG = "AVAP/" + TimeoutHelper.class.getSimpleName();

    public interface TimeoutHandler {
        void handleTimeout();
    }

    public static Handler scheduleTimeoutCheck(final TimeoutHandler timeoutHandler,
                                               final long timeoutMillis) {
        // Each call gets its own Handler, so the returned Handler can cancel just this timeout,
        // for example with removeCallbacksAndMessages(null).
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeoutHandler.handleTimeout();
            }
        }, timeoutMillis);

        return handler;
    }
}
