/*
 * Describes one viewer alert media asset, with an optional volume level.
 */
package tv.twitch.android.models

data class ViewerAlertImage(
    val id: String,
    val assetMimeType: String,
    val assetType: ViewerAlertMediaAssetType,
    val url: String,
    val volume: Int?
)
