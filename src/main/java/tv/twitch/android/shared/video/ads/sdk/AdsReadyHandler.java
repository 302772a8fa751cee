package tv.twitch.android.shared.video.ads.sdk;

/**
 * Receives the outcome of a fetchAndPlayAdPod request: either a ready AdsManager or no ads.
 */
public interface AdsReadyHandler {
    /**
     * When the visual component for an ad is ready, this method is invoked.
     *
     * @param adsManager the adsManager used in playing the Ad Break
     */
    void onAdsReady(AdsManager adsManager);

    /**
     * Invoked when the ad request yielded no ads.
     */
    void onAdsNotAvailable();
}
