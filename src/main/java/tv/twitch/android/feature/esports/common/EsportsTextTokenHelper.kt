/*
 * Builds the display text for esports shelf content: bullet-separated subtitles, parsed title
 * tokens and internationalized channel display names. Title token parsing is handed to the shared
 * vertical helper, and Category subtitles reuse that path through parseTextTokens. Subtitle parts
 * are chosen by the content node's subtype. Plural view and viewer strings are resolved through
 * the activity's resources.
 */
package tv.twitch.android.feature.esports.common

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.DiscoveryShelfTitleToken
import tv.twitch.android.models.esports.EsportsTrackingSection
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.shared.tags.LanguageTagManager
import tv.twitch.android.shared.ui.cards.getRelativeDate
import tv.twitch.android.shared.verticals.VerticalTextTokenHelper
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.util.NumberFormatUtil

/**
 Class used to help show/format [DiscoveryShelfTitleToken]s and subtitles of esports shelf content
 */
class EsportsTextTokenHelper @Inject constructor(
    private val activity: FragmentActivity,
    private val languageTagManager: LanguageTagManager,
    private val verticalTextTokenHelper: VerticalTextTokenHelper
) {

    /**
     * Convert a list of [DiscoveryShelfTitleToken]s into a [CharSequence]
     *
     * @param titleTokens a list of [DiscoveryShelfTitleToken]s
     * @return a parsed [CharSequence]
     */
    fun parseTextTokens(titleTokens: List<DiscoveryShelfTitleToken>): CharSequence {
        return verticalTextTokenHelper.parseTextTokens(titleTokens)
    }

    /**
     * Each branch builds a list of optional parts, and listOfNotNull drops the missing ones, so
     * the " • " separator only appears between present parts. For example, a live stream with a
     * category and no language tag yields only the category name. Node types other than Replay,
     * LiveStream, Profile and Category throw IllegalArgumentException.
     */
    fun createSubtitleText(shelfContentNode: VerticalShelfContentNode): String {
        return when (shelfContentNode) {
            is VerticalShelfContentNode.Replay -> {
                val vod = shelfContentNode.vodModel
                // The abbreviated count is the format argument, while the raw count chosen below
                // selects the plural form; toInt narrows the Long view count for that selection.
                val viewCount = NumberFormatUtil.api24PlusLocalizedAbbreviation(vod.views)
                listOfNotNull(
                    if (shouldDisplayCategoryName(shelfContentNode)) vod.gameDisplayName else null,
                    vod.tags.find { tag -> languageTagManager.isLanguageTag(tag) }?.displayName,
                    activity.resources.getQuantityString(R.plurals.num_views, vod.views.toInt(), viewCount),
                    vod.getRelativeDate(activity)
                )
            }
            is VerticalShelfContentNode.LiveStream -> {
                val liveStream = shelfContentNode.streamModelWithGuestStarInfo.streamModel
                listOfNotNull(
                    liveStream.gameDisplayName,
                    liveStream.tags.find { tag -> languageTagManager.isLanguageTag(tag) }?.displayName
                )
            }
            is VerticalShelfContentNode.Profile -> {
                val liveStreamProfile = shelfContentNode.streamModelBase
                // viewerCount is an Int, so it serves directly as the plural quantity and is
                // widened to Long only for the abbreviation.
                val viewerCountText = activity.resources.getQuantityString(
                    R.plurals.num_viewers,
                    liveStreamProfile.viewerCount,
                    NumberFormatUtil.api24PlusLocalizedAbbreviation(liveStreamProfile.viewerCount.toLong())
                )
                listOfNotNull(
                    viewerCountText,
                    liveStreamProfile.tags.find { tag -> languageTagManager.isLanguageTag(tag) }?.displayName
                )
            }
            is VerticalShelfContentNode.Category -> {
                // The category metadata subtitle is optional; when it is null, no parts remain to
                // be joined.
                listOfNotNull(
                    shelfContentNode.metadata.subtitle?.let { parseTextTokens(it) }
                )
            }
            else -> throw IllegalArgumentException("Unsupported content type for subtitle")
        }.joinToString(" \u2022 ")
    }

    // The category name is only displayed for content in the top live section
    private fun shouldDisplayCategoryName(shelfContentNode: VerticalShelfContentNode): Boolean {
        // Any section string other than the TopLive tracking string hides the category name.
        return shelfContentNode.trackingInfo.section == EsportsTrackingSection.TopLive.trackingStr
    }

    /**
     * Creates a display name [String] for the given stream
     *
     * @param streamModel a [StreamModelBase] of the channel
     *
     * @return a formatted and internationalized display name
     */
    fun createDisplayNameText(streamModel: StreamModelBase): String {
        // The activity supplies the resources, and both the display name and the channel name are
        // handed to the shared formatter.
        return DisplayNameFormatter.internationalizedDisplayName(activity, streamModel.channelDisplayName, streamModel.channelName)
    }
}
