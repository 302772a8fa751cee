/*
 * Sends analytics for the feedback form, using injected screen, sub-screen and event names.
 * Showing the form records a page view, skipping records a tap interaction, and submitting records
 * a tap plus a custom event.
 */
package tv.twitch.android.shared.broadcast.feedback.form

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class BroadcastFeedbackFormTracker @Inject constructor(
    @Named("screenName") private val screenName: String,
    @Named("feedbackSubScreenName") private val subScreenName: String,
    @Named("feedbackEventName") private val eventName: String,
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker
) {
    fun trackFeedbackFormShown() {
        pageViewTracker.pageView(location = screenName, subScreen = subScreenName)
    }

    fun trackFeedbackSkipped() {
        trackTapUiInteraction(actionDescriptor = "skip_feedback", contentDescriptor = subScreenName)
    }

    fun submitUserFeedback(rating: Int, feedback: String) {
        // Submitting produces two records: the tap interaction, then the named event. For example,
        // rating 4 with "ok" sends properties rating=4 and message="ok".
        trackFeedbackSubmitted()
        val props = mapOf("rating" to rating, "message" to feedback)
        analyticsTracker.trackEvent(eventName = eventName, properties = props)
    }

    private fun trackFeedbackSubmitted() {
        trackTapUiInteraction(actionDescriptor = "submit_feedback", contentDescriptor = subScreenName)
    }

    private fun trackTapUiInteraction(actionDescriptor: String, contentDescriptor: String) {
        // The content descriptor goes to itemName and the action descriptor to cellDetail. The
        // interaction type is always "tap", and the app session id is attached to every record.
        pageViewTracker.uiInteraction(
            screenName = screenName,
            interactionType = "tap",
            itemName = contentDescriptor,
            cellDetail = actionDescriptor,
            debugSessionId = analyticsTracker.appSessionId,
        )
    }
}
