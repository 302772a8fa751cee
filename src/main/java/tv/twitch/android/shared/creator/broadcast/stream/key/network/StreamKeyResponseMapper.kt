/*
 * Turns the eligibility query data into a StreamKeyResponse by walking currentUser, channel,
 * videoStreamSettings and streamKey, any of which may be null. A present onStreamKey fragment
 * takes priority over onStreamKeyError. If neither is present, the default eligibility error is
 * returned, so missing data becomes an error value rather than a failure. Known error codes map to
 * dedicated types.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key.network

import javax.inject.Inject

import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse
import tv.twitch.gql.CurrentUserBroadcastEligibilityQuery

class StreamKeyResponseMapper @Inject constructor() {
    fun mapToStreamKeyResponse(data: CurrentUserBroadcastEligibilityQuery.Data): StreamKeyResponse {
        val streamKeyData = data.currentUser?.channel?.videoStreamSettings?.streamKey
        val streamKey = streamKeyData?.onStreamKey
        val streamKeyError = streamKeyData?.onStreamKeyError

        return when {
            streamKey != null -> StreamKeyResponse.StreamKey(value = streamKey.value)
            streamKeyError != null -> StreamKeyResponse.StreamKeyError(streamKeyError.getErrorType())
            else -> StreamKeyResponse.defaultEligibilityError()
        }
    }

    private fun CurrentUserBroadcastEligibilityQuery.OnStreamKeyError.getErrorType(): StreamKeyErrorType {
        // Codes are matched exactly. Any other code, including one that differs only in case,
        // becomes Generic, which keeps the server's message and links.
        return when (code) {
            "phone_verification_required" -> StreamKeyErrorType.PhoneVerificationRequired
            "two_factor_disabled" -> StreamKeyErrorType.TwoFactorDisabled
            else -> StreamKeyErrorType.Generic(
                code = code,
                localizedMessage = message,
                links = links,
            )
        }
    }
}
