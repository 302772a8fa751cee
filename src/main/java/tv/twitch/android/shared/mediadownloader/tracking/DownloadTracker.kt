/*
 * Sends analytics events for media downloads through the injected AnalyticsTracker under one event
 * name, telling a download request apart from its completion by the action value. The class keeps
 * no state, so nothing pairs a request with its completion or checks their order. Both events read
 * the same fields from a DownloadTrackingModel, and the completion event also carries the result's
 * message.
 */
package tv.twitch.android.shared.mediadownloader.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class DownloadTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    /**
     * editedClipId may be null, in which case the map carries a null value under edited_clip_id.
     */
    fun trackDownloadRequested(item: DownloadTrackingModel) {
        analyticsTracker.trackEvent(
            MOBILE_DOWNLOAD,
            mapOf(
                CONST_ACTION to DOWNLOAD_REQUEST,
                CONST_LOCATION to item.location,
                CONST_ITEM to item.type,
                CONST_ITEM_ID to item.id,
                CONST_CLIP_SLUG to item.clipSlug,
                CONST_EDITED_CLIP_ID to item.editedClipId
            )
        )
    }

    /**
     * The result adds only its fixed message string; for example, PermissionDenied sends
     * message=permission_denied alongside action=complete.
     */
    fun trackDownloadComplete(item: DownloadTrackingModel, result: DownloadResult) {
        analyticsTracker.trackEvent(
            MOBILE_DOWNLOAD,
            mapOf(
                CONST_ACTION to DOWNLOAD_COMPLETE,
                CONST_MESSAGE to result.message,
                CONST_LOCATION to item.location,
                CONST_ITEM to item.type,
                CONST_ITEM_ID to item.id,
                CONST_CLIP_SLUG to item.clipSlug,
                CONST_EDITED_CLIP_ID to item.editedClipId
            )
        )
    }

    sealed class DownloadResult(val message: String) {
        object Success : DownloadResult("success")
        object Failure : DownloadResult("failure")
        object PermissionDenied : DownloadResult("permission_denied")
    }

    companion object {
        private const val MOBILE_DOWNLOAD = "mobile_download"
        private const val CONST_ACTION = "action"
        private const val CONST_MESSAGE = "message"
        private const val CONST_LOCATION = "location"
        private const val CONST_ITEM = "item"
        private const val CONST_ITEM_ID = "item_id"
        private const val CONST_CLIP_SLUG = "clip_slug"
        private const val CONST_EDITED_CLIP_ID = "edited_clip_id"
        private const val DOWNLOAD_REQUEST = "request"
        private const val DOWNLOAD_COMPLETE = "complete"
    }
}
