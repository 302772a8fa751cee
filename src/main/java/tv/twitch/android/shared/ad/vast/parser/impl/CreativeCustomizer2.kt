package tv.twitch.android.shared.ad.vast.parser.impl

import java.util.regex.Pattern
import tv.twitch.android.shared.ads.models.vast.Creative

object CreativeCustomizer2 {

    /*
        For app-install creatives with an AAX click-through URL, the click-through URL is replaced
        by the last part of the AAX URL, and the original URL is added to the clickTrackings list.
     */
    fun customizeClicksForAppInstall(creative: Creative): Creative {
        // Creatives with no click-through URL are returned unchanged.
        val clickThroughUrl = creative.clickThroughUrl ?: return creative
        if (creative.hasAppInstallExtensions() && creative.hasClickThrough()) {
            val matcher = AAX_URL_PATTERN.matcher(clickThroughUrl)
            if (matcher.find()) {
                try {
                    // Override clickThroughUrl to just be the story ID
                    val storyId = matcher.group(1)
                    val combinedClickTrackings = creative.clickTrackings.toMutableList().apply {
                        // Keep the original URL as a click tracking event
                        add(clickThroughUrl)
                    }
                    // Only clickThroughUrl and clickTrackings change. Every other field is copied
                    // from the original creative.
                    return Creative(
                        id = creative.id,
                        sequence = creative.sequence,
                        adId = creative.adId,
                        vast2TrackingEvents = creative.vast2TrackingEvents,
                        clickThroughUrl = storyId,
                        clickTrackings = combinedClickTrackings,
                        durationSeconds = creative.durationSeconds,
                        mediaFiles = creative.mediaFiles,
                        creativeExtension = creative.creativeExtension,
                        companionAds = creative.companionAds,
                    )
                } catch (t: Exception) {
                    // Ignore (returns the unmodified origin creative below)
                }
            }
        }
        return creative
    }

    private val AAX_URL_PATTERN = Pattern.compile(
        """^https://aax.+amazon-adsystem.com/.+?/.+?/.+?/(.+)$""",
    )
}
