/*
 * Wraps the Guest Star GraphQL queries and mutations behind IGuestStarApi, returning each result
 * as an RxJava Single. Every method builds one generated operation from its arguments and passes
 * it to GraphQlService, along with a GuestStarSessionParser function as the transform, so callers
 * receive the app's response models instead of raw GraphQL data. Nullable arguments are wrapped
 * with Optional.presentIfNotNull, so unset values are left out of the request. The class keeps no
 * state beyond its two injected collaborators, and no method depends on another having run first.
 */
package tv.twitch.android.shared.gueststar.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.models.GuestStarCallConnectionInfoResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarInviteReadyState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionResponse
import tv.twitch.android.shared.gueststar.pub.models.JoinGuestStarSessionResponse
import tv.twitch.android.shared.gueststar.pub.models.RemoveUserFromGuestStarSlotResponse
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinHostQueueInfoResponse
import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsResponse
import tv.twitch.android.shared.gueststar.pub.models.SlotMediaSettingsInput
import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateResponse
import tv.twitch.gql.GuestStarSelfConnectionQuery
import tv.twitch.gql.GuestStarSessionQuery
import tv.twitch.gql.GuestStarSessionViewerQuery
import tv.twitch.gql.JoinGuestStarSessionMutation
import tv.twitch.gql.RemoveUserFromGuestStarSlotMutation
import tv.twitch.gql.RequestToJoinHostQueueInfoQuery
import tv.twitch.gql.SetGuestStarSlotSettingsMutation
import tv.twitch.gql.UpdateGuestStarInviteStateMutation
import tv.twitch.gql.type.GuestStarSessionOptions
import tv.twitch.gql.type.JoinGuestStarSessionInput
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotInput
import tv.twitch.gql.type.SetGuestStarSlotSettingsInput
import tv.twitch.gql.type.UpdateGuestStarInviteStateInput

class GuestStarApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val guestStarSessionParser: GuestStarSessionParser
) : IGuestStarApi {
    override fun getGuestStarSessionForParticipant(
        channelId: String?,
        channelName: String?
    ): Single<GuestStarSessionResponse> {
        // The channel id and name go into the top-level query variables and into the session
        // options. A null one becomes Optional.Absent, so that field is left out of the request
        // rather than sent as null. If both are null, every field is absent.
        val guestStarSessionQuery = GuestStarSessionQuery(
            channelId = Optional.presentIfNotNull(channelId),
            channelLogin = Optional.presentIfNotNull(channelName),
            options = GuestStarSessionOptions(
                channelID = Optional.presentIfNotNull(channelId),
                channelLogin = Optional.presentIfNotNull(channelName)
            )
        )

        // Passing the parser's method reference as the transform makes the Single emit a
        // GuestStarSessionResponse instead of the query's data model.
        return graphQlService.singleForQuery(
            query = guestStarSessionQuery,
            transform = guestStarSessionParser::parseGuestStarSessionResponse
        )
    }

    /**
     * The channelId here is non-null and goes in as a plain required variable, not an Optional as
     * in the participant query above.
     */
    override fun getGuestStarSessionForViewer(
        channelId: String
    ): Single<GuestStarSessionForViewerResponse> {
        // Only the channel id is sent, with no login and no session options, unlike the
        // participant query.
        val guestStarSessionViewerQuery = GuestStarSessionViewerQuery(
            channelID = channelId
        )

        // The viewer parser needs the requested channelId as well as the response data, so a
        // lambda captures it here.
        return graphQlService.singleForQuery(
            query = guestStarSessionViewerQuery,
            transform = { dataModel ->
                guestStarSessionParser.parseGuestStarSessionForViewerResponse(
                    dataModel,
                    channelId
                )
            }
        )
    }

    /**
     * The channelId is non-null, so presentIfNotNull always yields a present value here; the id
     * travels only inside the session options, and the query has no top-level channel variable.
     */
    override fun getGuestStarCallConnectionInfo(
        channelId: String
    ): Single<GuestStarCallConnectionInfoResponse> {
        val guestStarSessionCallSelfQuery = GuestStarSelfConnectionQuery(
            options = GuestStarSessionOptions(
                channelID = Optional.presentIfNotNull(channelId)
            )
        )

        // The response is mapped by parseGuestStarCallConnectionInfoResponse into a
        // GuestStarCallConnectionInfoResponse.
        return graphQlService.singleForQuery(
            query = guestStarSessionCallSelfQuery,
            transform = guestStarSessionParser::parseGuestStarCallConnectionInfoResponse
        )
    }

    override fun setGuestStarSlotSettings(
        sessionId: String,
        slotId: String,
        slotMediaSettingsInput: SlotMediaSettingsInput
    ): Single<SetGuestStarSlotSettingsResponse> {
        // The session and slot ids are required, but each of the four media flags is sent only
        // when non-null. For example, an input with only isAudioEnabled = false set produces a
        // mutation carrying the two ids and that one flag, with the other three left out.
        return graphQlService.singleForMutation(
            mutation = SetGuestStarSlotSettingsMutation(
                SetGuestStarSlotSettingsInput(
                    sessionID = sessionId,
                    slotID = slotId,
                    isVideoEnabled = Optional.presentIfNotNull(slotMediaSettingsInput.isVideoEnabled),
                    isAudioEnabled = Optional.presentIfNotNull(slotMediaSettingsInput.isAudioEnabled),
                    isAudioAvailable = Optional.presentIfNotNull(slotMediaSettingsInput.isAudioAvailable),
                    isVideoAvailable = Optional.presentIfNotNull(slotMediaSettingsInput.isVideoAvailable)
                )
            ),
            transform = guestStarSessionParser::parseSetGuestStarSlotSettingsResponse
        )
    }

    override fun updateGuestStarInviteStatus(
        sessionId: String,
        guestId: String,
        state: GuestStarInviteReadyState?,
        input: SlotMediaSettingsInput?,
    ): Single<UpdateGuestStarInviteStateResponse> {
        // A null state leaves readyState absent; otherwise the parser first converts the app's
        // GuestStarInviteReadyState into the value the mutation input takes. A null input leaves
        // all four media flags absent, so the mutation then carries only the session and guest ids
        // plus any ready state.
        return graphQlService.singleForMutation(
            mutation = UpdateGuestStarInviteStateMutation(
                input = UpdateGuestStarInviteStateInput(
                    sessionID = sessionId,
                    guestID = guestId,
                    readyState = Optional.presentIfNotNull(
                        state?.let { guestStarSessionParser.parseGuestStarInviteReadyState(it) }),
                    isAudioAvailable = Optional.presentIfNotNull(input?.isAudioAvailable),
                    isAudioEnabled = Optional.presentIfNotNull(input?.isAudioEnabled),
                    isVideoAvailable = Optional.presentIfNotNull(input?.isVideoAvailable),
                    isVideoEnabled = Optional.presentIfNotNull(input?.isVideoEnabled)
                )
            ),
            transform = guestStarSessionParser::parseUpdateGuestStarInviteReadyStateResponse
        )
    }

    /**
     * A blocked guest is not invited back; the session, guest and slot ids go as given.
     */
    override fun removeUserFromGuestStarSlot(
        sessionId: String,
        guestId: String,
        slotId: String,
        isBlocked: Boolean
    ): Single<RemoveUserFromGuestStarSlotResponse> {
        // The flag is negated on the way in: isBlocked = false sends shouldReInviteGuest = true,
        // and isBlocked = true sends false. The request has no separate blocked field.
        return graphQlService.singleForMutation(
            mutation = RemoveUserFromGuestStarSlotMutation(
                input = RemoveUserFromGuestStarSlotInput(
                    sessionID = sessionId,
                    guestID = guestId,
                    slotID = slotId,
                    shouldReInviteGuest = !isBlocked
                )
            ),
            transform = guestStarSessionParser::parseRemoveUserFromGuestStarSlotResponse
        )
    }

    override fun joinGuestStarSession(
        sessionId: String,
        publisherNonce: String
    ): Single<JoinGuestStarSessionResponse> {
        // The publisherNonce argument is sent under the input's nonce field unchanged, next to the
        // session id.
        return graphQlService.singleForMutation(
            mutation = JoinGuestStarSessionMutation(
                input = JoinGuestStarSessionInput(
                    sessionID = sessionId,
                    nonce = publisherNonce
                )
            ),
            transform = guestStarSessionParser::parseJoinGuestStarSessionResponse
        )
    }

    /**
     * Needs only the channel id; the host queue details come back through parseHostQueueInfo.
     */
    override fun requestToJoinHostQueueInfo(
        channelId: String
    ): Single<RequestToJoinHostQueueInfoResponse> {
        // This is a query, not a mutation, so it goes through singleForQuery even though it
        // concerns requesting to join.
        return graphQlService.singleForQuery(
            query = RequestToJoinHostQueueInfoQuery(channelID = channelId),
            transform = guestStarSessionParser::parseHostQueueInfo
        )
    }
}
