/*
 * Parcelable model of one audio ad that also implements PixelTrackable, so tracking code can ask
 * it for impression, error, click and per-event pixel URLs. The @IgnoredOnParcel properties are
 * derived from constructor fields and are not written to the parcel. impressionId is a constructor
 * field, so it is parcelled and keeps its value across a round trip instead of being generated
 * again.
 */
package tv.twitch.android.shared.ads.models

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import tv.twitch.android.models.ads.TransparencyInfo
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.util.RandomUtil

/** One audio ad of a pod: its sound, its companion image and their tracking pixels. */
@Parcelize
data class AudioAd(
    val adId: String,
    val durationSeconds: Int,
    val sourceUrl: String,
    val trackingEvents: TrackingEvents,
    val impressions: List<String>,
    val errors: List<String>,
    val advertiser: String,
    val resourceUrl: String,
    val companionClickThroughUrl: String?,
    val companionTrackingEvents: TrackingEvents,
    val companionClickTracking: String?,
    val sequence: Int,
    val creativeId: String?,
    val transparencyInfo: TransparencyInfo?,
    /** A fresh id for each ad, as a video ad's info gets one. */
    val impressionId: String = RandomUtil.generateRandomHexadecimal32Characters()
) : Parcelable, PixelTrackable {

    /** Audio ads are clicked through their companion image. */
    @IgnoredOnParcel
    override val pixelClickTrackingUrls: List<String>
        get() = listOfNotNull(companionClickTracking)

    @IgnoredOnParcel
    override val pixelImpressionUrls: List<String>
        get() = impressions

    @IgnoredOnParcel
    override val pixelErrorUrls: List<String>
        get() = errors

    /**
     * Exposes the whole-second length as the Float that PixelTrackable expects, so 30 becomes
     * 30.0.
     */
    @IgnoredOnParcel
    override val duration: Float
        get() = durationSeconds.toFloat()

    /**
     * The main creative and the companion keep separate tracking lists, and both are searched the
     * same way through urlsFor.
     */
    override fun getPixelUrlsForEventType(event: TrackingEvents.Event): List<String> =
        trackingEvents.urlsFor(event)

    override fun getCompanionAdPixelUrlsForEventType(event: TrackingEvents.Event): List<String> =
        companionTrackingEvents.urlsFor(event)

    /**
     * Event names match without regard to case, so an entry named "Start" matches a trackingName
     * of "start". Every matching entry's URL is returned in list order, and no match gives an
     * empty list.
     */
    private fun TrackingEvents.urlsFor(event: TrackingEvents.Event): List<String> =
        tracking.filter { event.trackingName.equals(it.event, ignoreCase = true) }.map { it.value }
}
