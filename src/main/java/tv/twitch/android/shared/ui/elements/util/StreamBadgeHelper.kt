package tv.twitch.android.shared.ui.elements.util

import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.experiments.helpers.WatchPartyExperiment

class StreamBadgeHelper @Inject constructor(
    private val watchPartyExperiment: WatchPartyExperiment
) {
    // Helper to determine if we show the 'Live' or 'Watch Party' badge for a channel
    fun getStreamBadgeText(followedChannelId: Long?): Int {
        // The experiment is only checked lazily, when the channel id matches.
        val isSubathonChannelId = followedChannelId == SUBATHON_FOLLOWED_CHANNEL_ID
        val showWatchPartyViewerExperiment by lazy { watchPartyExperiment.isViewerExperimentActive() }
        // A null channel id never matches, so it always gets the live badge, and short-circuiting
        // leaves the experiment unread.
        return if (isSubathonChannelId && showWatchPartyViewerExperiment) {
            R.string.channel_badge_watch_party
        } else {
            R.string.channel_badge_live
        }
    }

    companion object {
        private const val SUBATHON_FOLLOWED_CHANNEL_ID = 515467L
    }
}
