package tv.twitch.android.shared.video.ads.sdk;

import java.util.List;
import java.util.Set;

import tv.twitch.android.models.ads.Obstruction;

/**
 * An {@code AdsManager} instance allows you to control the playback of the ads and provides access
 * to several properties and metadata of the ad being played.
 *
 * @see AmazonVideoAds#fetchAndPlayAdPod
 */
public interface AdsManager {
    /**
     * Returns the Set of Ad Ids for this ad break.
     *
     * @return Set of Ad Ids belonging to the ad break
     */
    Set<String> getAdIds();

    /**
     * Returns the number of ads in an ad break.
     *
     * @return Number of ads in the ad break
     */
    int getAdCount();

    /**
     * Will resume playback of a VAST from the last paused position.
     */
    void resume();

    /**
     * Pauses a playing VAST.
     */
    void pause();

    /**
     * Call this method when you want to release the {@code AdsManager} object.
     */
    void releasePlayer();

    /**
     * Notifies the SDK that a click of a clickable element was received.
     */
    void reportClickThrough();

    /**
     *
     * @param obstructions -- List of Obstructions to be reported while measuring Viewability of Ads
     * @param volume -- a float that is between 0 and 1, with 1 being the maximum volume of the
     *               video player.
     */
    void playAds(PauseContentHandler pauseContentHandler,
                        ResumeContentHandler resumeContentHandler,
                        OnAdClickListener adClickListener,
                        List<Obstruction> obstructions,
                        Float volume);
}
