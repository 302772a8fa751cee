/*
 * Reports creator-side analytics for content classification labels in the stream info editor. Each
 * public method reads one snapshot of label state from the data provider. It builds a property map
 * that starts from shared parameters (user id and locked label ids), adds fields for that event,
 * and sends one event through the analytics tracker. Sending happens inside the subscription, so
 * an event goes out only once the provider emits a state; if it never emits, nothing is tracked.
 */
package tv.twitch.android.shared.mature.content.tracking

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ContentCategory
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.mature.content.streaminfo.ContentClassificationLabelDataProvider

class CreatorContentClassificationLabelTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val contentClassificationLabelDataProvider: ContentClassificationLabelDataProvider,
    private val twitchAccountManager: TwitchAccountManager,
) {
    /**
     * Sends the warning event with the warning's tracking name as the location and a fixed English
     * message, so the text does not change with the device language.
     */
    fun trackWarningMessageShown(
        warningMessage: WarningMessage,
    ) = getContentLabelState().subscribe { state ->
        val eventProperties = getUniversalTrackParams(state).apply {
            put("location", warningMessage.trackingName)
            // Allowed ids are joined without quotes, so ids a and b give [a, b], unlike the quoted
            // form from toIdList; a null list leaves the property null and an empty list gives [].
            put("channel_ccl_eligibility", state.allowedContentLabelIds?.joinToString()?.let { "[$it]" })
            put("warning_message", getEnglishLocalizedMessage(warningMessage, state.contentLabels))
            // The category name is sent only when the category is mature; a non-mature or missing
            // category sends null.
            put("selected_ccl_category", state.category?.takeIf { it.isMature }?.game?.name)
        }
        analyticsTracker.trackEvent(TRACKING_EVENT_STREAM_INFO_CCL_WARNING, eventProperties)
    }

    /**
     * Sends the edit event that describes the label set after the creator changes it.
     */
    fun trackContentLabelsUpdated() = getContentLabelState()
        .subscribe { state ->
            val eventProperties = getUniversalTrackParams(state).apply {
                // Only enabled labels count here, while the locked set comes from the universal
                // params.
                put("content_classification_label_set", state.contentLabels.filter { it.isEnabled }.toIdList())
                put("selected_category", state.category?.game?.name)
                // Both category fields are null when no category is selected.
                put("ccl_category_flag", state.category?.isMature)
            }
            analyticsTracker.trackEvent(TRACKING_EVENT_STREAM_INFO_CCL_EDIT, eventProperties)
        }

    // Only the first emitted state is tracked
    private fun getContentLabelState() = contentClassificationLabelDataProvider.observeState().take(1).map {
        ContentLabelsState(it.contentLabels, it.contentCategory, it.allowedContentLabelsIds)
    }

    /**
     * Returns a mutable base map so each caller can add its own fields; a later put with the same
     * key would overwrite these entries.
     */
    private fun getUniversalTrackParams(state: ContentLabelsState) = mutableMapOf<String, Any?>(
        EventProperty.CHANNEL_ID.toString() to twitchAccountManager.getUserId(),
        "locked_content_classification_label_set" to state.contentLabels.filter { it.isLocked }.toIdList(),
    )

    /**
     * Quotes each id and wraps the result in brackets, so ids a and b become ["a", "b"] and an
     * empty list becomes [].
     */
    private fun List<ContentLabel>.toIdList() = joinToString(prefix = "[", postfix = "]") { "\"${it.id}\"" }

    private fun getEnglishLocalizedMessage(message: WarningMessage, contentLabels: List<ContentLabel>) = when (message) {
        WarningMessage.CategorySearch -> "Some categories are age-restricted"
        WarningMessage.CategorySelected -> "This is a mature-rated game that may not be suitable for some viewers."
        WarningMessage.LockedLabels -> "Some content classification labels are required for your streams due to policy violations."
    }

    private data class ContentLabelsState(
        val contentLabels: List<ContentLabel>,
        val category: ContentCategory?,
        val allowedContentLabelIds: List<String>?,
    )

    /**
     * trackingName is the location value sent with the warning event; LockedLabels is reported as
     * label_selection.
     */
    enum class WarningMessage(val trackingName: String) {
        CategorySearch("category_search"),
        CategorySelected("category_selected"),
        LockedLabels("label_selection"),
    }

    companion object {
        private const val TRACKING_EVENT_STREAM_INFO_CCL_WARNING = "stream_info_ccl_warning"
        private const val TRACKING_EVENT_STREAM_INFO_CCL_EDIT = "stream_info_ccl_edit"
    }
}
