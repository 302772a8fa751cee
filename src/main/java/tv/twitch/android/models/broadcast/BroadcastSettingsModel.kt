/*
 * Bundles four broadcast-settings results in one value; only the freeform-tag and content-label
 * results may be null.
 */
package tv.twitch.android.models.broadcast

data class BroadcastSettingsModel(
    val updateBroadcastSettingsResponse: UpdateBroadcastSettingsResponse,
    val updateLiveUpNotificationResponse: UpdateLiveUpNotificationResponse,
    val freeformTagsResponse: SetFreeformTagsResponse?,
    val contentLabelsResponse: SetContentLabelsResponse?
)
