package tv.twitch.android.shared.gueststar.dropins

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.gueststar.pub.IDropInsApi
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequest
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse.NotFound
import tv.twitch.android.shared.gueststar.pub.pubsub.CollaboratorUserModel
import tv.twitch.android.shared.gueststar.pub.pubsub.CollabStatus
import tv.twitch.android.shared.gueststar.pub.pubsub.CollaboratorOperation
import tv.twitch.android.shared.gueststar.pub.pubsub.IDropInsPubSubClient
import tv.twitch.android.util.async

/** Fetches DropIn Request and Eligibility states and observes updates for pubsub and its local mutations. */
class DropInsRepository @Inject constructor(
    private val dropInsApi: IDropInsApi,
    private val dropInsPubSubClient: IDropInsPubSubClient,
    twitchAccountManager: TwitchAccountManager,
    private val guestStarExperiment: GuestStarExperiment
) {
    /**
     * Read once at construction, so a later login or logout is not reflected here.
     */
    private val loggedInUserId: Int? =
        if (twitchAccountManager.isLoggedIn) twitchAccountManager.userId else null

    /**
     * Stays null until eligibility is confirmed, and while null every pushed update is dropped.
     */
    private var dropInRequestObserveChannelId: String? = null
    /**
     * Merged into each active request stream, so pushed mutations reach subscribers without
     * waiting for pubsub.
     */
    internal val dropInRequestMutationUpdates = StateObserver<DropInRequestResponse>()

    /** An observable that gets fired when a dropIn request is updated, handles mutations locally,
     * and reports pubsub updates as well.
     */
    fun observeDropInRequest(channelId: String): Flowable<DropInRequestResponse> {
        // Reset DropInRequest Update Observer's channelId.
        dropInRequestObserveChannelId = null

        // Return not found in case the user id is null.
        val userId = loggedInUserId
        // A null here, when there is no logged-in user, falls through to the NotFound fallback.
        return (
            if (userId != null) {
                // Return not found if dropIns is not enabled.
                if (guestStarExperiment.isDropInsEnabled) {
                    // Observe eligibility. Do not fetch request if user is not eligible to drop in.
                    observeDropInEligibility(channelId)
                        .switchMap { canDropIn ->
                            if (canDropIn) {
                                // Set only once the user is eligible, so mutations for other
                                // channels or before eligibility are ignored.
                                dropInRequestObserveChannelId = channelId
                                // switchMap disposes this fetch and its pubsub stream whenever
                                // eligibility emits again, so each true emission refetches.
                                dropInsApi.getDropInRequest()
                                    .async()
                                    .flatMapPublisher { response ->
                                        observeDropInRequestPubSub(userId, channelId)
                                            .startWith(response)
                                            .mergeWith(dropInRequestMutationUpdates.stateObserver())
                                    }
                            } else {
                                Flowable.just(NotFound)
                            }
                        }
                } else {
                    Flowable.just(NotFound)
                }
            } else {
                null
            }
            ) ?: Flowable.just(NotFound)
    }

    /** An observable that gets fired when a user's eligibility to drop in to a host channel is updated,
     * and reports pubsub updates as well.
     */
    fun observeDropInEligibility(channelId: String): Flowable<Boolean> {
        // Return false in case dropIns is not enabled.
        return if (guestStarExperiment.isDropInsEnabled) {
            // Return false in case user is not logged in.
            (
                loggedInUserId?.let { userId ->
                    dropInsApi.canDropIn(channelId)
                        .async()
                        .flatMapPublisher { response ->
                            observeDropInEligibilityPubSub(userId, channelId)
                                .startWith(response)
                        }
                }
                ) ?: Flowable.just(false)
        } else {
            Flowable.just(false)
        }
    }

    /**
     * Only messages whose collaborators include this host are considered.
     */
    private fun observeDropInEligibilityPubSub(userId: Int, hostId: String): Flowable<Boolean> =
        dropInsPubSubClient
            .observeFavoriteUserUpdate(userId)
            .filter { it.data.collaborators.contains(CollaboratorUserModel(hostId)) }
            .map { msg ->
                val isCollabStatusEligible = when (msg.data.collabStatus) {
                    // A missing status counts as not eligible.
                    null, CollabStatus.NO_COLLABS -> false
                    CollabStatus.ONLY_FAVORITES -> true
                }
                val isOperationEligible = when (msg.data.operation) {
                    CollaboratorOperation.ADDED, CollaboratorOperation.UPDATED -> true
                    CollaboratorOperation.REMOVED -> false
                }
                // Both must hold: ONLY_FAVORITES with REMOVED yields false.
                isCollabStatusEligible && isOperationEligible
            }.doOnNext { isEligibleToDropIn ->
                if (!isEligibleToDropIn) {
                    // Losing eligibility clears the request for the observed channel, even before
                    // the request stream switches away.
                    pushDropInRequestUpdate(hostId, NotFound)
                }
            }

    internal fun observeDropInRequestPubSub(userId: Int, hostId: String): Flowable<DropInRequestResponse> =
        dropInsPubSubClient
            .observeDropInRequestUpdate(userId)
            .filter { it.data.hostId == hostId }
            .map { msg -> DropInRequestResponse.Success(DropInRequest(msg.data.hostId, msg.data.userId, msg.data.status)) }

    /** Pushes an update to the state observer if it belongs to the currently observed host channel. */
    fun pushDropInRequestUpdate(hostId: String, response: DropInRequestResponse) {
        // A null observed channel never matches, since hostId cannot be null.
        if (hostId == dropInRequestObserveChannelId) {
            dropInRequestMutationUpdates.pushState(response)
        }
    }
}
