/*
 * Sends composer analytics events that share one mutable property map. trackComposerInit replaces
 * the map with session, medium, clip and sub-only values. Each trackComposerInteraction then adds
 * action fields to that same map and sends it. Init must run first; otherwise interactions go out
 * with only the action fields and no session id.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CreatorBriefsComposerTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    @Named("medium") private val medium: String?
) {
    companion object {
        private const val PROPERTY_KEY_SESSION_ID = "composer_session_id"
        private const val PROPERTY_KEY_MEDIUM = "medium"
        private const val PROPERTY_KEY_CLIP_SLUG = "clip_slug"
        private const val PROPERTY_KEY_SUB_ONLY = "is_sub_only_enabled"
        private const val PROPERTY_KEY_ACTION = "action"
        private const val PROPERTY_KEY_ACTION_DETAILS = "action_details"
    }

    /**
     * Kept across calls, so action keys from one interaction stay in the map until the next
     * interaction overwrites them through putAll.
     */
    private var properties: MutableMap<String, Any?> = mutableMapOf()
    private var sessionId: String = ""

    fun trackComposerInit(
        clipSlug: String?,
        isSubOnlyEnabled: Boolean,
        sessionId: String
    ) {
        // Set before buildPropertiesMap runs, because that method reads this field for the session
        // id entry.
        this.sessionId = sessionId
        properties = buildPropertiesMap(clipSlug, isSubOnlyEnabled)
        analyticsTracker.trackEvent("stories_composer_init", properties)
    }

    /**
     * The default empty actionDetails still overwrites the previous details. For example, an
     * interaction with details "a" followed by one without details sends action_details "". The
     * shared map instance itself is passed, not a copy.
     */
    fun trackComposerInteraction(action: String, actionDetails: String = "") {
        properties.putAll(applyInteractionProperties(action, actionDetails))
        analyticsTracker.trackEvent("stories_composer_interaction", properties)
    }

    private fun buildPropertiesMap(
        clipSlug: String?,
        isSubOnlyEnabled: Boolean
    ): MutableMap<String, Any?> {
        return mutableMapOf(
            PROPERTY_KEY_SESSION_ID to sessionId,
            PROPERTY_KEY_MEDIUM to medium,
            PROPERTY_KEY_CLIP_SLUG to clipSlug,
            PROPERTY_KEY_SUB_ONLY to isSubOnlyEnabled
        )
    }

    private fun applyInteractionProperties(
        action: String,
        actionDetails: String
    ): MutableMap<String, Any?> {
        return mutableMapOf(
            PROPERTY_KEY_ACTION to action,
            PROPERTY_KEY_ACTION_DETAILS to actionDetails
        )
    }
}
