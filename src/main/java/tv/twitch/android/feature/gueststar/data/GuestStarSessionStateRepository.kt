/*
 * Builds the logged-in user's guest star session state as an Rx stream, starting from one fetched
 * session and folding later pubsub and local events into it. `stateObserver` fetches once, and
 * only an active initial session goes on to merge channel pubsub, user pubsub and local refresh
 * requests. Each event is reduced against the previous state, either by a local edit or by a
 * refetch. A fetch goes through the API, then `tryAddHostQueueInfoQuery` adds host queue info and
 * `convertToGuestStarSessionState` maps the response to a state. Slot assignment changes are
 * merged locally into participant and screenshare lists keyed by user id.
 */
package tv.twitch.android.feature.gueststar.data

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.gueststar.QueryOption
import tv.twitch.android.shared.gueststar.pub.GuestStarModelParser
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionErrorCode
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarStreamState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.models.InvalidSessionReason
import tv.twitch.android.shared.gueststar.pub.models.ParticipationState
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinHostQueueInfoResponse
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarChannelPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarChannelPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarUserPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.MovedParticipantSlotModel
import tv.twitch.android.shared.gueststar.pub.pubsub.ParticipantSlotModel
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread

/**
 * The `queryOption` value decides whether the session is looked up by channel id or by channel
 * name when the API is queried.
 */
class GuestStarSessionStateRepository @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val guestStarApi: IGuestStarApi,
    private val queryOption: QueryOption,
    private val guestStarModelParser: GuestStarModelParser,
    private val guestStarChannelPubsubClient: IGuestStarChannelPubSubClient,
    private val guestStarUserPubsubClient: IGuestStarUserPubSubClient
) {

    /**
     * Source of refresh requests pushed by `refreshGuestStarSession`. It is merged into the state
     * stream only in the active-session branch of `stateObserver`, so a subscription whose first
     * fetch gave no active session never consumes these events.
     */
    private val localEventDispatcher: EventDispatcher<Event.LocalEvent> = EventDispatcher()

    /**
     * A getter, so every access builds a new chain and makes a new session fetch. The scan
     * accumulates Singles rather than states: each step flatMaps the previous step's Single, so an
     * event is applied only after the prior result resolves. `switchMapSingle` then subscribes to
     * each accumulated Single in turn.
     */
    val stateObserver: Flowable<GuestStarSessionState>
        get() = getGuestStarSessionSingle()
            .flatMapPublisher { initialState ->
                when (initialState) {
                    is GuestStarSessionState.ActiveSession -> {
                        // The same logged-in user id is passed to both the channel and the user
                        // pubsub observers.
                        val loggedInUserId = accountManager.userId.toString()

                        val channelPubsubEvent =
                            guestStarChannelPubsubClient
                                .guestStarSessionChannelUpdatesObserver(loggedInUserId)
                                .map { Event.ChannelPubsubEventReceived(it) }
                        val userPubsubEvent =
                            guestStarUserPubsubClient
                                .observeUserUpdates(loggedInUserId)
                                .map { Event.UserPubsubEventReceived(it) }

                        // Both pubsub sources are moved to the main thread. Local events are
                        // emitted from wherever `pushEvent` is called.
                        Flowable.merge(
                            channelPubsubEvent.mainThread(),
                            userPubsubEvent.mainThread(),
                            localEventDispatcher.eventObserver()
                        ).scan(
                            Single.just(initialState) as Single<GuestStarSessionState>
                        ) { currentState: Single<GuestStarSessionState>, newEvent ->
                            currentState.flatMap { previousState ->
                                when (newEvent) {
                                    is Event.ChannelPubsubEventReceived -> {
                                        processChannelPubsubUpdates(previousState, newEvent.event)
                                    }
                                    is Event.UserPubsubEventReceived -> {
                                        processUserPubsubUpdates(previousState, newEvent.event)
                                    }
                                    is Event.LocalEvent.RefreshSessionRequested -> {
                                        getGuestStarSessionSingle()
                                    }
                                }
                            }.cache()
                        }
                    }
                    is GuestStarSessionState.NoSession, is GuestStarSessionState.InvalidSession -> {
                        // A single-item stream, so subscribers receive only the initial state and
                        // no updates. No pubsub subscription is opened in this case.
                        Flowable.just(Single.just(initialState) as Single<GuestStarSessionState>)
                    }
                }
            }.switchMapSingle { it }

    /**
     * A separate subscription to the user pubsub topic, filtered to slot-publisher-joined events.
     * It is not moved to the main thread, and it leaves session state alone, since
     * `processUserPubsubUpdates` returns the state unchanged for this event.
     */
    fun slotPublishedEventUpdateObserver(): Flowable<GuestStarUserPubSubEvent.SlotPublisherJoined> =
        guestStarUserPubsubClient.observeUserUpdates(accountManager.userId.toString())
            .ofType(GuestStarUserPubSubEvent.SlotPublisherJoined::class.java)

    /**
     * Has an effect only on an active-session `stateObserver` chain, where it triggers a refetch
     * with `wasRemovedFromCall` false.
     */
    fun refreshGuestStarSession() {
        localEventDispatcher.pushEvent(Event.LocalEvent.RefreshSessionRequested)
    }

    /**
     * The stream keeps running after the state leaves `ActiveSession`, so non-active states can
     * arrive here too. They pass through unchanged. The only user event that changes an active
     * state is an invite removal matching both this host and the logged-in user, which yields
     * `InvalidSession` with reason `UserRemoved`.
     */
    private fun processUserPubsubUpdates(
        state: GuestStarSessionState,
        event: GuestStarUserPubSubEvent
    ): Single<GuestStarSessionState> = when (state) {
        is GuestStarSessionState.NoSession, is GuestStarSessionState.InvalidSession -> Single.just(
            state
        )
        is GuestStarSessionState.ActiveSession -> when (event) {
            is GuestStarUserPubSubEvent.SlotPublisherJoined,
            is GuestStarUserPubSubEvent.DropInRequestUpdateEvent,
            is GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent -> Single.just(state)
            is GuestStarUserPubSubEvent.InviteChanged -> when (event.data.operation) {
                GuestStarUserPubSubEvent.InviteOperation.REMOVED -> {
                    // only a removal of the logged-in user from this host's invites counts as a removal
                    if (event.data.host.hostId == state.hostChannel.userId &&
                        event.data.invite.userId == accountManager.userId.toString()
                    ) {
                        // the user was actually removed from the call
                        Single.just(
                            GuestStarSessionState.InvalidSession(
                                hostChannel = state.hostChannel,
                                reason = InvalidSessionReason.UserRemoved
                            )
                        )
                    } else {
                        Single.just(state)
                    }
                }
                // A null operation is handled the same as an added invite, leaving the state
                // unchanged.
                GuestStarUserPubSubEvent.InviteOperation.ADDED,
                null -> Single.just(state)
            }
        }
    }

    /**
     * Non-active states reach this method once an active session has ended in the same stream, for
     * example after `CallEnded`.
     */
    private fun processChannelPubsubUpdates(
        state: GuestStarSessionState,
        event: GuestStarChannelPubSubEvent
    ): Single<GuestStarSessionState> = when (state) {
        is GuestStarSessionState.ActiveSession -> {
            processActiveSessionState(state, event)
        }
        is GuestStarSessionState.NoSession -> {
            processNonActiveSessionState(state, state.hostChannel, event)
        }
        is GuestStarSessionState.InvalidSession -> {
            processNonActiveSessionState(state, state.hostChannel, event)
        }
    }

    /**
     * `CallEnded` gives `NoSession` with the current host model. Slot changes trigger a refetch
     * only when something goes live. For example, a `SlotAssignmentsChanged` event with two added
     * slots, one of them live, refetches and can bring the stream back to `ActiveSession`. An
     * event with no live slot keeps the state as is.
     */
    private fun processNonActiveSessionState(
        state: GuestStarSessionState,
        model: GuestStarUserModel?,
        event: GuestStarChannelPubSubEvent
    ): Single<GuestStarSessionState> = when (event) {
        is GuestStarChannelPubSubEvent.CallEnded -> Single.just(
            GuestStarSessionState.NoSession(
                model
            )
        )
        is GuestStarChannelPubSubEvent.SlotSettingsChanged -> {
            maybeRefreshGuestStarSession(
                state,
                event.data.slot.isLive
            )
        }
        is GuestStarChannelPubSubEvent.SlotAssignmentsChanged -> {
            maybeRefreshGuestStarSession(
                state,
                event.data.slotsAdded.any {
                    it.isLive
                }
            )
        }
    }

    /**
     * Applies channel events to an active session locally where possible. A refetch is made only
     * when the logged-in user loses their slot.
     */
    private fun processActiveSessionState(
        session: GuestStarSessionState.ActiveSession,
        event: GuestStarChannelPubSubEvent
    ): Single<GuestStarSessionState> = when (event) {
        is GuestStarChannelPubSubEvent.CallEnded -> Single.just(
            GuestStarSessionState.NoSession(session.streamState.host.userModel)
        )
        is GuestStarChannelPubSubEvent.SlotSettingsChanged -> {
            val slot = event.data.slot
            // A slot update replaces only entries whose `participantId` matches it. It never adds
            // a new participant.
            val updatedParticipants = maybeUpdateParticipants(session.participants, slot)
            val streamHost = maybeUpdateParticipant(session.streamState.host, slot)
            // The host's `isSlotLive` is recomputed from the updated participant list and ignores
            // the host's own flag. For example, participants A (not live) and B (live) give the
            // host `isSlotLive` true.
            Single.just(
                session.copy(
                    streamState = session.streamState.copy(
                        host = streamHost.copy(
                            isSlotLive = updatedParticipants.any {
                                it.isSlotLive
                            }
                        )
                    ),
                    participants = updatedParticipants
                )
            )
        }
        is GuestStarChannelPubSubEvent.SlotAssignmentsChanged -> {
            // if loggedInUser gets removed, receiving user is removed
            if (event.data.slotsRemoved.any {
                    it.userId == session.loggedInUser.userModel.userId
                }) {
                // Refetching with `wasRemovedFromCall` true turns a later `NoSession`, `Error` or
                // viewer result into `InvalidSession` with reason `UserRemoved` instead of
                // `NoSession` or `NotInvited`.
                getGuestStarSessionSingle(true)
            } else {
                // The result's first list holds the non-screenshare participants and the second
                // holds the screenshares. Every other field of the session is kept.
                updateParticipantListOnSlotAssignmentsChanged(
                    hostUserId = session.streamState.host.userModel.userId,
                    participants = session.participants,
                    screenshares = session.screenshares,
                    removed = event.data.slotsRemoved,
                    added = event.data.slotsAdded,
                    moved = event.data.slotsMoved
                ).let {
                    Single.just(
                        session.copy(
                            participants = it.first,
                            screenshares = it.second,
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the unchanged state as a completed Single when no refresh is needed.
     */
    private fun maybeRefreshGuestStarSession(
        state: GuestStarSessionState,
        shouldRefresh: Boolean
    ) = if (shouldRefresh) {
        getGuestStarSessionSingle()
    } else {
        Single.just(state)
    }

    /**
     * At most one of `channelId` and `channelName` is non-null, depending on the `QueryOption`
     * subtype. Any API failure is turned into an `Error` response with a null host, so this Single
     * does not fail on fetch errors. That response later becomes an `InvalidSession`.
     */
    private fun getGuestStarSessionSingle(
        wasRemovedFromCall: Boolean = false
    ): Single<GuestStarSessionState> {
        val channelId = (queryOption as? QueryOption.ChannelId)?.value
        val channelName = (queryOption as? QueryOption.ChannelName)?.value
        return guestStarApi
            .getGuestStarSessionForParticipant(
                channelId = channelId,
                channelName = channelName
            )
            .onErrorReturn {
                // error representing local error
                GuestStarSessionResponse.Error(
                    hostChannel = null,
                    GuestStarSessionErrorCode.NetworkError
                )
            }.flatMap {
                tryAddHostQueueInfoQuery(it, wasRemovedFromCall)
            }.async()
    }

    /**
     * An active session needs a second call for the host's queue info. A `Failure` response still
     * gives an active session with null `hostQueueInfo`, while a thrown error gives
     * `InvalidSession` with a null host and reason `ServiceError`.
     */
    private fun tryAddHostQueueInfoQuery(
        it: GuestStarSessionResponse,
        wasRemovedFromCall: Boolean
    ) = when (it) {
        is GuestStarSessionResponse.ActiveSession -> {
            guestStarApi.requestToJoinHostQueueInfo(it.session.host.userModel.userId)
                .map { hostQueueResponse ->
                    convertToGuestStarSessionState(
                        it,
                        hostQueueResponse,
                        wasRemovedFromCall
                    )
                }.onErrorReturn {
                    // If we can't get the queue info, the session is treated as invalid
                    GuestStarSessionState.InvalidSession(
                        null,
                        InvalidSessionReason.ServiceError
                    )
                }
        }
        is GuestStarSessionResponse.NoSession -> {
            // if user is removed from an ongoing call, call is considered "Invalid"
            if (wasRemovedFromCall) {
                Single.just(
                    GuestStarSessionState.InvalidSession(
                        hostChannel = it.hostChannel,
                        reason = InvalidSessionReason.UserRemoved
                    )
                )
            } else {
                Single.just(
                    GuestStarSessionState.NoSession(
                        hostChannel = it.hostChannel
                    )
                )
            }
        }
        is GuestStarSessionResponse.Error -> {
            // An `Error` response becomes `InvalidSession`, with reason `UserRemoved` when
            // `wasRemovedFromCall` is set and `NotInvited` otherwise.
            Single.just(getInvalidSessionState(it.hostChannel, wasRemovedFromCall))
        }
    }

    /**
     * When the active response has no logged-in participant info, the result is `InvalidSession`
     * with reason `NotLoggedIn`. Invited users and participants both get an `ActiveSession`, while
     * a viewer gets `InvalidSession`.
     */
    private fun convertToGuestStarSessionState(
        response: GuestStarSessionResponse,
        hostQueueInfoResponse: RequestToJoinHostQueueInfoResponse,
        wasRemovedFromCall: Boolean
    ): GuestStarSessionState {
        // convert session response to state
        return when (response) {
            is GuestStarSessionResponse.ActiveSession -> {
                val loggedInUserInfo = response.loggedInUserParticipantInfo
                if (loggedInUserInfo == null) {
                    GuestStarSessionState.InvalidSession(
                        hostChannel = response.session.host.userModel,
                        InvalidSessionReason.NotLoggedIn
                    )
                } else {
                    when (loggedInUserInfo.participationState) {
                        is ParticipationState.Invited,
                        is ParticipationState.Participant -> {
                            GuestStarSessionState.ActiveSession(
                                sessionId = response.session.sessionId,
                                streamState = GuestStarStreamState(
                                    host = response.session.host.copy(
                                        isSlotLive = response.session.participants.any {
                                            it.isSlotLive
                                        }
                                    ),
                                    streamTitle = response.streamMetadata.streamTitle,
                                    streamCategory = response.streamMetadata.streamCategory,
                                    broadcastId = response.streamMetadata.broadcastId
                                ),
                                loggedInUser = loggedInUserInfo,
                                participants = response.session.participants,
                                screenshares = response.session.screenshares,
                                hostQueueInfo = when (hostQueueInfoResponse) {
                                    is RequestToJoinHostQueueInfoResponse.Success -> hostQueueInfoResponse.data
                                    is RequestToJoinHostQueueInfoResponse.Failure -> null
                                }
                            )
                        }
                        is ParticipationState.Viewer -> {
                            getInvalidSessionState(
                                response.session.host.userModel,
                                wasRemovedFromCall
                            )
                        }
                    }
                }
            }
            is GuestStarSessionResponse.NoSession -> {
                GuestStarSessionState.NoSession(response.hostChannel)
            }
            is GuestStarSessionResponse.Error -> {
                getInvalidSessionState(response.hostChannel, wasRemovedFromCall)
            }
        }
    }

    /**
     * Matching is by `participantId`. A match is rebuilt from the slot model through the parser,
     * and any other participant is returned as is.
     */
    private fun maybeUpdateParticipant(
        existingParticipant: GuestStarParticipantModel,
        newParticipant: ParticipantSlotModel
    ): GuestStarParticipantModel {
        return if (existingParticipant.participantId == newParticipant.participantId) {
            guestStarModelParser.toParticipantModel(newParticipant)
        } else {
            existingParticipant
        }
    }

    private fun maybeUpdateParticipants(
        oldParticipants: List<GuestStarParticipantModel>,
        newParticipant: ParticipantSlotModel
    ): List<GuestStarParticipantModel> {
        return oldParticipants.map { maybeUpdateParticipant(it, newParticipant) }
    }

    /**
     * The current lists are keyed by user id, so a duplicate user keeps the last entry. Slots
     * whose `slotId` is "SCREENSHARE" go to the screenshare map and all others to the participant
     * map, so one user can appear in both.
     */
    private fun updateParticipantListOnSlotAssignmentsChanged(
        hostUserId: String,
        participants: List<GuestStarParticipantModel>,
        screenshares: List<GuestStarParticipantModel>,
        removed: List<ParticipantSlotModel>,
        added: List<ParticipantSlotModel>,
        moved: List<MovedParticipantSlotModel>
    ): Pair<List<GuestStarParticipantModel>, List<GuestStarParticipantModel>> {
        val mutableParticipants =
            mutableMapOf<String, GuestStarParticipantModel>().also { participantsMap ->
                participants.forEach { participant ->
                    // non-screeshare participant
                    participantsMap[participant.userModel.userId] = participant
                }
            }
        val mutableScreenshares =
            mutableMapOf<String, GuestStarParticipantModel>().also { screensharesMap ->
                screenshares.forEach { screenshare ->
                    // screenshare participant
                    screensharesMap[screenshare.userModel.userId] = screenshare
                }
            }

        // remove first, then add, then move
        removed.forEach { old ->
            // screenshare participant
            if (old.slotId == "SCREENSHARE") {
                mutableScreenshares.remove(old.userId)
            } else {
                // non-screeshare participant
                mutableParticipants.remove(old.userId)
            }
        }
        // An add only inserts a user who is absent and never overwrites an existing entry. For
        // example, user U already present with no matching removal keeps U's old model.
        added.forEach { new ->
            // screenshare participant
            if (new.slotId == "SCREENSHARE") {
                val participant = mutableScreenshares[new.userId]
                if (participant == null) {
                    mutableScreenshares[new.userId] = guestStarModelParser.toParticipantModel(new)
                }
            } else {
                // non-screeshare participant
                val participant = mutableParticipants[new.userId]
                if (participant == null) {
                    mutableParticipants[new.userId] = guestStarModelParser.toParticipantModel(new)
                }
            }
        }
        // Moves always overwrite, so a moved user's entry reflects the new slot even though an add
        // would have kept the old one.
        moved.forEach { moved ->
            // screenshare participant
            if (moved.slotId == "SCREENSHARE") {
                mutableScreenshares[moved.userId] =
                    guestStarModelParser.toParticipantModel(moved)
            } else {
                // non-screeshare participant
                mutableParticipants[moved.userId] =
                    guestStarModelParser.toParticipantModel(moved)
            }
        }
        // The host is filtered out of the participant list, which is then sorted by `slotId`.
        // Screenshares keep the map's insertion order.
        return Pair(
            mutableParticipants.values.filterNot { hostUserId == it.userModel.userId }
                .sortedBy { it.slotId },
            mutableScreenshares.values.toList()
        )
    }

    /**
     * Picks `UserRemoved` after a removal-triggered fetch and `NotInvited` otherwise.
     */
    private fun getInvalidSessionState(
        host: GuestStarUserModel?,
        wasRemovedFromCall: Boolean
    ) = GuestStarSessionState.InvalidSession(
        hostChannel = host,
        if (wasRemovedFromCall) InvalidSessionReason.UserRemoved else InvalidSessionReason.NotInvited
    )

    /**
     * Event sources feeding the scan in `stateObserver`, whose `when` covers all three cases.
     * Local events form their own subtype so the dispatcher can only carry those.
     */
    private sealed class Event {
        data class UserPubsubEventReceived(val event: GuestStarUserPubSubEvent) : Event()

        data class ChannelPubsubEventReceived(val event: GuestStarChannelPubSubEvent) : Event()

        sealed class LocalEvent : Event() {
            object RefreshSessionRequested : LocalEvent()
        }
    }
}
