/*
 * Drives a debug bottom sheet where a tester builds a fake guest-star queue setup and sends it out
 * through debug pub-sub clients. The presenter keeps the settings in an immutable State and swaps
 * in a copy for each toggle or value event from the view. On a push event it reads the latest
 * State and turns it into one queue-info update. The view is inflated only when the chat debug
 * container opens the feature registered by attachViewFactory.
 */
package tv.twitch.android.shared.gueststar

import javax.inject.Inject

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.pubsub.ViewerRemoved
import tv.twitch.android.shared.gueststar.pubsub.GuestStarDebugChannelPubSubClient
import tv.twitch.android.shared.gueststar.pubsub.RequestToJoinDebugPubSubClient
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

class GuestStarDebugPresenter @Inject constructor(
    private val chatDebugContainer: IChatDebugContainer,
    bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val buildConfigUtil: BuildConfigUtil,
    private val debugPrefs: CommunityDebugSharedPreferences,
    private val guestStarDebugChannelPubSubClient: GuestStarDebugChannelPubSubClient,
    private val requestToJoinDebugPubSubClient: RequestToJoinDebugPubSubClient,
    private val viewDelegateFactory: GuestStarDebugViewDelegateFactory,
    private val twitchAccountManager: TwitchAccountManager
) : RxPresenter<GuestStarDebugPresenter.State, GuestStarDebugViewDelegate>() {

    /**
     * Only the event handlers in attach change these fields, so audioOnlyEnabled and
     * minFollowLengthMinutes keep their defaults, false and null. Null numbers are passed to the
     * pub-sub client unchanged.
     */
    data class State(
        val queueStatus: QueueStatus = QueueStatus.OPEN,
        val audioOnlyEnabled: Boolean = false,
        val followersEnabled: Boolean = false,
        val subsEnabled: Boolean = false,
        val viewersRemovedEnabled: Boolean = false,
        val size: Int? = null,
        val minFollowLengthMinutes: Int? = null,
        val minSubscriptionLength: Int? = null
    ) : PresenterState, ViewDelegateState

    init {
        renderViewOnStateChange()
        registerViewFactory(viewDelegateFactory)
        registerBottomSheetWithViewDelegateFactory(viewDelegateFactory, bottomSheetViewDelegate)
        // Seeds a State before any view attaches so that withLatestFrom in attach has a value to
        // pair with from the first event on.
        pushState(State())
    }

    /**
     * Both checks must pass, so in a build without the debug config the preference has no effect.
     */
    fun shouldShowDebug() = buildConfigUtil.isDebugConfigEnabled() && debugPrefs.isGuestStarDebugEnabled()

    override fun attach(viewDelegate: GuestStarDebugViewDelegate) {
        super.attach(viewDelegate)
        // withLatestFrom pairs each view event with the newest State, so each copy builds on the
        // previous change. Without that pairing, toggling subs and then followers would reset one
        // of them. Events that arrive before any State exists are dropped.
        directSubscribe(
            viewDelegate.eventObserver().withLatestFrom(stateObserver()) { event, state -> event to state }
        ) { (event, state) ->
            when (event) {
                is GuestStarDebugViewDelegate.Event.EndClicked -> guestStarDebugChannelPubSubClient.pushEvent()
                is GuestStarDebugViewDelegate.Event.SubsEnabled -> pushState(state.copy(subsEnabled = event.isEnabled))
                is GuestStarDebugViewDelegate.Event.FollowersEnabled -> pushState(state.copy(followersEnabled = event.isEnabled))
                is GuestStarDebugViewDelegate.Event.IsSelfInQueue -> pushState(state.copy(viewersRemovedEnabled = event.isEnabled))
                is GuestStarDebugViewDelegate.Event.SizeUpdated -> pushState(state.copy(size = event.size))
                is GuestStarDebugViewDelegate.Event.QueueStatusSelected -> pushState(state.copy(queueStatus = event.queueStatus))
                is GuestStarDebugViewDelegate.Event.SubscriberLengthUpdated -> pushState(state.copy(minSubscriptionLength = event.minSubscriptionLength))
                is GuestStarDebugViewDelegate.Event.PushQueueInfoUpdate -> {
                    // Sends the current State as a single update, with its fields passed by
                    // position. EndClicked uses a separate client and takes no state.
                    requestToJoinDebugPubSubClient.pushQueueInfoUpdateEvent(
                        state.queueStatus,
                        state.audioOnlyEnabled,
                        state.followersEnabled,
                        state.subsEnabled,
                        state.size,
                        if (state.viewersRemovedEnabled) {
                            // When the IsSelfInQueue toggle is on, the signed-in user's id is sent
                            // as the only removed viewer and fills both id arguments. For example,
                            // user 42 becomes ViewerRemoved("42", false, "42").
                            listOf(
                                ViewerRemoved(
                                    twitchAccountManager.getUserId().toString(),
                                    false,
                                    twitchAccountManager.getUserId().toString()
                                )
                            )
                        } else {
                            // Toggle off sends no removed viewers, not a null list.
                            emptyList<ViewerRemoved>()
                        },
                        emptyList(),
                        state.minFollowLengthMinutes,
                        state.minSubscriptionLength
                    )
                }
            }
        }
    }

    /**
     * Registers the "Guest Star" entry with the chat debug container. The lambda defers inflation
     * until the container asks for the view, so registering creates no view delegate.
     */
    fun attachViewFactory() {
        chatDebugContainer.addFeature(ChatDebugFeature("Guest Star", tv.twitch.android.shared.chat.pub.R.id.guest_star_debug_view) {
            viewDelegateFactory.inflate()
        })
    }
}
