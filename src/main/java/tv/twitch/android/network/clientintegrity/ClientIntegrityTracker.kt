/*
 * Defines the analytics events for integrity token fetches and challenge flows. The stringValue of
 * each enum entry is the text reported for that case.
 */
package tv.twitch.android.network.clientintegrity

interface ClientIntegrityTracker {
    /**
     * In the manager, retryCount is only set on FAILURE and requestId only on SUCCESS. Both are
     * null on BEGIN.
     */
    fun trackIntegrityTokenFetch(
        type: TokenFetchType,
        retryCount: Int?,
        requestId: String?,
        clientRequestId: String?,
        fetchReason: TokenFetchReason
    )

    fun trackChallengeFlow(
        type: ChallengeFlowType,
        operation: String,
        requestId: String,
        challengeType: String
    )

    enum class ChallengeFlowType(val stringValue: String) {
        REQUIRED(stringValue = "required"),
        COMPLETE(stringValue = "complete"),
        NOT_HANDLED(stringValue = "not_handled"),
        RETRY_FAILED(stringValue = "retry_failed")
    }

    enum class TokenFetchType(val stringValue: String) {
        BEGIN(stringValue = "begin"),
        FAILURE(stringValue = "failure"),
        SUCCESS(stringValue = "success")
    }

    /**
     * Records why a fetch began. The manager picks the reason from its token state, or uses
     * GQL_CHALLENGE for challenge errors.
     */
    enum class TokenFetchReason(val stringValue: String) {
        APP_BOOT(stringValue = "app_boot"),
        EXPIRATION(stringValue = "expiration"),
        GQL_CHALLENGE(stringValue = "gql-challenge"),
        AUTH_CHANGE(stringValue = "auth_change")
    }
}
