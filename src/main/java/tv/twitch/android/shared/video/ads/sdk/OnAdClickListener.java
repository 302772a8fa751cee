package tv.twitch.android.shared.video.ads.sdk;

/**
 * Has a single method, so it can be supplied as a lambda.
 */
public interface OnAdClickListener {

    /**
     * Callback triggered when the ad is clicked.
     */
    void onAdClick();
}
