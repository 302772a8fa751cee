package tv.twitch.android.shared.video.ads.sdk;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import tv.twitch.android.shared.ads.models.sdk.TrackingEvents.Event;
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents.Tracking;
import tv.twitch.android.shared.ads.models.sdk.VideoClicksBaseType;
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError;

/**
 * Class that handles ping/pixel events for ad stats.
 */
public class EventReporter {

    private static final String LOG_TAG = "AVAP/" + EventReporter.class.getSimpleName();

    /**
     * The maximum events to execute from an event list.
     */
    private static final int MAX_EVENTS = 100;

    private final OnTrackingEventListener trackingEventListener;
    private AdInfo adInfo;
    /**
     * The next reach point to fire. It advances at most one step per progress update, and
     * initialize resets it.
     */
    private State state = State.STATE_FIRST_QUARTILE;
    private boolean impressionsFired = false;
    private long lastSystemTime = 0;

    /**
     * EventReporter constructor.
     */
    public EventReporter(OnTrackingEventListener eventListener) {
        trackingEventListener = eventListener;
    }

    /**
     * Initialize EventReporter.
     *
     * @param adInfo {@link AdInfo}
     */
    public void initialize(AdInfo adInfo) {
        // Resets progress so that a reused reporter fires quartiles and impressions again for the
        // new ad. setAdInfo alone keeps the progress.
        state = State.STATE_FIRST_QUARTILE;
        impressionsFired = false;
        setAdInfo(adInfo);
    }

    /**
     * Set the Ad Info.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Uses an async task to fire off pings to the passed in Url's and the tracking url
     * for the event.
     *
     * @param event          {@link Event}
     * @param trackingEvents Url's to fire
     */
    private synchronized void firePixels(final Event event, List<String> trackingEvents) {
        // URLs after the 100th are logged and skipped. The listener is still notified exactly
        // once, whatever the count.
        int cnt = 0;
        for (final String eventUrl : trackingEvents) {
            //Make sure we aren't firing too many
            cnt++;
            if (cnt > MAX_EVENTS) {
                Log.w(LOG_TAG, "Exceeded Max Events (" + MAX_EVENTS + ") - Ignored tracking event (" + event + ") - " + eventUrl);
                continue;
            }

            // One AsyncTask per URL. There is no onPostExecute, so the response code is discarded
            // and every failure is swallowed.
            new AsyncTask<String, Void, Integer>() {
                @Override
                protected Integer doInBackground(String... params) {
                    int responseCode = -1;
                    String urlString = eventUrl;

                    try {
                        HttpURLConnection connection = DefaultHttpClient.createConnection(urlString);
                        try {
                            responseCode = connection.getResponseCode();
                        } finally {
                            connection.disconnect();
                        }
                        // Any status outside 200–299 is turned into an exception that is caught
                        // immediately.
                        if (200 > responseCode || 299 < responseCode) {
                            throw new IOException("Bad HTTP Response (" + responseCode + ")");
                        }
                    } catch (IOException ignored) {
                    } catch (Throwable ignored) {
                    }
                    return responseCode;
                }

            }.execute(eventUrl);
        }

        // Runs right after the pings are queued, not once they finish, and also when the URL list
        // is empty.
        if (null != trackingEventListener) {
            trackingEventListener.onTrackingEvent(event, adInfo);
        }

    }

    /**
     * Update the playback position. This method will automatically fire off reach point events.
     *
     * @param position The current playback position in seconds.
     */
    public void updateSecondsPlayed(long position) {
        // position and duration must share a unit. A duration of 0 skips the update, which also
        // avoids dividing by zero.
        if ((null != adInfo) && (0 < adInfo.getDuration())) {
            // Integer division. With a 120 s ad, 31 s gives 25, which is not above 25, so the
            // first quartile fires at 32 s (26).
            long percentPosition = 100 * position / adInfo.getDuration();
            // At most one reach point fires per call. A jump from 0 to 80% fires the first
            // quartile now, then the midpoint and third quartile on the next two calls.
            switch (state) {
                // 0%-25%
                case STATE_FIRST_QUARTILE:
                    {
                        if (percentPosition > 25) {
                            state = State.STATE_MIDPOINT;
                            Event event = Event.FIRST_QUARTILE.INSTANCE;
                            firePixels(event, getTrackingUrls(event));
                        }
                    }
                    break;
                // 25%-50%
                case STATE_MIDPOINT:
                {
                if (percentPosition > 50) {
                    state = State.STATE_THIRD_QUARTILE;
                    Event event = Event.MIDPOINT.INSTANCE;
                    firePixels(event, getTrackingUrls(event));
                }
                }
                break;
                // 50%-75%
                case STATE_THIRD_QUARTILE:
                {
                if (percentPosition > 75) {
                    state = State.STATE_FOURTH_QUARTILE;
                    Event event = Event.THIRD_QUARTILE.INSTANCE;
                    firePixels(event, getTrackingUrls(event));
                }
                }
                break;
                // 75%-100%
                case STATE_FOURTH_QUARTILE:
                // Completed
                case STATE_COMPLETED:
                break;
                default:
                throw new IllegalStateException("Unexpected State : " + state);
            }

            // The impression fires once, on the first update with a position above 0, after any
            // quartile fired in the same call.
            if (!impressionsFired && position > 0) {
                firePixels(Event.IMPRESSION.INSTANCE, adInfo.getAd().getInLine().getImpressionUrls());
                impressionsFired = true;
            }
        } else {
            Log.w(LOG_TAG, "Skipping progress update. No ad info yet. AdInfo: " + adInfo);
        }

    }

    /**
     * Creates a list of all the tracking urls for a given event.
     *
     * @param event {@link Event}
     *
     * @return tracking event url's
     */
    private List<String> getTrackingUrls(Event event) {
        // Event names are matched case-insensitively, and duplicate URLs are kept. If no ad is
        // set, an empty list is returned.
        List<String> trackingEvents = null;
        if (null == adInfo || null == adInfo.getAd()) {
            Log.w(LOG_TAG, "No ad info set. Skipping...");
            return new ArrayList<>();
        }
            List<Tracking> trackings = adInfo.getAd().getInLine().getLinearCreative().getTrackingEvents().getTracking();
            trackingEvents = new LinkedList<>();
            for (Tracking tracking : trackings) {
                    String trackingType = tracking.getEvent();
                    String trackingUrl = tracking.getValue();

                    if (event.getTrackingName().equalsIgnoreCase(trackingType)) {
                        trackingEvents.add(trackingUrl);
                    }
            }

        return trackingEvents;
    }

    /**
     * Creates a list of all the click urls.
     *
     * @return click event url's
     */
    private List<String> getClickTrackingUrls() {
        // Returns every click-tracking URL, without filtering by event.
        List<String> clickTrackings = null;
        if (null != adInfo && null != adInfo.getAd()) {
            List<VideoClicksBaseType.ClickTracking> clickTrackingList = adInfo.getAd().getInLine().getLinearCreative().getVideoClicks().getClickTracking();
            clickTrackings = new LinkedList<>();

            for (VideoClicksBaseType.ClickTracking clickTracking : clickTrackingList) {
                clickTrackings.add(clickTracking.getValue());
            }
        } else {
            Log.w(LOG_TAG, "No ad info set. Skipping...");
            return new ArrayList<>();
        }

        return clickTrackings;
    }

    /**
     * Fire the Loading event.
     */
    public void reportLoading() {
        // Notifies the listener only; no pixels are fired for loading.
        Event event = Event.LOADING.INSTANCE;
        trackingEventListener.onTrackingEvent(event, adInfo);
    }

    /**
     * Fire the start event.
     */
    public void reportStart() {
        Event event = Event.START.INSTANCE;
        firePixels(event, getTrackingUrls(event));
    }

    /**
     * Fire the click through event.
     */
    public void reportClickThrough() {
        Event event = Event.CLICK_THROUGH.INSTANCE;
        firePixels(event, getClickTrackingUrls());
    }

    /**
     * Fire the complete event.
     */
    public void reportComplete() {
        // Setting COMPLETED stops later progress updates from firing any more quartiles.
        state = State.STATE_COMPLETED;
        Event event = Event.COMPLETE.INSTANCE;

        firePixels(event, getTrackingUrls(event));
    }

    /**
     * Fire the pause event.
     */
    public void reportPause() {
        Event event = Event.PAUSE.INSTANCE;

        firePixels(event, getTrackingUrls(event));
    }

    /**
     * Fire the resume event.
     */
    public void reportResume() {
        Event event = Event.RESUME.INSTANCE;

        firePixels(event, getTrackingUrls(event));
    }

    /**
     * Fire the buffering start event.
     */
    public synchronized void reportBufferingStart() {
        // Buffering is reported to the listener only, with no pixels.
        Event bufferingStart = Event.BUFFERING_START.INSTANCE;
        trackingEventListener.onTrackingEvent(bufferingStart, adInfo);
    }

    /**
     * Fire the buffering end event.
     */
    public synchronized void reportBufferingEnd() {
        Event bufferingEnd = Event.BUFFERING_END.INSTANCE;
        trackingEventListener.onTrackingEvent(bufferingEnd, adInfo);
    }

    /**
     * Append the error code of the {@link VASTError} to the error urls.
     *
     * @param error {@link VASTError}
     */
    public void reportError(VASTError error) {
        if ((null == adInfo || null == adInfo.getAd())) {
            Log.w(LOG_TAG, "No ad info set. Skipping...");
            return;
        }

        List<String> errorUrls = adInfo.getAd().getErrorUrls();
            // Here, with no error URLs, the listener is not notified, unlike firePixels with an
            // empty list.
            if (null == errorUrls || 0 == errorUrls.size()) {
                Log.w(LOG_TAG, "Unable to fire Error Pixels. No Error URL's found");
                return;
            }

        List<String> tmpErrorUrls = new LinkedList<String>();
        for (String errorUrl : errorUrls) {
            // Both the literal and the percent-encoded macro are replaced, in case the URL arrived
            // encoded. With code 303, "e=[ERRORCODE]" becomes "e=303".
            errorUrl = errorUrl.replace(URLMacros.ERROR_CODE.getMacro(), String.valueOf(error.getErrorCode()));
            errorUrl = errorUrl.replace(URLMacros.ERROR_CODE_ENCODED.getMacro(), String.valueOf(error.getErrorCode()));
            tmpErrorUrls.add(errorUrl);
        }

        Event event = Event.ERROR.INSTANCE;
        firePixels(event, tmpErrorUrls);
    }

    /**
     * The Different macros that can appear in a url.
     */
    private enum URLMacros {

        ERROR_CODE("[ERRORCODE]"),
        ERROR_CODE_ENCODED("%5BERRORCODE%5D"),
        TIME_STAMP("{{timestamp}}"),
        EVENT_TYPE("{{eventtype}}");


        private final String macro;


        URLMacros(String macro) {
            this.macro = macro;
        }

        public String getMacro() {
            return macro;
        }

    }

    /**
     * Different states within the video playback. Mainly used to determine playback progress.
     * This determines if a particular event needs to be fired.
     *
     */
    enum State {
        /**
         * Declaration order is the order in which updateSecondsPlayed advances through the states.
         */
        STATE_FIRST_QUARTILE,
        STATE_MIDPOINT,
        STATE_THIRD_QUARTILE,
        STATE_FOURTH_QUARTILE,
        STATE_COMPLETED

    }

}
