/*
 * Adjusts an inline creative's click handling for app-install ads after parsing. A null creative
 * is ignored. Otherwise the creative is changed only when it has app-install extensions, has a
 * click-through, and its click-through URL matches the ad-system pattern; in every other case it
 * is left untouched.
 */
package tv.twitch.android.shared.video.ads.sdk.parser

import java.util.regex.Pattern
import tv.twitch.android.shared.ads.models.sdk.CreativeInlineType
import tv.twitch.android.shared.ads.models.sdk.VideoClicksBaseType

object CreativeCustomizer {
    /**
     * Group 1 captures everything after the first three path segments that follow the host. The
     * lazy quantifiers keep those segments as short as possible, so any further slashes stay
     * inside the capture.
     */
    private val AAX_URL_PATTERN =
        Pattern.compile("^https://aax.+amazon-adsystem.com/.+?/.+?/.+?/(.+)$")

    fun customize(creativeInlineType: CreativeInlineType?) {
        creativeInlineType?.let { customizeClicksForAppInstall(it) }
    }

    // Moves the ad-system click-through URL into click tracking and uses its embedded target as the click-through
    private fun customizeClicksForAppInstall(creativeInline: CreativeInlineType) {

        val clickThrough = creativeInline.linear
            ?.videoClicks
            ?.clickThrough?.value

        if ((clickThrough == null) ||
            (!creativeInline.hasAppInstallExtensions()) ||
            (!creativeInline.hasClickThrough())
        ) {
            return
        }

        val matcher = AAX_URL_PATTERN.matcher(clickThrough)
        if (!matcher.find()) {
            return
        }
        val group = matcher.group(1)

        // The full original URL is kept as a click-tracking entry before the click-through value
        // is replaced by the captured tail, so the original URL is not lost.
        val clickTracking = VideoClicksBaseType.ClickTracking(clickThrough)
        creativeInline.linear?.let {
            it.videoClicks.clickTracking.add(clickTracking)
            it.videoClicks.clickThrough.value = group
        }
    }
}
