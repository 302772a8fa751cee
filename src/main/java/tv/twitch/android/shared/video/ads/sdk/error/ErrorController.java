package tv.twitch.android.shared.video.ads.sdk.error;

import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError;
import tv.twitch.android.shared.video.ads.sdk.AdInfo;
import tv.twitch.android.shared.video.ads.sdk.EventReporter;
import tv.twitch.android.shared.video.ads.sdk.OnErrorListener;

/**
 * Routes ad errors to the event reporter and the registered listener. The private overload checks
 * each of them for null before use.
 */
public class ErrorController {
    private EventReporter eventReporter;
    private OnErrorListener onErrorListener;

    public ErrorController(OnErrorListener onErrorListener, EventReporter eventReporter) {
        this.onErrorListener = onErrorListener;
        this.eventReporter = eventReporter;
    }

    /**
     *
     * @return the registered <code>OnErrorListener</code>.
     */
    public OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    /**
     *
     * @return the instance of <code>EventReporter</code> being used by the SDK to fire events.
     */
    public EventReporter getEventReporter() {
        return eventReporter;
    }

    /**
     *
     * @param adInfo an instance of <code>AdInfo</code> containing detailed information of the ad that
     * produced the error event. If null, then this error will be reported but no tracking event will be created.
     * @param error the error that occurred.
     * @param message the desired error message.
     */
    public void notifyAndRecordError(AdInfo adInfo, AmazonVideoAdsError error, String message) {
        // A non-null adInfo is set on the reporter first, so the tracking event it fires describes
        // this ad. Without adInfo, only the listener is told.
        if (adInfo != null) {
            eventReporter.setAdInfo(adInfo);
            notifyAndRecordError(error, message, true);
        } else {
            notifyAndRecordError(error, message, false);
        }
    }

    private void notifyAndRecordError(
            AmazonVideoAdsError error, String message, boolean isAdError) {

        // Only ad errors fire a VAST error event. The listener is notified in either case, after
        // the report.
        if (eventReporter != null && isAdError) {
            eventReporter.reportError(error.toVASTError());
        }
        if (onErrorListener != null) {
            onErrorListener.onError(error, message);
        }
    }
}
