/*
 * Reports snackbar analytics for brief publishing. Both public methods build the same three-key
 * property map from the brief id, snackbar id and message, then send it under either a view or an
 * interaction event name. Interactions also add an action key.
 */
package tv.twitch.android.shared.creator.briefs.publishing.manager.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CreatorBriefsPublishNotificationSnackbarTracker @Inject constructor(
  private val analyticsTracker: AnalyticsTracker,
) {

  fun trackSnackbarView(briefId: String?, snackbarId: String, snackbarMessage: String) {
    val properties = getGenericSnackbarProperties(briefId, snackbarId, snackbarMessage)

    analyticsTracker.trackEvent("stories_snackbar_view", properties)
  }

  fun trackSnackbarInteraction(briefId: String?, snackbarId: String, snackbarMessage: String, action: String) {
    val properties = getGenericSnackbarProperties(briefId, snackbarId, snackbarMessage)
    // The helper returns a fresh mutable map on every call, so adding the action key here never
    // leaks into later view events.
    properties["action"] = action

    analyticsTracker.trackEvent("stories_snackbar_interaction", properties)
  }

  private fun getGenericSnackbarProperties(briefId: String?, briefPublishStatusType: String, stringRes: String): MutableMap<String, String?> {
    return mutableMapOf(
      "stories_id" to briefId,
      "snackbar_id" to briefPublishStatusType,
      "snackbar_message" to stringRes,
    )
  }

  companion object
}
