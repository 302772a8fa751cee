/*
 * Requests are created per channel, and then cancelled or acknowledged by request id. Both of
 * those emit a ModifyUnbanRequestStatus.
 */
package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.model.unbanrequests.ApprovedUnbanRequest
import tv.twitch.android.shared.chat.pub.model.unbanrequests.CreateUnbanRequestResponse
import tv.twitch.android.shared.chat.pub.model.unbanrequests.ModifyUnbanRequestStatus
import tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequest
import tv.twitch.android.util.Optional

/**
 * A banned viewer's requests to be unbanned from a channel's chat.
 */
interface UnbanRequestApi {
    /**
     * Emits a response object rather than failing for a refused request.
     */
    fun submitUnbanRequest(channelId: String, requestText: String): Single<CreateUnbanRequestResponse>
    fun cancelUnbanRequest(requestId: String): Single<ModifyUnbanRequestStatus>
    fun acknowledgeUnbanRequest(requestId: String): Single<ModifyUnbanRequestStatus>
    /**
     * Empty Optional when the user has no request in the channel.
     */
    fun getUsersLastUnbanRequest(channelId: String, userId: String): Single<Optional<UnbanRequest>>
    /**
     * Empty Optional when no approved request is found for the channel.
     */
    fun checkForApprovedUnbanRequest(channelId: String): Single<Optional<ApprovedUnbanRequest>>
}
