/*
 * Tracks a signed-in viewer's place in a channel's guest request-to-join queue, and whether they
 * are a viewer, invitee or participant, as shared Rx streams gated by experiment flags. Both
 * public streams start from the session repository's state and restart only when that state flips
 * between active and not active. The queue stream seeds a fold with one API fetch, then applies
 * queue pubsub events to it. While folding, it also pushes side events into two dispatchers. Those
 * events therefore fire only while someone subscribes to the queue stream during an active
 * session.
 */
package tv.twitch.android.shared.gueststar

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.subscriptions.SubscriptionStatusModel
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.gueststar.pub.IRequestToJoinApi
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.MinFollowLength
import tv.twitch.android.shared.gueststar.pub.models.ParticipationStatus
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.models.QueueUserMode
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueInfo
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarChannelPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarChannelPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarUserPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IRequestToJoinPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.RequestToJoinQueueInfoPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.ViewerRemoved
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.util.async
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread

/**
 * The channel id is injected as an Int and turned into a String for every API and pubsub call, and
 * for the comparison in pushUserRemovedEvent.
 */
class GuestStarRequestToJoinRepository @Inject constructor(
    private val guestStarSessionForViewerRepository: GuestStarSessionForViewerRepository,
    private val guestStarExperiment: GuestStarExperiment,
    private val requestToJoinPubSubClient: IRequestToJoinPubSubClient,
    @Named("channelId") private val channelId: Int,
    @Named("channelName") private val channelName: String?,
    private val twitchAccountManager: TwitchAccountManager,
    private val requestToJoinApi: IRequestToJoinApi,
    private val followsManager: FollowsManager,
    private val userSubscriptionsManager: IUserSubscriptionsManager,
    private val guestStarUserPubSubClient: IGuestStarUserPubSubClient,
    private val guestStarChannelPubSubClient: IGuestStarChannelPubSubClient,
) {

    /**
     * The distinctUntilChanged key is only "is the session active", so NoSession, ActiveSession,
     * ActiveSession emits keys false, true, true and only the first two pass. switchMap drops the
     * previous queue subscription on each flip. replay(1).refCount() hands the latest response to
     * late subscribers and disconnects when none remain.
     */
    val requestToJoinQueueObserver: Flowable<RequestToJoinQueueResponse> = if (guestStarExperiment.isRequestToJoinEnabled()) {
        // only refresh queue when the active session state changes
        guestStarSessionForViewerObserver()
            .distinctUntilChanged { t -> t is GuestStarSessionForViewerResponse.ActiveSession }
            .switchMap { response ->
                if (response is GuestStarSessionForViewerResponse.ActiveSession && loggedInUserId != null) {
                    // queueInfoObserver is a getter, so each flip to active builds a new API fetch
                    // and a new pubsub subscription rather than reusing the old ones.
                    queueInfoObserver
                } else {
                    // Error stands for both "no active session" and "not logged in"; a logged-out
                    // check happens at flip time, not per event.
                    Flowable.just(RequestToJoinQueueResponse.Error)
                }
            }
            .replay(1)
            .refCount()
    } else {
        // With the experiment off, subscribers get one Error and the stream completes, with no
        // session or pubsub work.
        Flowable.just(RequestToJoinQueueResponse.Error)
    }

    /**
     * Filled only from the doOnNext step inside queueInfoObserver, so removal events need an
     * active queue subscription.
     */
    private val userRemovedEventsDispatcher = EventDispatcher<UserRemovedModel>()
    /**
     * The Boolean tells whether the user was in the queue just before it was cleared, taken from
     * the folded state.
     */
    private val queueClearedEventDispatcher = EventDispatcher<Boolean>()

    /**
     * Lazy, so the user id is read once on first access; if nobody was logged in then, this
     * instance keeps returning never().
     */
    private val selfParticipationStatus: Flowable<ParticipationStatus> by lazy {
        // startWith puts the fetched status ahead of any merged pubsub status, so subscribers see
        // the current state first.
        loggedInUserId?.let { userId ->
            // fetch current participation status from session repo
            guestStarSessionForViewerRepository.getGuestStarSessionSelfParticipationStatus()
                .flatMapPublisher { participationStatus ->
                    Flowable
                        // slot assignment events from channel pubsub
                        .merge(
                            slotAssignmentEvents(userId),
                            // invite events from user pubsub
                            invitePubSubEvents(userId)
                        )
                        // start with current state
                        .startWith(participationStatus)
                }
        } ?: Flowable.never()
    }

    /**
     * switchMap ignores which session state came in, so the participation stream runs for inactive
     * sessions too. Each flip only resubscribes to the same lazy Flowable, which runs the session
     * repository fetch again.
     */
    val selfParticipationStatusObserver: Flowable<ParticipationStatus> =
        if (guestStarExperiment.isRequestToJoinJoinButtonEnabled()) {
            // fetch guest star session
            guestStarSessionForViewerObserver()
                // only proceed when the active session state changes
                .distinctUntilChanged { t -> t is GuestStarSessionForViewerResponse.ActiveSession }
                // on session update query slot assignments for current assignment
                .switchMap { selfParticipationStatus }
                // cache latest result
                .replay(1)
                .refCount()
        } else {
            // With the join button flag off, the user is reported as a plain viewer once.
            Flowable.just(ParticipationStatus.Viewer)
        }

    /**
     * Maps every slot change to the user's status, including changes that concern other users.
     */
    private fun slotAssignmentEvents(userId: String): Flowable<ParticipationStatus> =
        guestStarChannelPubSubClient.guestStarSessionChannelUpdatesObserver(
            channelId.toString()
        )
            .ofType(GuestStarChannelPubSubEvent.SlotAssignmentsChanged::class.java)
            .filter {
                // Events that neither add nor remove a slot are dropped, so they cannot reset the
                // user to Viewer.
                it.data.slotsAdded.isNotEmpty() || it.data.slotsRemoved.isNotEmpty()
            }
            .map {
                when {
                    // Removal is checked first, so a user in both lists ends up Viewer. A change
                    // that touches only other users also maps to Viewer, and the
                    // distinctUntilChanged below hides it when the last value was already Viewer.
                    it.data.slotsRemoved.any { it.userId == userId } -> ParticipationStatus.Viewer
                    // Example: slotsAdded holds this user and slotsRemoved does not, so the result
                    // is Participant.
                    it.data.slotsAdded.any { it.userId == userId } -> ParticipationStatus.Participant
                    else -> ParticipationStatus.Viewer
                }
            }
            // don't notify on back to back of same value
            .distinctUntilChanged()

    /**
     * Invite events with a null operation are dropped. ADDED maps to Invited and every other
     * operation maps to Viewer.
     */
    private fun invitePubSubEvents(userId: String): Flowable<ParticipationStatus> =
        guestStarUserPubSubClient.observeUserUpdates(userId)
            .ofType(GuestStarUserPubSubEvent.InviteChanged::class.java)
            .filter { it.data.operation != null }
            .map {
                when (it.data.operation) {
                    GuestStarUserPubSubEvent.InviteOperation.ADDED -> ParticipationStatus.Invited
                    else -> ParticipationStatus.Viewer
                }
            }
            .mainThread()

    /**
     * Read fresh on every access, so a log-in or log-out changes later comparisons. The numeric id
     * becomes a String to match pubsub user ids.
     */
    val loggedInUserId: String?
        get() = if (twitchAccountManager.isLoggedIn) twitchAccountManager.userId.toString() else null

    /**
     * The API response is the scan seed, so subscribers get it first, then one folded response per
     * pubsub event. The doOnNext side effects run for each event before the fold.
     */
    private val queueInfoObserver: Flowable<RequestToJoinQueueResponse>
        get() =
            loggedInUserId?.let { userId ->
                requestToJoinApi.getViewerQueueInfo(
                    channelId.toString(),
                    userId
                )
                    .async()
                    .flatMapPublisher {
                        // The inner `it` is the API response, used below as the scan seed.
                        requestToJoinPubSubClient.queueInfoObserver(channelId.toString())
                            .doOnNext { queueEvent ->
                                when (queueEvent) {
                                    is RequestToJoinQueueInfoPubSubEvent.QueueInfoUpdate -> {
                                        // Only QueueInfoUpdate events can raise a removal event;
                                        // status and clear events do nothing in this step.
                                        when (queueEvent.data.queueStatus) {
                                            // A removal is pushed only while the queue is OPEN; in
                                            // other states the fold still marks the user as out of
                                            // the queue, but without an event.
                                            QueueStatus.OPEN ->
                                                queueEvent.data.viewersRemoved.firstOrNull {
                                                    // firstOrNull means that if the user appears more
                                                    // than once in viewersRemoved, only the first entry
                                                    // is reported.
                                                    it.userId == loggedInUserId
                                                }
                                                    ?.let {
                                                        pushUserRemovedEvent(
                                                            it,
                                                            queueEvent.data.channelId
                                                        )
                                                    }
                                            else -> {
                                            }
                                        }
                                    }
                                    is RequestToJoinQueueInfoPubSubEvent.QueueStatusUpdate -> {
                                    }
                                    is RequestToJoinQueueInfoPubSubEvent.QueueClearedEvent -> {
                                    }
                                }
                            }
                            .scan(it) { response, event ->
                                when (event) {
                                    is RequestToJoinQueueInfoPubSubEvent.QueueInfoUpdate ->
                                        RequestToJoinQueueResponse.Success(
                                            parseToQueueInfo(
                                                event,
                                                isCurrentUserInAddedViewers = when {
                                                    // The order matters: CLOSED wins, then removal, then
                                                    // addition, else the previous flag. Example: the
                                                    // previous Success had isSelfInQueue true, and an
                                                    // OPEN update lists the user in neither list, so the
                                                    // flag stays true. After an Error it becomes false.
                                                    event.data.queueStatus == QueueStatus.CLOSED -> false
                                                    // if user removed then they are not in queue
                                                    event.data.viewersRemoved.map { it.userId }
                                                        .contains(loggedInUserId) -> false
                                                    // if user added then they are in queue
                                                    event.data.viewersAdded.map { it.userId }
                                                        .contains(loggedInUserId) -> true
                                                    else -> (response as? RequestToJoinQueueResponse.Success)
                                                        ?.requestToJoinQueueInfo?.isSelfInQueue
                                                        ?: false
                                                }
                                            )
                                        )

                                    is RequestToJoinQueueInfoPubSubEvent.QueueStatusUpdate ->
                                        copyResponseAndUpdateQueueStatus(
                                            response,
                                            event.data.queueStatus
                                        )
                                    is RequestToJoinQueueInfoPubSubEvent.QueueClearedEvent -> {
                                        // Computed from the response before it is cleared, so it
                                        // reports whether the user was queued at clear time; an
                                        // Error state pushes false.
                                        queueClearedEventDispatcher.pushEvent(response.takeIf {
                                            response is RequestToJoinQueueResponse.Success
                                        }?.let {
                                            (response as RequestToJoinQueueResponse.Success).requestToJoinQueueInfo?.isSelfInQueue == true
                                        } ?: false)

                                        // The folded state keeps its queue status but loses its
                                        // size and the self flag.
                                        copyResponseAndClearQueue(response)
                                    }
                                }
                            }
                    }
            } ?: Flowable.never()

    /**
     * With the metadata bar flag off, both repository streams see a single NoSession, so the queue
     * stream yields Error. The participation stream still switches once into
     * selfParticipationStatus.
     */
    fun guestStarSessionForViewerObserver(): Flowable<GuestStarSessionForViewerResponse> =
        if (guestStarExperiment.isGuestStarMetadataBarEnabled()) {
            // Shared by requestToJoinQueueObserver and selfParticipationStatusObserver, both built
            // at construction.
            guestStarSessionForViewerRepository.stateObserver
        } else {
            Flowable.just(GuestStarSessionForViewerResponse.NoSession)
        }

    /**
     * combineLatest emits only after both the subscription status and the follow status have
     * emitted. Later follow changes are combined with the last subscription result.
     */
    fun getUserChannelRelationship(): Flowable<UserChannelRelationship> =
        channelName?.let {
            // The subscription status is fetched once as a Single and turned into a Flowable; only
            // the follow side can emit again.
            Flowable.combineLatest(
                userSubscriptionsManager.getSubscriptionStatus(channelId).async().toObservable()
                    .flow(),
                followsManager.getFollowStatusFlowable(channelName, channelId.toString()),
                BiFunction { subscriptionResponse: SubscriptionStatusModel, followingStatus: FollowsManager.FollowStatus ->
                    UserChannelRelationship(
                        followedAt = followingStatus.followedAt,
                        isSubscriber = subscriptionResponse.isSubscribed,
                        monthsSubbed = subscriptionResponse.cumulativeTenureMonths
                    )
                }
            )
        } ?: Flowable.just(
            UserChannelRelationship(
                followedAt = null,
                isSubscriber = false,
                monthsSubbed = null
            )
        )

    /*
     * Copies
     */

    internal fun parseToQueueInfo(
        queueInfoPubSubEvent: RequestToJoinQueueInfoPubSubEvent.QueueInfoUpdate,
        isCurrentUserInAddedViewers: Boolean,
    ) =
        RequestToJoinQueueInfo(
            channelId = queueInfoPubSubEvent.data.channelId,
            size = queueInfoPubSubEvent.data.size,
            queueStatus = getQueueStatus(
                guestStarExperiment.isRequestToJoinPausingEnabled(),
                queueInfoPubSubEvent.data.queueStatus
            ),
            queueUserMode = getQueueUserMode(
                followersEnabled = queueInfoPubSubEvent.data.followersEnabled,
                subsEnabled = queueInfoPubSubEvent.data.subsEnabled
            ),
            isSelfInQueue = isCurrentUserInAddedViewers,
            isAudioOnlyMode = queueInfoPubSubEvent.data.audioOnlyEnabled,
            minFollowLength = MinFollowLength.getMinFollowLength(queueInfoPubSubEvent.data.minFollowLengthMinutes),
            minSubLengthMonths = queueInfoPubSubEvent.data.minSubLengthMonths,
        )

    /**
     * Used for QueueStatusUpdate events. An Error state passes through untouched, so a status
     * update cannot turn an error into a success.
     */
    internal fun copyResponseAndUpdateQueueStatus(
        response: RequestToJoinQueueResponse,
        queueStatus: QueueStatus
    ) =
        when (response) {
            is RequestToJoinQueueResponse.Success -> response.copy(
                requestToJoinQueueInfo = response.requestToJoinQueueInfo.copy(
                    queueStatus = getQueueStatus(
                        guestStarExperiment.isRequestToJoinPausingEnabled(),
                        queueStatus
                    )
                )
            )
            is RequestToJoinQueueResponse.Error -> response
        }

    /**
     * Only size and isSelfInQueue are reset; queue status and eligibility rules stay as they were.
     */
    internal fun copyResponseAndClearQueue(response: RequestToJoinQueueResponse) =
        when (response) {
            is RequestToJoinQueueResponse.Success -> response.copy(
                requestToJoinQueueInfo = response.requestToJoinQueueInfo.copy(
                    size = 0,
                    isSelfInQueue = false,
                )
            )
            is RequestToJoinQueueResponse.Error -> response
        }

    /*
     * Convenience functions
     */

    private fun getQueueUserMode(followersEnabled: Boolean, subsEnabled: Boolean): QueueUserMode =
        when {
            // Checked first so that both flags give the combined mode, not FOLLOWERS.
            followersEnabled && subsEnabled -> {
                QueueUserMode.FOLLOWERS_AND_SUBS
            }
            followersEnabled -> {
                QueueUserMode.FOLLOWERS
            }
            subsEnabled -> {
                QueueUserMode.SUBS
            }
            else -> {
                // With neither restriction set, any viewer may request to join.
                QueueUserMode.ALL
            }
        }

    /**
     * Applied to both full updates and status-only updates, so PAUSED never reaches the UI while
     * pausing is disabled. Example: pausing off and PAUSED gives CLOSED; pausing on keeps PAUSED.
     */
    private fun getQueueStatus(isPausingEnabled: Boolean, queueStatus: QueueStatus) =
        if (!isPausingEnabled && queueStatus == QueueStatus.PAUSED) {
            QueueStatus.CLOSED
        } else {
            queueStatus
        }

    /**
     * The channelId parameter is the event's channel id and shadows the property. The remover is
     * matched against it as the host's user id.
     */
    internal fun pushUserRemovedEvent(
        userToRemove: ViewerRemoved,
        channelId: String
    ) {
        userRemovedEventsDispatcher.pushEvent(
            UserRemovedModel(
                requestRemover = when (userToRemove.removedByUserId) {
                    // Checked before the host branch, so a host who removes themselves is reported
                    // as SELF.
                    loggedInUserId -> QueueRequestRemover.SELF
                    channelId -> QueueRequestRemover.HOST
                    else -> QueueRequestRemover.MODERATOR
                },
                wasPromoted = userToRemove.wasPromoted
            )
        )
    }

    /**
     * Fed only by pushUserRemovedEvent.
     */
    fun userRemovedEvents(): Flowable<UserRemovedModel> =
        userRemovedEventsDispatcher.eventObserver()

    /**
     * Fed only by the QueueClearedEvent branch of the queue fold.
     */
    fun queueClearedEvents(): Flowable<Boolean> =
        queueClearedEventDispatcher.eventObserver()
}
