/*
 * Converts guest star GraphQL query and mutation data into the pub response models, and converts
 * one pub enum back into its GraphQL enum. Session parsing turns each guest into a participant
 * through toParticipantModel, which uses toUserModel and the injected ProfileInfoParser for the
 * creator color, and turns the self edge into a ParticipationState. Every mutation parser has the
 * same shape: a present error maps its code through a when with an unknown fallback, and anything
 * else, including a missing payload, reads as Success. The only state is the injected parser, so
 * the methods can be called in any order.
 */
package tv.twitch.android.shared.gueststar.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.ProfileInfoParser
import tv.twitch.android.shared.gueststar.pub.models.GuestStarCallConnectionInfoResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarCallConnectionModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarControlSettings
import tv.twitch.android.shared.gueststar.pub.models.GuestStarCurrentUserModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarInviteReadyState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarStreamMetadata
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.models.JoinGuestStarSessionErrorCode
import tv.twitch.android.shared.gueststar.pub.models.JoinGuestStarSessionResponse
import tv.twitch.android.shared.gueststar.pub.models.ParticipationState
import tv.twitch.android.shared.gueststar.pub.models.RemoveUserFromGuestStarSlotErrorCode
import tv.twitch.android.shared.gueststar.pub.models.RemoveUserFromGuestStarSlotResponse
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinHostQueueInfo
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinHostQueueInfoResponse
import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsErrorCode
import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsResponse
import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateErrorCode
import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateResponse
import tv.twitch.gql.GuestStarSelfConnectionQuery
import tv.twitch.gql.GuestStarSessionQuery
import tv.twitch.gql.GuestStarSessionViewerQuery
import tv.twitch.gql.JoinGuestStarSessionMutation
import tv.twitch.gql.RemoveUserFromGuestStarSlotMutation
import tv.twitch.gql.RequestToJoinHostQueueInfoQuery
import tv.twitch.gql.SetGuestStarSlotSettingsMutation
import tv.twitch.gql.UpdateGuestStarInviteStateMutation
import tv.twitch.gql.fragment.GuestStarSelfEdgeFragment
import tv.twitch.gql.fragment.GuestStarUserFragment
import tv.twitch.gql.type.GuestStarSessionSelfState
import tv.twitch.gql.type.JoinGuestStarSessionErrorCode as GqlJoinErrorCode
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotErrorCode as GqlRemoveErrorCode
import tv.twitch.gql.type.SetGuestStarSlotSettingsErrorCode as GqlSetSlotErrorCode
import tv.twitch.gql.type.UpdateGuestStarInviteStateErrorCode as GqlUpdateInviteErrorCode
import tv.twitch.gql.type.GuestStarInviteReadyState as GqlInviteReadyState

/**
 * Maps the guest star GraphQL answers into the pub models, and the invite ready state into its
 * GraphQL enum. A mutation without an error is a success.
 */
class GuestStarSessionParser @Inject constructor(
    private val profileInfoParser: ProfileInfoParser
) {

    /**
     * With no session the channel's user (if known) is the host. With one, the first guest is the
     * host, the other live guests are the participants, and self tells how the logged-in user
     * takes part: a guest edge with a token is a participant, any other state an invite (that
     * needs a verified phone when the state says so).
     */
    fun parseGuestStarSessionResponse(data: GuestStarSessionQuery.Data): GuestStarSessionResponse {
        // A null session is allowed here and is handled below.
        val session = data.guestStarSession
        // Built only from id, login and display name, with both optional fields null, and used
        // only for the NoSession answer.
        val channelUser = data.user?.let { GuestStarUserModel(it.id, it.login, it.displayName, null, null) }
        // Empty when there is no session or the session has no guests.
        val participants = session?.guests?.map { it.toParticipantModel() }.orEmpty()
        // The guest whose user id equals the session host's id is the host, and the first guest is
        // the fallback when none matches. For example, with guests A (id 5) and B (id 9), host id
        // 9 picks B, while host id 7 picks A.
        val host = participants.firstOrNull { it.userModel.userId == session?.host?.id } ?: participants.firstOrNull()
        // A session that exists but has no guests also yields NoSession, because host is then
        // null.
        if (session == null || host == null) {
            return GuestStarSessionResponse.NoSession(channelUser)
        }
        // With no current user, loggedInUserParticipantInfo below is null.
        val currentUser = data.currentUser?.guestStarUserFragment?.toUserModel()
        // Every entry equal to the host is filtered out of participants, so the host appears only
        // in its own field. The title and category fall back to empty strings, and broadcastId is
        // null when the host has no stream.
        return GuestStarSessionResponse.ActiveSession(
            session = GuestStarSessionModel(
                sessionId = session.id,
                host = host,
                participants = participants.filter { it != host },
                screenshares = emptyList()
            ),
            streamMetadata = GuestStarStreamMetadata(
                streamTitle = session.host.broadcastSettings?.title.orEmpty(),
                streamCategory = session.host.broadcastSettings?.game?.displayName.orEmpty(),
                broadcastId = session.host.stream?.id
            ),
            loggedInUserParticipantInfo = currentUser?.let { user ->
                GuestStarCurrentUserModel(user, session.self?.guestStarSelfEdgeFragment.toParticipationState())
            }
        )
    }

    /**
     * Guests of the channel's call, the channel itself left out; no call is no session.
     */
    fun parseGuestStarSessionForViewerResponse(
        data: GuestStarSessionViewerQuery.Data,
        channelId: String
    ): GuestStarSessionForViewerResponse {
        // A missing channel or a channel without a call both give NoSession.
        val call = data.channel?.guestStarSessionCall ?: return GuestStarSessionForViewerResponse.NoSession
        // The channel's own user is dropped by comparing each guest's user id with the channelId
        // argument, so ids 12 and 34 with channelId "12" leave only 34. A call whose only guest is
        // the channel still counts as ActiveSession, with an empty guest list.
        return GuestStarSessionForViewerResponse.ActiveSession(
            GuestStarSessionForViewerModel(
                sessionId = call.id,
                channelId = channelId,
                guests = call.guests.map { it.user.guestStarUserFragment.toUserModel() }
                    .filter { it.userId != channelId }
            )
        )
    }

    /**
     * Success requires a session with a self edge that has a guest, whose participant id and token
     * are passed on. A missing session, a missing self edge or a self edge without a guest, such
     * as an invite, all give Error.
     */
    fun parseGuestStarCallConnectionInfoResponse(data: GuestStarSelfConnectionQuery.Data): GuestStarCallConnectionInfoResponse =
        data.guestStarSession?.self?.guestStarSelfEdgeFragment?.guest?.let {
            GuestStarCallConnectionInfoResponse.Success(GuestStarCallConnectionModel(it.participantID, it.token))
        } ?: GuestStarCallConnectionInfoResponse.Error

    /**
     * INVALID_SESSION_ID, INVALID_SLOT_ID and UNAUTHORIZED keep their meaning, and every other
     * code becomes UnknownError.
     */
    fun parseSetGuestStarSlotSettingsResponse(data: SetGuestStarSlotSettingsMutation.Data): SetGuestStarSlotSettingsResponse =
        data.setGuestStarSlotSettings?.error?.let {
            SetGuestStarSlotSettingsResponse.Error(
                when (it.code) {
                    GqlSetSlotErrorCode.INVALID_SESSION_ID -> SetGuestStarSlotSettingsErrorCode.InvalidSessionId
                    GqlSetSlotErrorCode.INVALID_SLOT_ID -> SetGuestStarSlotSettingsErrorCode.InvalidSlotId
                    GqlSetSlotErrorCode.UNAUTHORIZED -> SetGuestStarSlotSettingsErrorCode.Unauthorized
                    else -> SetGuestStarSlotSettingsErrorCode.UnknownError
                }
            )
        } ?: SetGuestStarSlotSettingsResponse.Success

    /**
     * Maps the pub enum to the GraphQL enum for outgoing requests. Because this when is an
     * expression over an enum, it must cover every pub value.
     */
    fun parseGuestStarInviteReadyState(state: GuestStarInviteReadyState): GqlInviteReadyState = when (state) {
        GuestStarInviteReadyState.Invited -> GqlInviteReadyState.INVITED
        GuestStarInviteReadyState.Accepted -> GqlInviteReadyState.ACCEPTED
        GuestStarInviteReadyState.Ready -> GqlInviteReadyState.READY
    }

    /**
     * Only UNAUTHORIZED is kept, and every other error code becomes UnknownError.
     */
    fun parseUpdateGuestStarInviteReadyStateResponse(data: UpdateGuestStarInviteStateMutation.Data): UpdateGuestStarInviteStateResponse =
        data.updateGuestStarInviteState?.error?.let {
            UpdateGuestStarInviteStateResponse.Error(
                if (it.code == GqlUpdateInviteErrorCode.UNAUTHORIZED) {
                    UpdateGuestStarInviteStateErrorCode.Unauthorized
                } else {
                    UpdateGuestStarInviteStateErrorCode.UnknownError
                }
            )
        } ?: UpdateGuestStarInviteStateResponse.Success

    /**
     * Four codes keep their meaning, and any other code becomes UnknownError.
     */
    fun parseRemoveUserFromGuestStarSlotResponse(data: RemoveUserFromGuestStarSlotMutation.Data): RemoveUserFromGuestStarSlotResponse =
        data.removeUserFromGuestStarSlot?.error?.let {
            RemoveUserFromGuestStarSlotResponse.Error(
                when (it.code) {
                    GqlRemoveErrorCode.INVALID_SESSION_ID -> RemoveUserFromGuestStarSlotErrorCode.InvalidSessionId
                    GqlRemoveErrorCode.UNAUTHORIZED -> RemoveUserFromGuestStarSlotErrorCode.Unauthorized
                    GqlRemoveErrorCode.USER_NOT_FOUND -> RemoveUserFromGuestStarSlotErrorCode.UserNotFound
                    GqlRemoveErrorCode.USER_NOT_INVITED -> RemoveUserFromGuestStarSlotErrorCode.UserNotInvited
                    else -> RemoveUserFromGuestStarSlotErrorCode.UnknownError
                }
            )
        } ?: RemoveUserFromGuestStarSlotResponse.Success

    /**
     * Five codes keep their meaning, and any other code becomes UnknownError.
     */
    fun parseJoinGuestStarSessionResponse(data: JoinGuestStarSessionMutation.Data): JoinGuestStarSessionResponse =
        data.joinGuestStarSession?.error?.let {
            JoinGuestStarSessionResponse.Error(
                when (it.code) {
                    GqlJoinErrorCode.INVALID_SESSION_ID -> JoinGuestStarSessionErrorCode.InvalidSessionId
                    GqlJoinErrorCode.INVALID_NONCE -> JoinGuestStarSessionErrorCode.InvalidNonce
                    GqlJoinErrorCode.SESSION_NOT_FOUND -> JoinGuestStarSessionErrorCode.SessionNotFound
                    GqlJoinErrorCode.UNAUTHORIZED -> JoinGuestStarSessionErrorCode.Unauthorized
                    GqlJoinErrorCode.INTERNAL_ERROR -> JoinGuestStarSessionErrorCode.InternalError
                    else -> JoinGuestStarSessionErrorCode.UnknownError
                }
            )
        } ?: JoinGuestStarSessionResponse.Success

    /**
     * Only the audio-only flag is carried over, and a missing info object gives Failure with a
     * null cause.
     */
    fun parseHostQueueInfo(data: RequestToJoinHostQueueInfoQuery.Data): RequestToJoinHostQueueInfoResponse =
        data.requestToJoinHostQueueInfo?.let {
            RequestToJoinHostQueueInfoResponse.Success(RequestToJoinHostQueueInfo(it.isAudioOnlyEnabled))
        } ?: RequestToJoinHostQueueInfoResponse.Failure(null)

    /**
     * Only the creator color goes through ProfileInfoParser; the other fields are copied as they
     * are.
     */
    private fun GuestStarUserFragment.toUserModel() =
        GuestStarUserModel(id, login, displayName, profileImageURL, profileInfoParser.parseCreatorColor(primaryColorHex))

    /**
     * The slot id comes from the guest's id. Both media settings pass the host-enabled,
     * guest-enabled and available flags in that order.
     */
    private fun GuestStarSessionQuery.Guest.toParticipantModel() = GuestStarParticipantModel(
        slotId = id,
        participantId = participantID,
        isSlotLive = isSlotLive,
        userModel = user.guestStarUserFragment.toUserModel(),
        audioSettings = GuestStarControlSettings(audio.isHostEnabled, audio.isGuestEnabled, audio.isAvailable),
        videoSettings = GuestStarControlSettings(video.isHostEnabled, video.isGuestEnabled, video.isAvailable)
    )

    /**
     * A null self edge means a plain viewer. An edge with a guest means the user is on the call
     * with that participant id and token. Any other edge is an invite, and it needs verification
     * only when the state is PHONE_VERIFICATION_MISSING.
     */
    private fun GuestStarSelfEdgeFragment?.toParticipationState(): ParticipationState = when {
        this == null -> ParticipationState.Viewer
        guest != null -> ParticipationState.Participant(GuestStarCallConnectionModel(guest!!.participantID, guest!!.token))
        else -> ParticipationState.Invited(verificationRequired = guestState == GuestStarSessionSelfState.PHONE_VERIFICATION_MISSING)
    }
}
