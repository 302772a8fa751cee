/*
 * Maintains the guest star session state a viewer sees for one channel. It loads the session once
 * and then applies each channel pubsub event to the latest state. For an active session, the guest
 * list is edited locally. For a missing session, a new fetch happens only when a live slot shows
 * up. Fetch failures become NoSession, so the stream carries states rather than fetch errors.
 * Separately, a one-shot request returns the logged-in user's own participation status.
 */
package tv.twitch.android.shared.gueststar

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import kotlin.ranges.LongRange
import tv.twitch.android.network.withJitter
import tv.twitch.android.shared.gueststar.pub.GuestStarModelParser
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.models.ParticipationState
import tv.twitch.android.shared.gueststar.pub.models.ParticipationStatus
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarChannelPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarChannelPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.ParticipantSlotModel
import tv.twitch.android.util.async

/**
 * channelId is the integer id of the watched channel, passed as a string to the API and to pubsub,
 * and compared against slot user ids when guests are added.
 */
class GuestStarSessionForViewerRepository @Inject constructor(
    private val guestStarApi: IGuestStarApi,
    @Named("channelId") private val channelId: Int,
    private val guestStarChannelPubsubClient: IGuestStarChannelPubSubClient,
    private val guestStarModelParser: GuestStarModelParser,
    @Named("ComputationScheduler") private val scheduler: Scheduler,
) {
    /**
     * scan emits its seed first, so subscribers get the initial fetch before any event. Each event
     * chains onto the previous accumulated Single. cache() makes each link run only once, so later
     * links reuse its result instead of replaying earlier events or repeating earlier fetches.
     * switchMapSingle then follows the newest link.
     */
    val stateObserver: Flowable<GuestStarSessionForViewerResponse> = getGuestStarSessionSingle(
        isUpdateJittered = false
    ).flatMapPublisher { init ->
        guestStarChannelPubsubClient.guestStarSessionChannelUpdatesObserver(channelId.toString())
            .scan(Single.just(init)) { state, event ->
                state.flatMap { processPubsubUpdates(it, event) }.cache()
            }
    }.switchMapSingle { it }

    /**
     * Returns the status of the logged-in user (i.e. their participation status in the session).
     */
    fun getGuestStarSessionSelfParticipationStatus(): Single<ParticipationStatus> {
        return guestStarApi
            .getGuestStarSessionForParticipant(
                channelId = channelId.toString(),
                channelName = null
            )
            .async()
            .map { response ->
                when (response) {
                    is GuestStarSessionResponse.ActiveSession -> {
                        // A missing participant info counts as Viewer, the same as an explicit
                        // Viewer state. Any response other than ActiveSession also maps to Viewer.
                        when (response.loggedInUserParticipantInfo?.participationState) {
                            is ParticipationState.Participant -> ParticipationStatus.Participant
                            is ParticipationState.Invited -> ParticipationStatus.Invited
                            is ParticipationState.Viewer, null -> ParticipationStatus.Viewer
                        }
                    }
                    else -> ParticipationStatus.Viewer
                }
            }
    }

    /**
     * Returns state-modified GuestStarSessionResponse and propagates state changes from updated pubsub events.
     */
    private fun processPubsubUpdates(
        response: GuestStarSessionForViewerResponse,
        event: GuestStarChannelPubSubEvent
    ): Single<GuestStarSessionForViewerResponse> {
        return when (response) {
            is GuestStarSessionForViewerResponse.ActiveSession -> {
                // Process and return session responses.
                val modifiedResponse = processActiveSessionResponse(response, event)
                Single.just(modifiedResponse)
            }
            is GuestStarSessionForViewerResponse.NoSession -> {
                // With no session there is no guest list to edit. A live slot triggers a fresh
                // fetch, and other slot events keep the current state.
                when (event) {
                    is GuestStarChannelPubSubEvent.SlotSettingsChanged -> {
                        // For NoSession responses, we should only re-pull if the event includes a live slot update.
                        if (event.data.slot.isLive) {
                            // This fetch is jittered, unlike the initial load in stateObserver.
                            getGuestStarSessionSingle(isUpdateJittered = true)
                        } else {
                            Single.just(response)
                        }
                    }
                    is GuestStarChannelPubSubEvent.SlotAssignmentsChanged -> {
                        // For NoSession responses, we should only re-pull if the event includes a live slot update.
                        if (event.data.slotsAdded.any { it.isLive }) {
                            getGuestStarSessionSingle(isUpdateJittered = true)
                        } else {
                            Single.just(response)
                        }
                    }
                    is GuestStarChannelPubSubEvent.CallEnded -> {
                        Single.just(GuestStarSessionForViewerResponse.NoSession)
                    }
                }
            }
        }
    }

    /**
     * Returns a new single request for a guest star session.
     */
    private fun getGuestStarSessionSingle(
        isUpdateJittered: Boolean
    ): Single<GuestStarSessionForViewerResponse> {
        var jitterThen = guestStarApi.getGuestStarSessionForViewer(channelId.toString())

        // Only fetches triggered by pubsub pass true. The initial load is never jittered.
        if (isUpdateJittered) {
            jitterThen = jitterThen.withJitter(JITTER_RANGE_SECS, scheduler)
        }

        // onErrorReturn comes after withJitter, so a failure in the jittered request also becomes
        // NoSession rather than an error in the state chain.
        return jitterThen // in the case of an error return no session
            .onErrorReturn { GuestStarSessionForViewerResponse.NoSession }.async()
    }

    /**
     * Returns a new state-modified ActiveSession state response. Handles slot settings, slot assignment
     * and call ended updates.
     */
    private fun processActiveSessionResponse(
        session: GuestStarSessionForViewerResponse.ActiveSession,
        event: GuestStarChannelPubSubEvent
    ): GuestStarSessionForViewerResponse {
        val currentSession = session.session

        // Events change only the guest list. All other session fields are copied unchanged.
        val newSession = when (event) {
            is GuestStarChannelPubSubEvent.SlotSettingsChanged -> {
                // A live slot is added to the guests, a slot that is not live is removed.
                val userSlot = event.data.slot

                // For example, a settings event for user 42 with isLive false passes that slot
                // only as removed, so user 42 drops out of the guests.
                currentSession.copy(
                    guests = updateGuests(
                        currentSession.guests,
                        addedSlots = if (userSlot.isLive) listOf(userSlot) else emptyList(),
                        removedSlots = if (userSlot.isLive) emptyList() else listOf(userSlot)
                    )
                )
            }
            is GuestStarChannelPubSubEvent.SlotAssignmentsChanged -> {
                // SlotAssignmentsChanged indicates a change to which viewer/guest is in which slot.
                val assignmentsUpdated = event.data
                currentSession.copy(
                    guests = updateGuests(
                        currentSession.guests,
                        addedSlots = assignmentsUpdated.slotsAdded,
                        removedSlots = assignmentsUpdated.slotsRemoved,
                    )
                )
            }
            is GuestStarChannelPubSubEvent.CallEnded -> {
                // Returning here skips the copy below and turns the ActiveSession into NoSession.
                return GuestStarSessionForViewerResponse.NoSession
            }
        }
        return session.copy(session = newSession)
    }

    /**
     * Returns an updated list of guest star users given added and removed slots.
     */
    private fun updateGuests(
        guestsUIState: List<GuestStarUserModel>,
        addedSlots: List<ParticipantSlotModel>,
        removedSlots: List<ParticipantSlotModel>
    ): List<GuestStarUserModel> {
        // The map is keyed by userId, so a duplicate id in the input keeps only its last entry.
        // The map keeps insertion order, so surviving guests stay in place and new ones are
        // appended.
        val updatedGuestsMap = guestsUIState.associateBy { user -> user.userId }.toMutableMap()

        // Removals run before additions, so a user found in both lists is rebuilt from the added
        // slot.
        removedSlots.forEach { removedSlot ->
            updatedGuestsMap.remove(removedSlot.userId)
        }

        // The channel's own user id is never added as a guest, and neither is any slot that is not
        // live.
        addedSlots.filterNot {
            it.userId == channelId.toString()
        }.filter {
            it.isLive
        }.forEach { userSlot ->
            val userIdString = userSlot.userId
            // An existing guest keeps its current model rather than being replaced with the slot's
            // data.
            if (updatedGuestsMap[userIdString] == null) {
                updatedGuestsMap[userIdString] = guestStarModelParser.toUserModel(userSlot)
            }
        }
        // Example: guests [A, B], removed [B] and added [B live, C not live] give [A, B], with B
        // parsed anew from its slot and C skipped.
        return updatedGuestsMap.values.toList()
    }

    companion object {
        /**
         * Jitter Duration in seconds.
         */
        private const val JITTER_MAX_DURATION_SECS = 10L
        /**
         * This is an inclusive range from 0 to 10 seconds, passed to withJitter.
         */
        private val JITTER_RANGE_SECS = LongRange(0L, JITTER_MAX_DURATION_SECS)
    }
}
