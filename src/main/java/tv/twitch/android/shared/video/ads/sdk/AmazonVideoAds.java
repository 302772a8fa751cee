package tv.twitch.android.shared.video.ads.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

import javax.inject.Inject;

import tv.twitch.android.shared.ads.models.AdRequestInfo;
import tv.twitch.android.shared.ads.models.sdk.AdSessionInitializer;
import tv.twitch.android.shared.ads.models.sdk.VAST;
import tv.twitch.android.shared.ads.models.sdk.errors.PlaybackError;
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError;
import tv.twitch.android.shared.video.ads.sdk.error.ErrorController;
import tv.twitch.android.shared.video.ads.sdk.error.ErrorUtil;
import tv.twitch.android.shared.video.ads.sdk.parser.VASTParsingException;
import tv.twitch.android.shared.video.ads.sdk.parser.VastParserFactory;
import tv.twitch.android.shared.video.ads.sdk.player.AdsManagerImpl;
import tv.twitch.android.shared.video.ads.sdk.player.PlayerFactory;
import tv.twitch.android.shared.video.ads.sdk.utils.ValidatorUtils;
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement;

/**
 * This is the single facade of the SDK. It includes all the necessary methods for initialization
 * and for fetching and playing ads.
 *
 * This class is responsible for setting up the abstraction layer that ties the
 * AdController/VASTParser and the AdView. It is also responsible for handling the ad request
 * timeout.
 */
public class AmazonVideoAds {

    private static final String LOG_TAG =
            "AVAP/" + AmazonVideoAds.class.getSimpleName();
    /**
     * Set only by initialize(). fetchAndPlayAdPod refuses to run until it is true.
     */
    private boolean initialized = false;

    private AdsManager adsManager;

    /**
     * Set by the timeout check so the background task does not report a second error for a request
     * that has already timed out. The task clears it when it finishes.
     */
    private boolean adRequestTimedOut = false;
    private final ClientAdSessionProperties clientAdSessionProperties;
    private final Context context;
    private final AdsHttpClient httpClient;
    private final ViewabilityMeasurement adViewabilityMeasurement;
    private final VastParserFactory vastParserFactory;
    private final PlayerFactory playerFactory;
    private final NetworkManager networkManager;

    @Inject
    public AmazonVideoAds(DefaultHttpClient httpClient,
                   ViewabilityMeasurement adViewabilityMeasurement,
                   Context context,
                   ClientAdSessionProperties clientAdSessionProperties,
                   PlayerFactory playerFactory,
                   VastParserFactory vastParserFactory,
                   NetworkManager networkManager) {
        this.httpClient = httpClient;
        this.context = context;
        this.clientAdSessionProperties = clientAdSessionProperties;
        this.playerFactory = playerFactory;
        this.adViewabilityMeasurement = adViewabilityMeasurement;
        this.vastParserFactory = vastParserFactory;
        this.networkManager = networkManager;
    }

    /**
     * Validates the context and marks the SDK as initialized.
     *
     * This function is synchronized to block both multiple and simultaneous
     * calls to this method. Subsequent initialization calls will cause this
     * function to return immediately.
     */
    public synchronized void initialize() {
        // Early exit in case we already initialized
        if (initialized) {
            return;
        }

        // Validated before the flag is set, so a null context leaves the SDK uninitialized and a
        // later call checks again.
        ValidatorUtils.notNull("Context", context);

        initialized = true;
    }

    /**
     * Every ad in the pod must have an inline linear creative, because its duration is read
     * unconditionally.
     */
    private long calculateAdBreakTimeout(final VAST adPod) {
        ValidatorUtils.notNull("AdPod", adPod);

        long adBreakTimeout = 0;

        for (final VAST.Ad ad : adPod.getAds()) {
            final int duration = ad.getInLine().getLinearCreative().getDuration();
            adBreakTimeout += duration;
        }
        // Durations are summed in seconds and converted to ms before the buffer is added. Example:
        // ads of 15 s and 30 s with a 2000 ms buffer give 45 * 1000 + 2000 = 47000 ms.
        adBreakTimeout = adBreakTimeout * 1000L + clientAdSessionProperties.getAdBreakBufferTime();
        return adBreakTimeout;
    }
    /**
     * Creates the simple HTTP client used to fetch Vast Content.
     *
     * @return SimpleHttpClient
     */
    private SimpleHttpClient createSimpleHttpClient(ClientAdSessionProperties clientAdSessionProperties,
                                                    ErrorController errorController,
                                                    AdsHttpClient adsHttpClient) {
        // This client only uses the initial VAST request timeout; the overall limit is enforced
        // separately by enforceTimeout.
        return new SimpleHttpClient(
                clientAdSessionProperties.getInitialVASTRequestTimeout(),
                errorController.getOnErrorListener(),
                adsHttpClient);
    }

    /**
     * Use this method to initiate sending a request to download the VAST XML.
     *
     * @param adSessionInitializer
     * A VAST xml url or the VAST xml itself to requested by the adController
     * must not be null
     *
     * @param viewGroup
     * A ViewGroup within which the Player will be placed.
     * must not be null
     *
     * @param adBreakPosition
     * The AdBreakPosition from {@code RequestBuilder.AdBreakPosition}
     *
     * @param adsReadyHandler
     * A callback that must be implemented to handle the event when the ads are ready.
     * must not be null
     *
     * @param errorListener
     * This listener is notified each time an error is raised by the VAST flow.
     * must not be null
     *
     * @param trackingListener
     * This listener is notified each time a Tracking Event is raised by the VAST flow.
     * must not be null
     *
     * @param adRequestInfo
     * Info passed along with the ad request.
     */
    public synchronized void fetchAndPlayAdPod(final AdSessionInitializer adSessionInitializer,
                                               final ViewGroup viewGroup,
                                               final RequestBuilder.AdBreakPosition adBreakPosition,
                                               final AdsReadyHandler adsReadyHandler,
                                               final OnErrorListener errorListener,
                                               final OnTrackingEventListener trackingListener,
                                               final AdRequestInfo adRequestInfo) {

        ValidatorUtils.notNull("adSessionInitializer", adSessionInitializer);
        // A blank initializer is rejected on the calling thread. The background task checks the
        // same thing again.
        ValidatorUtils.isTrue(
                !adSessionInitializer.isBlank(),
                "adSessionInitializer should not be blank");

        ValidatorUtils.isTrue(initialized, "AmazonVideoAds is not initialized. Please call initialize() before fetchAndPlayAdPod().");
        ValidatorUtils.notNull("View Group", viewGroup);
        ValidatorUtils.notNull("Ads Ready Handler", adsReadyHandler);
        ValidatorUtils.notNull("Error Listener", errorListener);
        ValidatorUtils.notNull("Tracking Event Listener", trackingListener);

        // Releases the previous manager before the new request, so at most one player is held at a
        // time.
        releaseAdPlayer();

        // Fans tracking events and errors out to both viewability measurement and the caller's
        // listeners.
        final TrackingEventAndErrorListener trackingEventAndErrorListener = new TrackingEventAndErrorListener();
        trackingEventAndErrorListener.addTrackingListener(adViewabilityMeasurement);
        trackingEventAndErrorListener.addTrackingListener(trackingListener);
        trackingEventAndErrorListener.addErrorListener(adViewabilityMeasurement);
        trackingEventAndErrorListener.addErrorListener(errorListener);
        final EventReporter eventReporter = new EventReporter(trackingEventAndErrorListener);
        final ErrorController errorController = new ErrorController(trackingEventAndErrorListener, eventReporter);

        final AdController adController = new AdController(
                clientAdSessionProperties,
                errorController,
                createSimpleHttpClient(clientAdSessionProperties, errorController, httpClient),
                vastParserFactory);

        // Update network info.
        networkManager.updateNetworkInfo(context);

        // Fetch the OM JS if needed
        adViewabilityMeasurement.fetchOmJsIfNeeded();

        // Fetching and parsing run off the main thread. The result arrives in onPostExecute or
        // onCancelled, which AsyncTask runs on the main thread.
        final AsyncTask<AdSessionInitializer, Void, VAST> requestAdTask = new AsyncTask<AdSessionInitializer, Void, VAST>() {
            @Override
            protected VAST doInBackground(final AdSessionInitializer... adSessionInfo) {
                // A null, empty, multiple or blank argument is reported as invalid input and
                // yields no ads.
                if( adSessionInfo == null
                        || adSessionInfo.length != 1
                        || adSessionInfo[0] == null
                        || adSessionInfo[0].isBlank()) {
                    errorController.notifyAndRecordError(
                            null,
                            PlaybackError.ERROR_INVALID_INPUT,
                            "No ad request URL provided.");
                    return null;
                }
                VAST adPod;
                try {
                    if (adSessionInfo[0] instanceof AdSessionInitializer.Url) {
                        // URL Based Flow
                        final String adRequestUrl = ((AdSessionInitializer.Url) adSessionInfo[0]).getUrl();
                        adPod = adController.fetchAdsFromURL(adRequestUrl, adRequestInfo);
                    } else if (adSessionInfo[0] instanceof AdSessionInitializer.VastXml) {
                        // VAST XML Based Flow
                        final String vastXml = ((AdSessionInitializer.VastXml) adSessionInfo[0]).getVast();
                        adPod = adController.fetchAdsFromVAST(vastXml, adRequestInfo);
                    } else if (adSessionInfo[0] instanceof AdSessionInitializer.VastObject) {
                        // VAST Object Based Flow
                        adPod = ((AdSessionInitializer.VastObject) adSessionInfo[0]).getVast();
                    } else {
                        // Unsupported initializer type
                        throw new IllegalArgumentException("Unexpected AdSessionInitializer");
                    }
                } catch (final VASTParsingException e) {
                    // After a timeout, the timeout check has already reported an error, so this
                    // failure is not reported again.
                    if (!adRequestTimedOut) {
                        errorController.notifyAndRecordError(
                                null,
                                e.getError(),
                                e.getMessage());
                    }
                    return null;
                } catch (final RuntimeException e) {
                    if (!adRequestTimedOut) {
                        errorController.notifyAndRecordError(
                                null,
                                VASTError.UNDEFINED_ERROR,
                                e.getMessage());
                    }
                    return null;
                } finally {
                    // Runs on every exit from the try, so the next request starts with the flag
                    // cleared.
                    adRequestTimedOut = false;
                }

                return adPod;
            }

            @Override
            protected void onCancelled(final VAST adPod) {
                super.onCancelled(adPod);

                // A cancelled task delivers no ads, so a timed-out request ends in
                // onAdsNotAvailable.
                adsReadyHandler.onAdsNotAvailable();
            }

            @Override
            protected void onPostExecute(final VAST adPod) {
                super.onPostExecute(adPod);

                processResult(adPod);
            }

            private void processResult(final VAST adPod) {
                // Check if ads are available.
                if (adPod == null || adPod.getAds() == null || adPod.getAds().size() <= 0) {
                    // A null VAST, a missing ad list and an empty ad list all count as no ads.
                    Log.e(LOG_TAG, "processResult: No ads present in VAST content.");
                    adsReadyHandler.onAdsNotAvailable();
                    return;
                }

                // Writes to the shared session properties, replacing the value from any earlier
                // break.
                clientAdSessionProperties.setAdBreakTimeout(calculateAdBreakTimeout(adPod));
                adViewabilityMeasurement.prepare(adBreakPosition, adPod);
                // Kept in a field so onPause, onResume and the next fetch can reach it.
                adsManager = createAdsManager(viewGroup, adPod, trackingEventAndErrorListener);
                adsReadyHandler.onAdsReady(adsManager);
            }
        };

        // Get the ad request timeout from the adController. It will reflect the "initial" download
        // timeout to begin with but can change if the VAST URL redirects to other VASTs and each of
        // those VASTs have differing download timeout values.
        final long currentAdRequestTimeout = adController.getAdRequestTimeout();
        // The first check uses the same value both as the reference total and as the delay.
        enforceTimeout(
            requestAdTask.execute(adSessionInitializer),
            trackingEventAndErrorListener,
            currentAdRequestTimeout,
            currentAdRequestTimeout,
            adController
        );
    }

    /**
     * Enforces the download timeout for the entire ad fetch operation. If the ad request has already
     * been completed, nothing happens. If the ad request is still pending but the new download
     * timeout value has changed, another task is scheduled to check again at that point. Finally,
     * if the ad request is pending and the download timeout has not changed, we can cancel the
     * request and notify the listeners.
     */
    private synchronized void enforceTimeout(final AsyncTask asyncTask,
                                             final OnErrorListener errorListener,
                                             final long currentAdRequestTimeout,
                                             final long enforcedTimeout,
                                             final AdController adController) {
        // The handler runs once, after enforcedTimeout milliseconds.
        TimeoutHelper.scheduleTimeoutCheck(new TimeoutHelper.TimeoutHandler() {
            @Override
            public void handleTimeout() {
                // A finished task needs nothing. Otherwise the current total timeout decides
                // whether to cancel or to wait longer.
                if (asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                    // A timeout has occurred but is the VAST overall download timeout the same as before?
                    final long adRequestTimeout = adController.getAdRequestTimeout();
                    // An unchanged total means the deadline has passed. The flag is set before the
                    // cancel so the background task skips its own error report. Example: the first
                    // check runs at 5000 ms; if the total has grown to 8000 ms, the next check
                    // waits 3000 ms more and fires 8000 ms after the start.
                    if (adRequestTimeout <= currentAdRequestTimeout) {
                        adRequestTimedOut = true;
                        asyncTask.cancel(true);
                        ErrorUtil.notifyAndRecordError(errorListener, PlaybackError.ERROR_AD_REQUEST_TIMEOUT,
                                "handleTimeout: AdRequest timed out after " + currentAdRequestTimeout +
                                        " milliseconds", null, null);
                    } else {
                        // The download timeout has changed again, expires at a later time than before.
                        enforceTimeout(asyncTask, errorListener, adRequestTimeout,
                            adRequestTimeout - currentAdRequestTimeout, adController);
                    }
                }
            }
        }, enforcedTimeout);
    }

    /**
     * Pauses any playing video.
     */
    public synchronized void onPause() {
        // Does nothing before ads are ready or after the player is released.
        if (adsManager != null) {
            adsManager.pause();
        }
    }

    /**
     * Resumes playback if an ad was set up properly.
     */
    public synchronized void onResume() {
        if (adsManager != null) {
            adsManager.resume();
        }
    }

    /**
     * Releases the player of the current {@code AdsManager}, if any.
     */
    private synchronized void releaseAdPlayer() {
        // Nulling the field makes pause and resume do nothing until a new manager is created.
        if (adsManager != null) {
            adsManager.releasePlayer();
            adsManager = null;
        }
    }

    private synchronized AdsManager createAdsManager(final ViewGroup viewGroup,
                                             final VAST adPod,
                                             TrackingEventAndErrorListener trackingEventAndErrorListener) {
        return new AdsManagerImpl(adViewabilityMeasurement, viewGroup, adPod, playerFactory, trackingEventAndErrorListener);
    }
}
