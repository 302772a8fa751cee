/*
 * Collects chat-restriction data for the channel currently shown in chat and publishes it as a
 * single ChatRestrictionsState. Each broadcaster emission stores the channel, starts REST fetches
 * for restrictions, follow state, subscription status and subscription eligibility, and switches
 * the pub/sub room subscription to that channel. Stream watchability, user verification, VIP/mod
 * status, follow and subscription changes arrive on other streams and update the same state. Every
 * callback mutates one shared dataModel instance in place and pushes it through a BehaviorSubject,
 * so subscribers always receive the same object. All subscriptions go into one CompositeDisposable
 * that onDestroy disposes.
 */
package tv.twitch.android.shared.messageinput.impl.chatrestrictions

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.LoggedInUserInfoProvider
import tv.twitch.android.core.user.PhoneNumberChangedProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.chat.ChatRestrictionModel
import tv.twitch.android.models.chat.RestrictionModes
import tv.twitch.android.models.chat.StreamChatPubSubEvent
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.api.ChatInfoApi
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.model.ChatUserUtils
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.follow.pub.IFollowApi
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionEligibilityFetcher
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

/** Class responsible for monitoring events relating to chat restrictions. This will fetch the required information that would be needed to
 * populate [ChatRestrictionsState]
 */

@FragmentScope
class ChatRestrictionsDataFetcher @Inject constructor(
    private val chatConnectionController: IChatConnectionController,
    chatPropertiesProvider: IChatPropertiesProvider,
    private val chatInfoApi: ChatInfoApi,
    private val followsManager: FollowsManager,
    private val userSubscriptionsManager: IUserSubscriptionsManager,
    private val twitchAccountManager: TwitchAccountManager,
    private val loggedInUserInfoProvider: LoggedInUserInfoProvider,
    private val subscriptionEligibilityFetcher: ISubscriptionEligibilityFetcher,
    private val coreDateUtil: CoreDateUtil,
    private val followApi: IFollowApi,
    private val streamApi: IStreamApi,
    private val pubSubController: PubSubController,
    private val chatUtil: ChatUserUtils,
    private val phoneNumberChangedProvider: PhoneNumberChangedProvider,
    @param:Named("screenName") private val screenName: String
) {

    /**
     * Holds every subscription made here, including those made later by followChannel and by
     * repeated restriction fetches, so onDestroy can end them together.
     */
    private val initCompositeDisposable = CompositeDisposable()
    /**
     * The one mutable state object; every update changes its fields and re-emits this same
     * instance rather than a copy.
     */
    private val dataModel = ChatRestrictionsState()

    /**
     * Replays the latest state to new subscribers; it emits nothing until the first update
     * arrives.
     */
    private val modelSubject: BehaviorSubject<ChatRestrictionsState> = BehaviorSubject.create()

    /**
     * Starts all data flows as soon as the fetcher is constructed, so consumers need only
     * subscribe to observeChatInputModelChanges.
     */
    init {
        val chatBroadcasterModelObserver = chatPropertiesProvider.chatBroadcaster()

        initRestrictionsState(chatBroadcasterModelObserver)
        fetchStreamRestrictions(chatBroadcasterModelObserver)
        subscribeToUserStateChanges()
    }

    /**
     * Initialize restrictions data state. This will result in multiple network requests and
     * emit state onto [ChatRestrictionsState] when network response is successful.
     */
    private fun initRestrictionsState(chatBroadcasterModelObserver: Flowable<ChatBroadcaster>) {
        // For each broadcaster emission, doOnNext records the channel and starts the REST fetches;
        // switchMap then drops the previous channel's pub/sub subscription and subscribes to the
        // new channel's chat room topic.
        initCompositeDisposable += chatBroadcasterModelObserver
            .doOnNext { chatBroadcasterModel ->
                val channelInfo = chatBroadcasterModel.channelInfo
                // Stored first so that later callbacks, which read dataModel.channelInfo, see the
                // new channel.
                dataModel.channelInfo = channelInfo

                fetchChatRestrictions(channelInfo)
                fetchUserChannelState(channelInfo)
                fetchSubscriptionEligibility(channelInfo)
            }.mainThread().switchMap {
                pubSubController.subscribeToTopic(
                    PubSubTopic.STREAM_CHAT_ROOM.forChannelId(
                        it.channelInfo.id
                    ), StreamChatPubSubEvent::class.java
                )
            }.safeSubscribe {
                // Only restriction events change state; extension messages on the same topic are
                // ignored.
                when (it) {
                    is StreamChatPubSubEvent.ChatRestrictionsType -> {
                        // Events whose room channel id differs from the stored channel are
                        // dropped, as are any events that arrive before a channel is stored.
                        dataModel.channelInfo?.let { channelInfo ->
                            if (it.roomContainer.rooms.channelId == channelInfo.id) {
                                // Pub/sub carries only the mode flags, so only the legacy fields
                                // are refreshed here; reasons, verification options and first-time
                                // status keep their last REST values.
                                val restrictionModes = it.roomContainer.rooms.modes
                                updateLegacyRestrictionStatus(restrictionModes)
                                modelSubject.onNext(dataModel)
                            }
                        }
                    }
                    is StreamChatPubSubEvent.ExtensionMessageReceivedType -> {
                        // No-op
                    }
                }
            }
    }

    /**
     * Fetches whether the channel's stream can currently be watched and its channel restriction
     */
    private fun fetchStreamRestrictions(chatBroadcasterModelObserver: Flowable<ChatBroadcaster>) {
        // switchMapMaybe discards a pending stream request when the broadcaster changes, so an
        // older channel's response is never applied.
        initCompositeDisposable += chatBroadcasterModelObserver.switchMapMaybe { streamApi.getStream(it.channelInfo.id).toMaybe().onErrorComplete() }
            .async()
            .subscribe({ streamModel ->
                streamModel?.let {
                    // Both fields come from one stream response; if the request fails,
                    // onErrorComplete turns it into an empty result and no emission happens.
                    dataModel.canWatchStream = streamModel.canWatch
                    dataModel.channelRestriction = streamModel.channel.restriction
                    modelSubject.onNext(dataModel)
                }
            }, {})
    }

    /**
     * Fetches the followed at date for the user. This will fetch only if the user is following the
     * channel. This is an extra network call after fetching the follow status in order to update
     * the view with the followed at timestamp if available
     */
    private fun requiresFollowedAt(channelInfo: ChannelInfo): Boolean {
        // Reads the follow flag already held in state, not a fresh value from the network.
        val userIsFollowing = dataModel.userIsFollowing
        if (userIsFollowing) {
            // The follow timestamp is requested only for followers; a null date string leaves
            // followedAt unchanged and emits nothing.
            initCompositeDisposable += followApi.getFollowedAt(channelInfo.name).async().subscribe({ followedAtResponse ->
                followedAtResponse.timeDateString?.let {
                    dataModel.followedAt = coreDateUtil.getStandardizeDateString(it).time
                    modelSubject.onNext(dataModel)
                }
            }, {})
        }
        // Callers use the result to avoid a second emission: when true, the followedAt callback
        // emits instead.
        return userIsFollowing
    }

    /**
     * Fetches the chat restrictions for the [ChannelInfo]
     */
    private fun fetchChatRestrictions(channelInfo: ChannelInfo) {
        // Called on each channel change, on phone number changes and on email verification
        // changes; each call adds a new subscription to the shared composite.
        initCompositeDisposable += chatInfoApi.getChatRestrictions(channelInfo.id)
            .async()
            .safeSubscribe {
                updateRestrictionModel(it)
                modelSubject.onNext(dataModel)
            }
    }

    /**
     * Checks if the logged in user is eligible for the channel viewer subscription
     */
    private fun fetchSubscriptionEligibility(channelInfo: ChannelInfo) {
        // The eligibility value is copied into state as returned and emitted straight away.
        initCompositeDisposable += subscriptionEligibilityFetcher.isEligibleForSubscription(channelInfo.id).async()
            .safeSubscribe {
                dataModel.subscriptionEligible = it
                modelSubject.onNext(dataModel)
            }
    }

    /**
     * Applies a full REST restriction response: the mode flags plus the fields that only this
     * response carries.
     */
    private fun updateRestrictionModel(model: ChatRestrictionModel) {
        updateLegacyRestrictionStatus(model.modes)

        // Map the rest of the state of ChatRestrictionModel into state
        dataModel.potentialChatRestrictionReasons = model.potentialChatRestrictionReasons
        dataModel.channelChatVerificationOptions = model.verificationOptions
        dataModel.firstTimeChatter = model.isFirstTimeChatter
    }

    /**
     * Converts nullable mode values into flags and durations. Example:
     * followersOnlyDurationMinutes = 10 gives followRequired true and requiredFollowDuration 10;
     * null gives false and 0. A value of 0 still counts as follow-required, with a duration of 0.
     * A null slow mode duration becomes 0.
     */
    private fun updateLegacyRestrictionStatus(modes: RestrictionModes) {
        dataModel.verificationRequired = modes.isVerifiedOnlyModeEnabled
        dataModel.followRequired = modes.followersOnlyDurationMinutes != null
        dataModel.requiredFollowDuration = modes.followersOnlyDurationMinutes?.toLong() ?: 0L
        dataModel.emoteOnly = modes.isEmoteOnlyModeEnabled
        dataModel.slowModeDuration = modes.slowModeDurationSeconds?.toLong() ?: 0L
        dataModel.subscriptionRequired = modes.isSubscriberOnlyModeEnabled
    }

    /**
     * Populates state with user follow status upon entry.
     */
    private fun fetchUserChannelState(channelInfo: ChannelInfo) {
        // The follow state response goes through onFollowStatusUpdated, which decides whether to
        // emit now or after fetching followedAt.
        initCompositeDisposable += followApi.getChannelFollowState(channelInfo.name).async()
            .subscribe({ response ->
                onFollowStatusUpdated(channelInfo, response.isFollowing)
            }, {})

        requiresFollowedAt(channelInfo)
        // Verification and account creation time are read synchronously and not emitted here; they
        // reach subscribers with the next emission from any other update.
        dataModel.userIsVerified = twitchAccountManager.isEmailVerified
        dataModel.createdAt = twitchAccountManager.getAccountCreationDateInMillis()

        // Errors are swallowed, leaving userIsSubscribed at its previous value.
        initCompositeDisposable += userSubscriptionsManager.getSubscriptionStatus(channelInfo.id).async()
            .subscribe({ status ->
                dataModel.userIsSubscribed = status.isSubscribed
                modelSubject.onNext(dataModel)
            }, {})
    }

    /**
     * Listens to user state changes that would affect restriction states
     */
    private fun subscribeToUserStateChanges() {
        // A phone number change triggers a new restriction fetch, because restriction reasons and
        // verification options come from that response.
        initCompositeDisposable += phoneNumberChangedProvider.dataObserver().safeSubscribe {
            dataModel.channelInfo?.let { fetchChatRestrictions(it) }
        }

        // Sets the new verification flag and emits at once; the restriction refetch emits again
        // when its response arrives.
        initCompositeDisposable += loggedInUserInfoProvider.userUpdateIsEmailVerifiedSubject.safeSubscribe {
            dataModel.userIsVerified = it
            dataModel.channelInfo?.let {
                fetchChatRestrictions(it)
            }
            modelSubject.onNext(dataModel)
        }

        // Only viewer-info updates affect state; mod status is derived through chatUtil from the
        // same user info.
        initCompositeDisposable += chatConnectionController.observeChannelUpdates().safeSubscribe {
            if (it is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent) {
                dataModel.userIsVip = it.userInfo.userMode.vip
                dataModel.userIsMod = chatUtil.isMod(it.userInfo)
                modelSubject.onNext(dataModel)
            }
        }

        // Pub/sub follow events carry the channel id as a string, so the stored numeric id is
        // converted before comparing; events for other channels are ignored.
        initCompositeDisposable += followsManager.getFollowPubSubEvents().subscribe { event ->
            dataModel.channelInfo?.let { channelInfo ->
                if (event.channelId == channelInfo.id.toString()) {
                    onFollowStatusUpdated(channelInfo, event.isFollowing)
                }
            }
        }

        // Subscription changes for other channels are ignored; matching ones update the flag and
        // emit immediately.
        initCompositeDisposable += userSubscriptionsManager.observeSubscriptionStatusChanges()
            .safeSubscribe { subscriptionStatusModel ->
                dataModel.channelInfo?.let { channelInfo ->
                    if (channelInfo.id == subscriptionStatusModel.channelId) {
                        dataModel.userIsSubscribed = subscriptionStatusModel.isSubscribed
                        modelSubject.onNext(dataModel)
                    }
                }
            }
    }

    /**
     * Exposes the subject as a read-only Observable; a late subscriber first receives the most
     * recent state.
     */
    fun observeChatInputModelChanges(): Observable<ChatRestrictionsState> {
        return modelSubject
    }

    /**
     * Disposes all network subscription on the [ChatRestrictionsState] initialization.
     */
    fun onDestroy() {
        // Once disposed, the composite also disposes anything added later, so a followChannel call
        // after this never delivers its result.
        initCompositeDisposable.dispose()
    }

    /**
     * On success the state is marked as following without waiting for a pub/sub follow event;
     * errors are handled inside followChannelOrShowErrorToast.
     */
    fun followChannel(channelInfo: ChannelInfo) {
        initCompositeDisposable += followsManager.followChannelOrShowErrorToast(
            followProperties = FollowProperties(
                channelName = channelInfo.name,
                channelId = channelInfo.id,
                displayName = channelInfo.displayName,
                screenName = screenName,
                source = FollowLocation.ChatRestrictions
            )
        ).async().subscribe {
            onFollowStatusUpdated(channelInfo, true)
        }
    }

    /**
     * Common path for follow changes from the initial fetch, pub/sub events and followChannel.
     */
    private fun onFollowStatusUpdated(
        channelInfo: ChannelInfo,
        isFollowing: Boolean
    ) {
        dataModel.userIsFollowing = isFollowing
        // A follower triggers the followedAt fetch, which emits once the date arrives, so emitting
        // here would send an extra state; non-followers emit right away.
        if (!requiresFollowedAt(channelInfo)) {
            modelSubject.onNext(dataModel)
        }
    }
}
