package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import javax.inject.Inject
import tv.twitch.android.shared.creator.pre.affiliate.home.feed.CreatorPreAffiliateHomeFeedTracker

/**
 * A tap on one of the panel's cards is logged as a home page click on that card, in the
 * "shortcuts_panel" subsection.
 */
class CreatorHomeFeedShortcutsPanelTracker @Inject constructor(
    private val preAffiliateHomeFeedTracker: CreatorPreAffiliateHomeFeedTracker
) {
    fun trackCardTapped(cardId: String) {
        preAffiliateHomeFeedTracker.trackHomePageClickEvent(cardId, "shortcuts_panel")
    }
}
