package tv.twitch.android.shared.video.ads.sdk.error;

import android.util.Log;

import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError;
import tv.twitch.android.shared.video.ads.sdk.EventReporter;
import tv.twitch.android.shared.video.ads.sdk.OnErrorListener;

/**
 * Utility class used to forward errors.
 */
public class ErrorUtil {

    private static final String LOG_TAG = "AVAP/" + ErrorUtil.class.getSimpleName();

    /**
     * Helper method used to notify and record errors.
     * @param listener Callback to notify a registered <code>OnErrorListener</code>.
     * @param error Error to be notified.
     * @param message Error message to be notified.
     * @param throwable Throwable related to the error, can be null.
     * @param reporter Reporter to be notified.
     */
    public static void notifyAndRecordError(OnErrorListener listener, AmazonVideoAdsError error, String message, Exception throwable, EventReporter reporter) {
        // Forwards unchanged. The Exception parameter is a narrower form of notifyError's
        // Throwable.
        notifyError(listener, error, message, throwable, reporter);
    }

    /**
     * Helper method used to notify errors.
     * @param listener Callback to notify a registered <code>OnErrorListener</code>.
     * @param error Error to be notified.
     * @param message Error message to be notified.
     * @param throwable Throwable related to the error, can be null.
     * @param reporter Reporter to be notified.
     */
    public static void notifyError(OnErrorListener listener, AmazonVideoAdsError error, String message, Throwable throwable, EventReporter reporter) {
        // Each step is independent and is skipped when its input is null. The throwable is only
        // logged, the reporter gets the VAST form of the error, then the listener gets the error
        // and message.
        if (throwable != null) {
            Log.e(LOG_TAG, "Exception: ", throwable);
        }

        if (reporter != null) {
            reporter.reportError(error.toVASTError());
        }

        if (listener != null) {
            listener.onError(error, message);
        }
    }
}
