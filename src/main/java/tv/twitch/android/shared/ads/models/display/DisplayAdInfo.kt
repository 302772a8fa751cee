/*
 * Carries one display ad's size, format, duration, HTML markup and identifiers, and adapts it to
 * the PixelTrackable contract so shared pixel-tracking code can handle it. Only impression pixels
 * are ever reported: the click, error and per-event lists are always empty.
 */
package tv.twitch.android.shared.ads.models.display

import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.shared.ads.models.PixelTrackable
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents

data class DisplayAdInfo(
    val widthPx: Int,
    val heightPx: Int,
    val impressionUrl: String?,
    val displayAdType: DisplayAdType,
    val durationSeconds: Int,
    val htmlContent: String,
    val adId: String?,
    val creativeId: String?,
    val creativeCfId: String?,
    val programId: Int?,
    val transparencyInfo: TransparencyInfo?
) : PixelTrackable {

    override val pixelClickTrackingUrls: List<String>
        get() = emptyList()

    /**
     * A null impressionUrl gives an empty list rather than a list holding null.
     */
    override val pixelImpressionUrls: List<String>
        get() = impressionUrl?.let { listOf(it) } ?: emptyList()

    override val pixelErrorUrls: List<String>
        get() = emptyList()

    override val duration: Float
        get() = durationSeconds.toFloat()

    override fun getPixelUrlsForEventType(event: TrackingEvents.Event): List<String> {
        return emptyList()
    }

    override fun getCompanionAdPixelUrlsForEventType(event: TrackingEvents.Event): List<String> {
        return emptyList()
    }

    override fun toString(): String {
        // Logs only whether HTML content exists, never the markup itself, and leaves out the
        // identifiers and transparency info.
        return "widthPx=$widthPx, heightPx=$heightPx, impressionUrl=$impressionUrl, displayAdType=$displayAdType, durationSeconds=$durationSeconds, htmlContextExists=${htmlContent.isNotEmpty()}"
    }
}
