/*
 * Forwards each tip-panel tap to the pre-affiliate home feed tracker's click event, with the card
 * id and a fixed label. The image sends "video", the CTA button sends "cta" and the feedback
 * button sends "was_this_useful". The card id may be null.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel

import javax.inject.Inject
import tv.twitch.android.shared.creator.pre.affiliate.home.feed.CreatorPreAffiliateHomeFeedTracker

class CreatorHomeFeedTipsPanelTracker @Inject constructor(
    private val preAffiliateHomeFeedTracker: CreatorPreAffiliateHomeFeedTracker
) {

    fun trackImageTapped(cardId: String?) {
        preAffiliateHomeFeedTracker.trackHomePageClickEvent(
            cardId,
            "video"
        )
    }

    fun trackCtaTapped(cardId: String?) {
        preAffiliateHomeFeedTracker.trackHomePageClickEvent(
            cardId,
            "cta"
        )
    }

    fun trackFeedbackCtaTapped(cardId: String?) {
        preAffiliateHomeFeedTracker.trackHomePageClickEvent(
            cardId,
            "was_this_useful"
        )
    }

    companion object {}
}
