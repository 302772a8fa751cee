/*
 * Pairs a download id and its url with tracking data, which may be null.
 */
package tv.twitch.android.shared.mediadownloader

import tv.twitch.android.shared.mediadownloader.tracking.DownloadTrackingModel

data class DownloadModel(
    val downloadId: Long,
    val url: String,
    val trackingModel: DownloadTrackingModel?
)
