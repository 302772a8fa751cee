/*
 * Runs an onboarding preview where the user steps through recommended live streams one at a time,
 * with player, overlay and chat, and follows or skips each one. attachViewDelegate wires the view
 * and fetches the first batch of streams. Each step then goes through showStream, which tears down
 * the previous stream in detachCurrent and calls setup once the player reports Loaded.
 * currentStreamIndex, maxSeenStreamIndex and streamerList are shared by every navigation path.
 * After ten streams an interstitial dialog offers more. Every exit path pops onboarding and the
 * preview and routes to Following if anything was followed, otherwise to Discover.
 */
package tv.twitch.android.feature.theatre.preview

import android.content.pm.ActivityInfo
import android.text.Html
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.Onboarding
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.DiscoveryRouter
import tv.twitch.android.routing.routers.FollowedRouter
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.chat.ChatDisconnectTiming
import tv.twitch.android.shared.chat.messages.legacy.LiveChatSource
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.events.ChatConnectionEvents
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.onboarding.OnboardingTracker
import tv.twitch.android.shared.player.StreamPlayerState
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.player.network.stream.RecommendedStreamsLocation
import tv.twitch.android.shared.player.overlay.OverlayLayoutConfiguration
import tv.twitch.android.shared.player.overlay.OverlayLayoutEvents
import tv.twitch.android.shared.player.overlay.stream.SingleStreamOverlayPresenter
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.ToastUtil

class PreviewTheatrePresenter @Inject constructor(
    internal val activity: FragmentActivity,
    private val streamPlayerPresenter: SingleStreamPlayerPresenter,
    private val experienceHelper: Experience.Helper,
    private val chatSource: LiveChatSource,
    private val chatConnectionController: ChatConnectionController,
    private val chatTracker: ChatTracker,
    private val toastUtil: ToastUtil,
    private val onboardingTracker: OnboardingTracker,
    private val gamesList: Array<String>?,
    private val followsManager: FollowsManager,
    private val streamOverlayPresenter: SingleStreamOverlayPresenter,
    private val followedRouter: FollowedRouter,
    private val discoveryRouter: DiscoveryRouter,
    private val theatreRouter: TheatreRouter,
    private val onboardingRouter: OnboardingRouter,
    private val dialogRouter: DialogRouter,
    private val streamApi: IStreamApi,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient,
    internal val notificationsPermissionsHelper: INotificationsPermissionsHelper,
    @Named("screenName") private val screenName: String,
    private val backPressManager: BackPressManager,
    private val transitionHelper: TransitionHelper
) : BasePresenter() {

    /**
     * Stream currently on screen; it is set only in setup and cleared at the start of
     * detachCurrent, so it is null while a stream is loading.
     */
    private var stream: StreamModel? = null
    /**
     * Channel of the stream set in setup; it is used to filter chat events and messages and as the
     * follow target.
     */
    private var channel: ChannelModel? = null
    /**
     * Position in streamerList of the stream being shown or loaded; skipStream may briefly drive
     * it to -1 before showNextStream increments it again.
     */
    private var currentStreamIndex = 0
    private var viewDelegate: PreviewTheatreViewDelegate? = null
    /**
     * Highest index shown so far, starting at -1 so detachCurrent can tell that nothing has been
     * shown yet; it is also sent with every tracked surf action.
     */
    private var maxSeenStreamIndex = -1
    /**
     * Streams gathered across all loads, kept in order and without duplicate ids; failing streams
     * are removed by skipStream.
     */
    private val streamerList: MutableList<StreamModel> = ArrayList()
    /**
     * Channels followed in this session, keyed by channel name, so revisiting a stream shows the
     * followed header instead of the follow prompt.
     */
    private val followMap: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * Decides in exit whether the user lands on Following or Discover.
     */
    internal var hasFollowedChannel = false
    private var interstitialShown = false
    /**
     * Subscription to stream up/down and viewer-count pubsub events for the current channel; it is
     * tied to DisposeOn.INACTIVE, so onActive reconnects it.
     */
    private var streamUpdatesDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    private val clickListener = object : PreviewTheatreViewDelegate.ClickListener {
        override fun onFollow() {
            onboardingTracker.trackSurfAction("follow", maxSeenStreamIndex)
            // The follow request runs asynchronously while showNextStream below moves on at once,
            // so the success block updates followMap for a stream that is no longer on screen.
            channel?.let { nonNullChannel ->
                asyncSubscribe(followsManager.followChannelOrShowErrorToast(FollowProperties(
                    channelName = nonNullChannel.name,
                    channelId = nonNullChannel.id,
                    displayName = nonNullChannel.displayName,
                    screenName = screenName,
                    source = FollowLocation.Onboarding
                ))) {
                    // These steps run only after the follow succeeds; a failed follow leaves
                    // followMap and hasFollowedChannel unchanged.
                    notificationsPermissionsHelper.maybeShowPermissionsDialog(activity)
                    followMap[nonNullChannel.name] = true
                    hasFollowedChannel = true
                }
            }
            showNextStream()
        }

        override fun onSkip() {
            onboardingTracker.trackSurfAction("skip", maxSeenStreamIndex)
            showNextStream()
        }

        override fun onExit() {
            onboardingTracker.trackSurfAction("exit_cta", maxSeenStreamIndex)
            exit()
        }

        override fun onNext() {
            onboardingTracker.trackSurfAction("move_r", maxSeenStreamIndex)
            showNextStream()
        }

        override fun goToChannel() {
            onboardingTracker.trackSurfAction("exit_channel", maxSeenStreamIndex)
            // Leaves onboarding like exit, but pushes Following and then opens the full theatre
            // for the current stream on top of it; if no stream is loaded yet, it falls back to
            // the error exit.
            onboardingTracker.finishOnboarding()
            onboardingRouter.popOnboarding(activity)
            theatreRouter.popPreviewTheatre(activity)
            followedRouter.showFollowing(activity, null)

            stream?.let { theatreRouter.show(activity, it, null, navTag = Onboarding) } ?: exitWithError()
        }
    }

    init {
        // Marks playback as preview mode and keeps these short views from being saved as
        // last-watched positions.
        streamPlayerPresenter.setPlayerType(VideoRequestPlayerType.PREVIEW_THEATRE_MODE)
        streamPlayerPresenter.setShouldSaveLastWatchedPosition(false)

        // The overlay and player presenters then receive this presenter's lifecycle events, so
        // their active and inactive states follow the preview screen.
        registerSubPresenterForLifecycleEvents(streamOverlayPresenter)
        registerSubPresenterForLifecycleEvents(streamPlayerPresenter)
    }

    fun attachViewDelegate(delegate: PreviewTheatreViewDelegate) {
        // Registered here and released in onViewDetached, so back presses step back through
        // streams only while a view is attached.
        backPressManager.enableBackPressFor(this) { onBackPressed() }
        // Forces portrait while the preview is shown; onDestroy resets it.
        experienceHelper.setActivityRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        viewDelegate = delegate
        viewDelegate?.setListener(clickListener)

        streamPlayerPresenter.attachViewDelegate(delegate.playerViewDelegate)

        val touchEvents = delegate.playerViewDelegate.userEventsObserver()
        // A confirmed tap on the player toggles the overlay, which starts hidden below.
        directSubscribe(touchEvents.ofType(RxTouchEvent.TapConfirmed::class.java)) {
            streamOverlayPresenter.overlayLayoutController.toggleOverlay()
        }

        streamOverlayPresenter.inflateViewDelegate(delegate.overlayContainer)
        streamOverlayPresenter.overlayLayoutController.hideOverlay()
        streamOverlayPresenter.bindConfiguration(OverlayLayoutConfiguration.PreviewTheatre)
        // Animates the content view for each overlay show or hide event, with a separate
        // transition name for each direction.
        directSubscribe(streamOverlayPresenter.overlayLayoutController.getOverlayLayoutEvents()) { event ->
            when (event) {
                is OverlayLayoutEvents.ShowOverlay -> transitionHelper.beginDelayedTransition(
                    delegate.contentView, tv.twitch.android.feature.theatre.R.string.transition_preview_show_overlay
                )
                is OverlayLayoutEvents.HideOverlay -> transitionHelper.beginDelayedTransition(
                    delegate.contentView, tv.twitch.android.feature.theatre.R.string.transition_preview_hide_overlay
                )
            }
        }

        // Kept for the whole attachment, unlike the INACTIVE-scoped subscriptions in onActive, so
        // chat status messages keep arriving.
        asyncSubscribe(chatConnectionController.observeChatConnectionEvents()) { onChannelStateChanged(it) }

        viewDelegate?.setMessageListAdapter(chatSource.adapter)
        viewDelegate?.showProgress()

        // Starts with a small batch of ten; larger batches are only requested after the
        // interstitial.
        loadStreams(true)
    }

    private fun loadStreams(initialLoad: Boolean) {
        // Buttons stay disabled until setup finishes, which blocks repeated taps while the request
        // is running.
        viewDelegate?.changeClickableState(false)

        // gamesList is only checked for presence; when it is null, the preview exits with the
        // network error toast.
        gamesList?.let { games ->
            asyncSubscribe(
                streamApi.getRecommendedStreams(
                    amount = if (initialLoad) 10 else 100,
                    streamsLocation = RecommendedStreamsLocation.ONBOARDING
                ),
                onSuccess = { streams ->
                    streamerList.addAll(streams.mapNotNull {
                        (it.streamModel as? StreamModel)
                    }.filter { new ->
                        streamerList.none { existing ->
                            existing.id == new.id
                        }
                    })

                    if (streamerList.isEmpty() || currentStreamIndex >= streamerList.size) {
                        // Exits when nothing was loaded, or when a reload after the interstitial
                        // added no stream at currentStreamIndex (for example, all 100 results were
                        // duplicates).
                        exit()
                    } else {
                        showStream(streamerList[currentStreamIndex], true)
                    }
                },
                onError = {
                    exitWithError()
                }
            )
        } ?: exitWithError()
    }

    fun onBackPressed() {
        // At the first stream, back leaves the preview; otherwise it moves to the previous stream.
        if (currentStreamIndex <= 0) {
            theatreRouter.popPreviewTheatre(activity)
        } else {
            onboardingTracker.trackSurfAction("move_l", maxSeenStreamIndex)
            showLastStream()
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        backPressManager.disableBackPressFor(this)
    }

    override fun onActive() {
        super.onActive()

        onboardingTracker.pageview(screenName)
        chatTracker.register()

        // Resumes after returning from inactive: the pubsub subscription was disposed, so it is
        // reconnected, and the player is restarted; before the first stream loads, neither
        // happens.
        stream?.let { safeStreamModel ->
            connectToStreamUpdateEvents(safeStreamModel.channelId.toString())
            streamPlayerPresenter.play()
        }


        asyncSubscribe(chatConnectionController.observeChannelUpdates(), DisposeOn.INACTIVE) {
            onChannelUpdateEvent(it)
        }

        asyncSubscribe(chatConnectionController.observeMessagesReceived(), DisposeOn.INACTIVE) { event ->
            channel?.let { safeChannel ->
                if (event.channelId == safeChannel.id) {
                    // Only messages for the current channel are added, so late messages from a
                    // previously viewed channel are dropped.
                    chatSource.addMessages(
                        index = event.channelId,
                        messageList = event.messages,
                        listener = null,
                        isHistory = false,
                        isDeleted = false,
                        followerEmotes = emptySet(),
                        qnaSessionState = QnaSessionState.NoSession
                    )
                }
            }
        }

        // The preview image covers the player whenever it is not in the Playing state, and it is
        // hidden once playback starts.
        directSubscribe(streamPlayerPresenter.playerPresenterStateFlowable, DisposeOn.INACTIVE) { state ->
            if (state == PlayerPresenterState.Playing) {
                viewDelegate?.hidePlaceholderImage()
            } else {
                stream?.let { viewDelegate?.setPlaceholderImage(it.previewImageURL) }
            }
        }
    }

    private fun onChannelUpdateEvent(events: ChatChannelUpdateEvents) {
        // Only broadcaster info updates carry channel info for the chat tracker; all other update
        // events are ignored.
        val channelInfo = (events as? ChatChannelUpdateEvents.BroadcasterInfoUpdatedEvent)?.channelInfo
        if (channelInfo != null) {
            chatTracker.setChatChannelInfo(channelInfo)
        }
    }

    override fun onInactive() {
        super.onInactive()
        chatTracker.deregister()
    }

    override fun onDestroy() {
        super.onDestroy()
        experienceHelper.resetOrientation()
    }

    /**
     * Called when the player reports Loaded for the requested stream; it makes that stream
     * current, then connects pubsub and chat and binds the view, and finally re-enables clicks.
     */
    private fun setup(stream: StreamModel, isForward: Boolean) {
        this.stream = stream
        channel = stream.channel

        streamPlayerPresenter.play()

        streamOverlayPresenter.updateViewerCount(stream.viewerCount)
        streamOverlayPresenter.overlayLayoutController.showOverlay()

        connectToStreamUpdateEvents(stream.channelId.toString())

        // Clears any chat left over from the previous channel before connecting to the new one.
        chatSource.clearMessages()
        chatTracker.startChatConnect(stream.channelId, stream.channelName)
        chatConnectionController.setActiveChannel(stream.channel, stream.streamType)

        // Channels not yet followed get the follow prompt; followed ones get the followed header,
        // and the bottom navigation is toggled to match.
        val showFollowHeader = followMap[stream.channelName] ?: false
        viewDelegate?.followHeaderText?.text = if (showFollowHeader) {
            Html.fromHtml(
                activity.getString(
                    R.string.preview_followed_header,
                    stream.channelDisplayName
                )
            )
        } else {
            Html.fromHtml(
                activity.getString(
                    R.string.preview_follow_header,
                    stream.channelDisplayName
                )
            )
        }

        viewDelegate?.bindMetadata(stream)
        viewDelegate?.toggleBottomNavigation(showFollowHeader)
        viewDelegate?.hideProgress()
        viewDelegate?.animateStreamIn(isForward)
        viewDelegate?.changeClickableState(true)
    }

    /**
     * detachCurrent runs before maxSeenStreamIndex is updated, so the very first stream is not
     * animated out. A new state subscription is made on every call: Loaded leads to setup, while
     * an error state or a stream error skips the stream.
     */
    private fun showStream(stream: StreamModel, isForward: Boolean) {
        detachCurrent(isForward)

        maxSeenStreamIndex = max(maxSeenStreamIndex, currentStreamIndex)
        streamPlayerPresenter.initialize(stream)
        directSubscribe(streamPlayerPresenter.stateObservable, onNext = { state ->
            when (state) {
                StreamPlayerState.Init -> {
                } // do nothing
                is StreamPlayerState.Loaded -> setup(state.streamModel, isForward)
                is StreamPlayerState.Error -> skipStream()
            }
        }, onError = {
            skipStream()
        })
    }

    /**
     * Stops playback, hides the overlay timer, drops the pubsub subscription and clears chat, and
     * shows progress until the next stream loads.
     */
    private fun detachCurrent(isForward: Boolean) {
        this.stream = null
        streamOverlayPresenter.overlayLayoutController.stopHideTimer()
        viewDelegate?.showProgress()
        streamPlayerPresenter.stop()

        streamUpdatesDisposable?.dispose()

        stream?.let { stream -> chatConnectionController.disconnectWithTiming(stream.channel.id, ChatDisconnectTiming.IMMEDIATE) }
        chatSource.clearMessages()

        // Runs only after at least one stream has been shown.
        if (maxSeenStreamIndex != -1) {
            viewDelegate?.animateStreamOut(isForward)
        }
    }

    private fun showNextStream() {
        viewDelegate?.changeClickableState(false)

        // After the tenth stream (index 9) has been seen, the next forward move opens the
        // interstitial once instead of advancing.
        if (maxSeenStreamIndex == 9 && !interstitialShown) {
            showInterstitial()
            return
        }

        // With no stream after the current index, the finished dialog appears; buttons stay
        // disabled because setup is never reached.
        val stream = streamerList.getOrNull(currentStreamIndex + 1)
        if (stream != null) {
            currentStreamIndex++
            showStream(stream, true)
        } else {
            showFinishedDialog()
        }
    }

    private fun showLastStream() {
        // The previous stream always exists when onBackPressed calls this with an index above 0;
        // the error exit covers any other case.
        streamerList.getOrNull(currentStreamIndex - 1)?.let {
            currentStreamIndex--
            showStream(it, false)
            return
        }
        exitWithError()
    }

    private fun skipStream() {
        // Removing the failed stream shifts its successor into the same slot, so decrementing
        // first makes showNextStream load that successor. For example, with [A, B, C] and B
        // failing at index 1, the list becomes [A, C], the index becomes 0, and C at index 1 is
        // shown next.
        streamerList.removeAt(currentStreamIndex)
        currentStreamIndex--
        showNextStream()
    }

    /**
     * Advances the index past the tenth stream and detaches it before the dialog opens, so
     * Continue either shows the already loaded stream at that index or loads a batch of 100 and
     * shows the first new one.
     */
    private fun showInterstitial() {
        interstitialShown = true
        currentStreamIndex++
        detachCurrent(true)
        viewDelegate?.hideProgress()

        dialogRouter.showTwitchAlertDialog(
            activity = activity,
            title = activity.getString(R.string.preview_interstitial_title),
            subText = Html.fromHtml(
                activity.getString(
                    R.string.preview_interstitial_text
                )
            ),
            primaryAction = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.preview_interstitial_continue), clickListener = { alertDialog ->
                viewDelegate?.showProgress()
                streamerList.getOrNull(currentStreamIndex)?.let {
                    showStream(it, true)
                } ?: loadStreams(false)
                alertDialog.dismiss()
            }),
            secondaryAction = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.preview_interstitial_exit), clickListener = {
                exit()
            }),
            cancelable = false
        )
    }

    /**
     * Shown when no stream follows the current one; its only action leaves the preview.
     */
    private fun showFinishedDialog() {
        dialogRouter.showTwitchAlertDialog(
            activity = activity,
            title = activity.getString(R.string.preview_interstitial_title),
            primaryAction = TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.preview_interstitial_exit),
                clickListener = { alertDialog ->
                    exit()
                    alertDialog.dismiss()
                }),
            cancelable = false
        )
    }

    private fun exitWithError() {
        // Shown for failed loads, a missing gamesList, or a failed return to a previous stream or
        // a missing stream on go-to-channel.
        toastUtil.showToast(R.string.network_error)
        exit()
    }

    private fun exit() {
        onboardingTracker.finishOnboarding()
        onboardingRouter.popOnboarding(activity)
        theatreRouter.popPreviewTheatre(activity)
        // One successful follow anywhere in the session sends the user to Following instead of
        // Discover.
        if (hasFollowedChannel) {
            followedRouter.showFollowing(activity, null)
        } else {
            discoveryRouter.showDiscover(activity)
        }
    }

    private fun onChannelStateChanged(events: ChatConnectionEvents) {
        channel?.let { safeChannel ->
            if (safeChannel.id != events.channelId) {
                return
            }

            val statusText: String? = when (events) {
                is ChatConnectionEvents.ChatConnectingEvent -> activity.getString(
                    if (chatConnectionController.hasBeenConnected(events.channelId)) {
                        R.string.chat_reconnecting
                    } else {
                        R.string.chat_connecting
                    }
                )
                is ChatConnectionEvents.ChatConnectedEvent -> activity.getString(R.string.chat_connected)
                is ChatConnectionEvents.ChatDisconnectedEvent -> activity.getString(R.string.chat_disconnected)
                is ChatConnectionEvents.ChatAlreadyConnectedEvent,
                is ChatConnectionEvents.ChatDisconnectingEvent,
                is ChatConnectionEvents.ChatDisconnectedAfterAuthRefreshEvent -> null
            }
            // Events mapped to null add no system message to the chat list.
            statusText?.let { chatSource.addSystemMessage(it, true) }

        }
    }

    private fun connectToStreamUpdateEvents(channelId: String) {
        // A stream going offline moves on to the next stream as if skipped, and viewer counts
        // update the overlay live.
        streamUpdatesDisposable = streamUpdatePubSubClient.streamUpdates(channelId).safeSubscribe { event ->
            when (event) {
                is StreamUpdatePubSubEvent.StreamDownEvent -> showNextStream()
                is StreamUpdatePubSubEvent.StreamViewerCountChangedEvent -> streamOverlayPresenter.updateViewerCount(event.viewerCount)
                is StreamUpdatePubSubEvent.StreamUpEvent,
                is StreamUpdatePubSubEvent.StreamReceivedWatchPartyUpdateEvent -> {
                } // Ignore these events
            }
        }
    }

    companion object
}
