/*
 * Sends one analytics event per submitted answer, tagged with the tip card id and the fixed item
 * category and user segment from the module.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CreatorHomeFeedTipsPanelFeedbackDialogTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    @Named("cardId") private val cardId: String?,
    @Named("itemCategory") private val itemCategory: String?,
    @Named("userSegment") private val userSegment: String?
) {
    fun trackFeedbackResponse(answer: String?) {
        // No event is sent when no option was selected, while the other properties may still be
        // null.
        val nonNullableAnswer = answer ?: return
        val eventProperties =
            mapOf(
                "tip_name" to cardId,
                "answer" to nonNullableAnswer,
                "item_category" to itemCategory,
                "user_segment" to userSegment
            )
        analyticsTracker.trackEvent("creator_homepage_useful_tips_answers", eventProperties)
    }
}
