/*
 * Turns generated GraphQL response data for drop-in requests into the app's response models. Each
 * public method reads one payload shape, and three private parse overloads, chosen by argument
 * type, map the generated status and error-code enums onto the app's enums. Missing fields never
 * throw: they become NotFound, Success or an UNKNOWN error, depending on the call. The class keeps
 * no state.
 */
package tv.twitch.android.shared.gueststar.network

import tv.twitch.android.shared.gueststar.pub.models.dropins.CancelDropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.CancelDropInRequestResponseErrorCode
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequest
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestStatus
import tv.twitch.android.shared.gueststar.pub.models.dropins.MakeDropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.MakeDropInRequestResponseErrorCode
import tv.twitch.android.util.NullableUtils
import tv.twitch.gql.ActiveDropInQuery
import tv.twitch.gql.AddDropInRequestMutation
import tv.twitch.gql.CancelDropInRequestMutation
import tv.twitch.gql.type.CancelGuestStarDropInErrorCode
import tv.twitch.gql.type.GuestStarDropInRequestStatus
import tv.twitch.gql.type.SetGuestStarDropInErrorCode
import javax.inject.Inject

class DropInsParser @Inject constructor() {
    /**
     * Succeeds only when the active drop-in has a status, a host and a user, which the lambda
     * receives as non-null values. If ifNotNull yields null instead, for example because there is
     * no active drop-in at all, the result is NotFound.
     */
    fun parseDropInRequest(data: ActiveDropInQuery.Data): DropInRequestResponse {
        val params = NullableUtils.ifNotNull(data.guestStarActiveDropIn?.requestStatus, data.guestStarActiveDropIn?.host, data.guestStarActiveDropIn?.user) { status, host, user ->
            DropInRequestResponse.Success(
                DropInRequest(
                    hostId = host.id,
                    userId = user.id,
                    requestStatus = parse(status)
                )
            )
        }

        return params ?: DropInRequestResponse.NotFound
    }

    /**
     * An error code in the payload maps to Error, and anything else, including a null
     * cancelGuestStarActiveDropIn object, counts as Success.
     */
    fun parseCancelDropInRequestResponse(data: CancelDropInRequestMutation.Data): CancelDropInRequestResponse {
        return data.cancelGuestStarActiveDropIn?.error?.code?.let {
            CancelDropInRequestResponse.Error(parse(it))
        } ?: CancelDropInRequestResponse.Success
    }

    fun parseAddDropInRequestResponse(data: AddDropInRequestMutation.Data): MakeDropInRequestResponse {
        val requestStatus = data.setGuestStarActiveDropIn?.dropIn?.requestStatus
        val userId = data.setGuestStarActiveDropIn?.dropIn?.user?.id
        val hostId = data.setGuestStarActiveDropIn?.dropIn?.host?.id

        // The error code is checked before the drop-in fields, so a payload that has both an error
        // and a full drop-in still returns Error.
        val errorCode = data.setGuestStarActiveDropIn?.error?.code
        if (errorCode != null) {
            return MakeDropInRequestResponse.Error(parse(errorCode))
        }

        // With no error, the user id, the host id and the status must all be present. If, say, the
        // host is null, the result is Error(UNKNOWN) rather than a partial request.
        return NullableUtils.ifNotNull(userId, hostId, requestStatus) { user, host, status ->
            MakeDropInRequestResponse.Success(
                DropInRequest(
                    userId = user,
                    hostId = host,
                    requestStatus = parse(status)
                )
            )
        } ?: MakeDropInRequestResponse.Error(MakeDropInRequestResponseErrorCode.UNKNOWN)
    }

    /**
     * Every generated status has its own branch and there is no else, so a constant added to the
     * generated enum stops this when from compiling until it is mapped. Null maps to Unknown, the
     * same as UNKNOWN__.
     */
    private fun parse(status: GuestStarDropInRequestStatus?): DropInRequestStatus {
        return when (status) {
            GuestStarDropInRequestStatus.APPROVED -> DropInRequestStatus.Approved
            GuestStarDropInRequestStatus.PENDING -> DropInRequestStatus.Pending
            GuestStarDropInRequestStatus.DENIED -> DropInRequestStatus.Denied
            GuestStarDropInRequestStatus.UNKNOWN__ -> DropInRequestStatus.Unknown
            null -> DropInRequestStatus.Unknown
        }
    }

    /**
     * Each code keeps its name across the two enums, and the generated UNKNOWN__ and UNKNOWN both
     * become UNKNOWN.
     */
    private fun parse(code: CancelGuestStarDropInErrorCode): CancelDropInRequestResponseErrorCode {
        return when (code) {
            CancelGuestStarDropInErrorCode.DROP_IN_NOT_FOUND -> CancelDropInRequestResponseErrorCode.DROP_IN_NOT_FOUND
            CancelGuestStarDropInErrorCode.INVALID_ARGUMENT -> CancelDropInRequestResponseErrorCode.INVALID_ARGUMENT
            CancelGuestStarDropInErrorCode.FAILED_PRECONDITION -> CancelDropInRequestResponseErrorCode.FAILED_PRECONDITION
            CancelGuestStarDropInErrorCode.HOST_NOT_ACCEPTING_DROP_INS -> CancelDropInRequestResponseErrorCode.HOST_NOT_ACCEPTING_DROP_INS
            CancelGuestStarDropInErrorCode.OWN_CHANNEL_DROP_IN -> CancelDropInRequestResponseErrorCode.OWN_CHANNEL_DROP_IN
            CancelGuestStarDropInErrorCode.UNAUTHORIZED -> CancelDropInRequestResponseErrorCode.UNAUTHORIZED
            CancelGuestStarDropInErrorCode.UNKNOWN__ -> CancelDropInRequestResponseErrorCode.UNKNOWN
            CancelGuestStarDropInErrorCode.UNKNOWN -> CancelDropInRequestResponseErrorCode.UNKNOWN
        }
    }

    /**
     * Like the cancel mapping, this when covers every constant without an else, and UNKNOWN__ and
     * UNKNOWN both become UNKNOWN. The add mutation also has codes of its own, such as
     * USER_NOT_FAVORITED and HOST_MAX_DROP_INS.
     */
    private fun parse(code: SetGuestStarDropInErrorCode): MakeDropInRequestResponseErrorCode {
        return when (code) {
            SetGuestStarDropInErrorCode.OWN_CHANNEL_DROP_IN -> MakeDropInRequestResponseErrorCode.OWN_CHANNEL_DROP_IN
            SetGuestStarDropInErrorCode.UNAUTHORIZED -> MakeDropInRequestResponseErrorCode.UNAUTHORIZED
            SetGuestStarDropInErrorCode.USER_NOT_FAVORITED -> MakeDropInRequestResponseErrorCode.USER_NOT_FAVORITED
            SetGuestStarDropInErrorCode.HOST_NOT_ACCEPTING_DROP_INS -> MakeDropInRequestResponseErrorCode.HOST_NOT_ACCEPTING_DROP_INS
            SetGuestStarDropInErrorCode.HOST_CHANNEL_OFFLINE -> MakeDropInRequestResponseErrorCode.HOST_CHANNEL_OFFLINE
            SetGuestStarDropInErrorCode.FAILED_PRECONDITION -> MakeDropInRequestResponseErrorCode.FAILED_PRECONDITION
            SetGuestStarDropInErrorCode.INVALID_ARGUMENT -> MakeDropInRequestResponseErrorCode.INVALID_ARGUMENT
            SetGuestStarDropInErrorCode.HOST_MAX_DROP_INS -> MakeDropInRequestResponseErrorCode.HOST_MAX_DROP_INS
            SetGuestStarDropInErrorCode.UNKNOWN__ -> MakeDropInRequestResponseErrorCode.UNKNOWN
            SetGuestStarDropInErrorCode.UNKNOWN -> MakeDropInRequestResponseErrorCode.UNKNOWN
        }
    }
}
