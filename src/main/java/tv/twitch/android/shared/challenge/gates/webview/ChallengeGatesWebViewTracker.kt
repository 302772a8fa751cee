/*
 * Sends challenge gate analytics. Each public method builds a fresh property map with its own
 * action value, adds the shared medium and challenge fields, and tracks it under the single event
 * name challenge_gates_interaction. The presenter calls the loading, exit, reauth and inactive
 * variants at the matching points of its lifecycle.
 */
package tv.twitch.android.shared.challenge.gates.webview

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.challenge.gates.ChallengeGatesModel

class ChallengeGatesWebViewTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    companion object {
        private const val EVENT_NAME = "challenge_gates_interaction"
        private const val EVENT_PROPERTY_MEDIUM = "medium"
        private const val EVENT_PROPERTY_MEDIUM_VALUE = "webview-android"
    }

    /**
     * Runs after the caller has set its own keys. Its keys (medium, challenge_id, challenge_kind,
     * challenge_origin) never overlap action or action_location, so nothing the caller wrote is
     * replaced.
     */
    private fun addChallengeGatesData(eventProperties: MutableMap<String, Any?>, challengeGatesModel: ChallengeGatesModel) {
        eventProperties[EVENT_PROPERTY_MEDIUM] = EVENT_PROPERTY_MEDIUM_VALUE
        eventProperties["challenge_id"] = challengeGatesModel.challengeId
        eventProperties["challenge_kind"] = challengeGatesModel.challengeKind
        eventProperties["challenge_origin"] = challengeGatesModel.challengeOrigin
    }

    fun sendLoadingEvent(challengeGatesModel: ChallengeGatesModel) {
        val eventProperties = mutableMapOf<String, Any?>()
        eventProperties["action"] = "loading"
        addChallengeGatesData(eventProperties, challengeGatesModel)
        analyticsTracker.trackEvent(EVENT_NAME, eventProperties)
    }

    /**
     * The only event with an action_location. The presenter sends it for both the page's close
     * event and a back press.
     */
    fun sendExitEvent(challengeGatesModel: ChallengeGatesModel) {
        val eventProperties = mutableMapOf<String, Any?>()
        eventProperties["action_location"] = "exit_button"
        eventProperties["action"] = "click"
        addChallengeGatesData(eventProperties, challengeGatesModel)
        analyticsTracker.trackEvent(EVENT_NAME, eventProperties)
    }

    fun sendInactiveEvent(challengeGatesModel: ChallengeGatesModel) {
        val eventProperties = mutableMapOf<String, Any?>()
        eventProperties["action"] = "inactive"
        addChallengeGatesData(eventProperties, challengeGatesModel)
        analyticsTracker.trackEvent(EVENT_NAME, eventProperties)
    }

    fun sendReauthEvent(challengeGatesModel: ChallengeGatesModel) {
        val eventProperties = mutableMapOf<String, Any?>()
        eventProperties["action"] = "reauth"
        addChallengeGatesData(eventProperties, challengeGatesModel)
        analyticsTracker.trackEvent(EVENT_NAME, eventProperties)
    }

    /**
     * For a model with kind k, this tracks challenge_gates_interaction with
     * action=challenge-gates-init, medium=webview-android and challenge_kind=k, plus the model's
     * id and origin.
     */
    fun sendChallengeGatesInitEvent(challengeGatesModel: ChallengeGatesModel) {
        val eventProperties = mutableMapOf<String, Any?>()
        eventProperties["action"] = "challenge-gates-init"
        addChallengeGatesData(eventProperties, challengeGatesModel)
        analyticsTracker.trackEvent(EVENT_NAME, eventProperties)
    }
}
