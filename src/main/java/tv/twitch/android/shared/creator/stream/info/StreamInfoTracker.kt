/*
 * Sends analytics for the edit stream info screen: a page view when the screen opens, plus tap
 * interactions for the save, share, ad and stream-marker actions. Every event is tagged with the
 * injected screen name, medium and content. Mobile share starts are reported separately for this
 * channel.
 */
package tv.twitch.android.shared.creator.stream.info

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.share.panel.tracking.MobileShareTracker

class StreamInfoTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val mobileShareTracker: MobileShareTracker,
    private val channelInfo: ChannelInfo,
    @Named("screenName") private val screenName: String,
    @Named("medium") private val medium: String,
    @Named("content") private val content: String
) {
    /**
     * A blank content string is sent as null rather than as an empty value.
     */
    fun trackEditStreamInfoPageView() {
        pageViewTracker.pageView(
            location = screenName,
            content = content.takeIf { it.isNotBlank() },
            medium = medium
        )
    }

    fun trackUpdateInfo() {
        trackUiInteraction("save")
    }

    fun trackShare() {
        trackUiInteraction("dashboard_share")
    }

    /**
     * Reports the channel id as a string, with the share content type fixed to "stream".
     */
    fun trackMobileShareInitiated() {
        mobileShareTracker.trackMobileShareInitiated(
            channelIdOfSharedContent = channelInfo.id.toString(),
            shareContentType = "stream"
        )
    }

    fun trackCommercialTrigger() {
        trackUiInteraction("dashboard_ad")
    }

    fun trackCreateStreamMarker() {
        trackUiInteraction("create_stream_marker")
    }

    /**
     * Every interaction sent here is recorded as a tap with the given action as its item name, and
     * blank content is sent as null, as in the page view.
     */
    private fun trackUiInteraction(action: String) {
        pageViewTracker.uiInteraction(
            screenName = screenName,
            interactionType = "tap",
            itemName = action,
            interactionContent = content.takeIf { it.isNotBlank() },
            interactionMedium = medium
        )
    }

    companion object
}
