/*
 * Maps unban request GraphQL responses into the app's models. mapErrorCode serves the cancel and
 * acknowledge mutations. The two parse methods follow the user's own relation to the channel down
 * to its last unban request, and wrap either the result or null in an Optional. Dates are
 * standardized through CoreDateUtil so the request time can be localized for display and compared
 * with the latest ban.
 */
package tv.twitch.android.shared.chat.network.moderation

import javax.inject.Inject
import tv.twitch.android.shared.chat.pub.model.unbanrequests.ApprovedUnbanRequest
import tv.twitch.android.shared.chat.pub.model.unbanrequests.ModifyUnbanRequestStatus
import tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequest
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional
import tv.twitch.gql.LastApprovedUnbanRequestQuery
import tv.twitch.gql.LastUnbanRequestQuery
import tv.twitch.gql.type.UnbanRequestErrorCode
import tv.twitch.gql.type.UnbanRequestStatus

class UnbanRequestParser @Inject constructor(private val coreDateUtil: CoreDateUtil) {

    /**
     * Three codes map one to one; every other generated code, including any added later, becomes
     * UNKNOWN instead of failing.
     */
    fun mapErrorCode(errorCode: UnbanRequestErrorCode): ModifyUnbanRequestStatus {
        return when (errorCode) {
            UnbanRequestErrorCode.UNAUTHORIZED -> ModifyUnbanRequestStatus.UNAUTHORIZED
            UnbanRequestErrorCode.REQUEST_NOT_FOUND -> ModifyUnbanRequestStatus.REQUEST_NOT_FOUND
            UnbanRequestErrorCode.INVALID_UPDATE -> ModifyUnbanRequestStatus.INVALID_UPDATE
            else -> ModifyUnbanRequestStatus.UNKNOWN
        }
    }

    fun parseUnbanRequestResponse(data: LastUnbanRequestQuery.Data): Optional<UnbanRequest> {

        val unbanRequest = data.user?.channel?.self?.lastUnbanRequest?.let { unbanRequest ->
            val requestDate = coreDateUtil.getStandardizeDateString(unbanRequest.createdAt)

            // The ban date is optional; when the ban status or its timestamp is missing, the
            // comparison below yields false.
            val lastBanDate =
                data.chatRoomBanStatus?.createdAt?.let { coreDateUtil.getStandardizeDateString(it) }

            // The fourth argument is true only when the latest ban was created strictly before
            // this request. For example, a ban at 10:00 and a request at 10:05 gives true, while
            // an equal or later ban, or no ban date, gives false.
            UnbanRequest(
                unbanRequest.id,
                mapStatus(unbanRequest.status),
                coreDateUtil.getLocalizedDateAndTimeString(requestDate),
                lastBanDate?.before(requestDate) ?: false,
                unbanRequest.resolverMessage
            )
        }
        // The value is null whenever any step of the path is missing, so the Optional is empty in
        // that case.
        return Optional<UnbanRequest>(unbanRequest)
    }

    /**
     * Reads no dates and never calls mapStatus, so unlike parseUnbanRequestResponse it does not
     * throw on an unfamiliar status.
     */
    fun parseApprovedUnbanRequest(data: LastApprovedUnbanRequestQuery.Data): Optional<ApprovedUnbanRequest> {
        val approvedUnbanRequest =
            data.user?.channel?.self?.lastUnbanRequest?.takeIf { it.status == UnbanRequestStatus.APPROVED }
                ?.let { findApprovedUnbanRequest ->
                    ApprovedUnbanRequest(
                        findApprovedUnbanRequest.id,
                        findApprovedUnbanRequest.resolverMessage
                    )
                }
        return Optional<ApprovedUnbanRequest>(approvedUnbanRequest)
    }

    /**
     * The throwing else branch means any status outside these five, such as a newly generated enum
     * entry, makes parseUnbanRequestResponse fail with IllegalArgumentException.
     */
    private fun mapStatus(status: UnbanRequestStatus) = when (status) {
        UnbanRequestStatus.APPROVED -> tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequestStatus.APPROVED
        UnbanRequestStatus.DENIED -> tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequestStatus.DENIED
        UnbanRequestStatus.PENDING -> tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequestStatus.PENDING
        UnbanRequestStatus.ACKNOWLEDGED -> tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequestStatus.ACKNOWLEDGED
        UnbanRequestStatus.CANCELED -> tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequestStatus.CANCELED
        else -> {
            throw IllegalArgumentException("Cannot parse unban request status: $status")
        }
    }
}
