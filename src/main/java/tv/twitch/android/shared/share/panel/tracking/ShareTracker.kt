/*
 * Sends two kinds of share analytics events. trackShare records a generic "share" event from a
 * content type, a share location and a URL that may be null. trackClipShare records a
 * "video_share" event for a clip, always marked as not live, with the fixed location
 * "clips_mobile" and vod_type "clip".
 */
package tv.twitch.android.shared.share.panel.tracking

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.share.panel.ShareContentType
import tv.twitch.android.shared.share.panel.ShareLocation
import tv.twitch.android.shared.share.panel.SharePlatform

/**
 * This class helps track analytics events for actions taken in the mobile share module.
 */
class ShareTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val twitchAccountManager: TwitchAccountManager,
    private val networkManager: NetworkManager,
) {
    fun trackShare(contentType: ShareContentType, shareLocation: ShareLocation, url: String?) {
        val metadata = hashMapOf<String, Any?>(
            "shared_content" to contentType.trackingString,
            "shared_from" to shareLocation.trackingString,
            "shared_url" to url,
        )

        analyticsTracker.trackEvent("share", metadata)
    }

    fun trackClipShare(sharePlatform: SharePlatform, clipModel: ClipModel) {
        // The clip's tracking id goes under the "vod_id" key, and vod_type "clip" tells it apart
        // from other video shares that use the same event name.
        val event = hashMapOf<String, Any?>(
            "share_platform" to sharePlatform.trackingString,
            "location" to "clips_mobile",
            "live" to false,
            "channel" to clipModel.broadcasterDisplayName,
            "channel_id" to clipModel.broadcasterId,
            "game" to clipModel.game,
            "vod_id" to clipModel.clipTrackingId,
            "vod_type" to "clip",
        )
        analyticsTracker.trackEvent("video_share", event)
    }

}
