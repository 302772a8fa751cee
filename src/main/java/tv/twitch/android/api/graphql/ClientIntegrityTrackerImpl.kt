/*
 * Turns client-integrity token fetches and challenge flows into analytics events. Each call builds
 * a property map and passes it to AnalyticsTracker under one of two event names.
 */
package tv.twitch.android.api.graphql

import java.util.HashMap
import javax.inject.Inject
import tv.twitch.android.network.clientintegrity.ClientIntegrityTracker
import tv.twitch.android.shared.analytics.AnalyticsTracker

class ClientIntegrityTrackerImpl @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
) : ClientIntegrityTracker {

    companion object {
        private const val TOKEN_FETCH_EVENT = "integrity_token_fetch"
        private const val TOKEN_KEY = "type"
        private const val RETRY_COUNT_KEY = "retry_attempt"
        private const val REQUEST_ID_KEY = "request_id"
        private const val SDK_REQUEST_ID_KEY = "client_request_id"
        private const val REASON_KEY = "reason"

        private const val CLIENT_INTEGRITY_CHALLENGE_EVENT = "client_operation_challenge"
        private const val CHALLENGE_TYPE_KEY = "type"
        private const val OPERATION_KEY = "operation"
        private const val REQUEST_ID_KEY_CHALLENGE = "request_id"
        private const val CHALLENGE_TYPE = "challenge_type"
    }

    override fun trackIntegrityTokenFetch(
        type: ClientIntegrityTracker.TokenFetchType,
        retryCount: Int?,
        requestId: String?,
        clientRequestId: String?,
        reason: ClientIntegrityTracker.TokenFetchReason,
    ) {
        // Values are nullable because retryCount, requestId and clientRequestId may be null; when
        // added, they are still stored as keys with null values.
        val properties = HashMap<String, Any?>()
        properties[TOKEN_KEY] = type.stringValue
        // Only FAILURE records the retry count and only SUCCESS records the request id. For
        // example, SUCCESS with requestId "r1" yields type, request_id, client_request_id and
        // reason, with no retry_attempt key.
        if (type == ClientIntegrityTracker.TokenFetchType.FAILURE) {
            properties[RETRY_COUNT_KEY] = retryCount
        }
        if (type == ClientIntegrityTracker.TokenFetchType.SUCCESS) {
            properties[REQUEST_ID_KEY] = requestId
        }
        properties[SDK_REQUEST_ID_KEY] = clientRequestId
        properties[REASON_KEY] = reason.stringValue
        analyticsTracker.trackEvent(TOKEN_FETCH_EVENT, properties)
    }

    override fun trackChallengeFlow(
        type: ClientIntegrityTracker.ChallengeFlowType,
        operation: String,
        requestId: String,
        challengeType: String,
    ) {
        // All four values are non-null strings, so the map is inferred as HashMap<String, String>.
        // The "type" key has the same name as the one in the token event, but the two events are
        // separate.
        val properties = hashMapOf(
            CHALLENGE_TYPE_KEY to type.stringValue,
            OPERATION_KEY to operation,
            REQUEST_ID_KEY_CHALLENGE to requestId,
            CHALLENGE_TYPE to challengeType,
        )

        analyticsTracker.trackEvent(CLIENT_INTEGRITY_CHALLENGE_EVENT, properties)
    }
}
