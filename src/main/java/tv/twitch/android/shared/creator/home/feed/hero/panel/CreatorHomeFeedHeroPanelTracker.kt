package tv.twitch.android.shared.creator.home.feed.hero.panel

import javax.inject.Inject
import tv.twitch.android.shared.creator.pre.affiliate.home.feed.CreatorPreAffiliateHomeFeedTracker

/**
 * A tap on one of the panel's cards is logged as a home page click on that card, in the
 * "hero_panel" subsection.
 */
class CreatorHomeFeedHeroPanelTracker @Inject constructor(
    private val preAffiliateHomeFeedTracker: CreatorPreAffiliateHomeFeedTracker
) {
    fun trackCardTapped(cardId: String) {
        preAffiliateHomeFeedTracker.trackHomePageClickEvent(cardId, "hero_panel")
    }
}
