/*
 * Callback interface that receives each tracking event together with the ad it belongs to.
 */
package tv.twitch.android.shared.video.ads.sdk;

import tv.twitch.android.shared.ads.models.sdk.TrackingEvents;

public interface OnTrackingEventListener {
    void onTrackingEvent(TrackingEvents.Event event, AdInfo adInfo);
}
