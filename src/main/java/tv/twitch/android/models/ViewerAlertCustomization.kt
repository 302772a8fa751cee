/*
 * Ties channel, alert set and viewer customization IDs to optional image and sound arrays.
 */
package tv.twitch.android.models

data class ViewerAlertCustomization(
        val channelId: String,
        val alertSetID: String,
        val viewerCustomizationID: String,
        val images: Array<ViewerAlertImage>?,
        val sounds: Array<ViewerAlertSound>?
)
