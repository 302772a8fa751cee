package tv.twitch.android.shared.video.ads.sdk;

import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError;

/**
 * Told of the ad SDK's errors.
 */
public interface OnErrorListener {
    void onError(AmazonVideoAdsError error, String message);
}
