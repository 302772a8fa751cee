/*
 * Coordinates a theatre-mode video screen by tying one PlayerCoordinatorViewDelegate to the player
 * presenter, overlay controller, metadata coordinator, chat overlay, subscription,
 * picture-in-picture and cast components; subclasses supply play, createClip and
 * onPlayerPopoutRequested. A view is pushed into a BehaviorSubject, critical UI binds as soon as
 * it arrives, non-critical UI binds once a delayed observer emits, and keyboard and cast wiring
 * follows the presenter's active state. Every player mode switch goes through onPlayerModeChanged,
 * which tells the player presenter, publishes the mode and asks the view to relayout. Manifest and
 * player-state streams are subscribed in onActive and disposed in onInactive, and their failures
 * become player error UI. Touch, overlay and external request streams become landscape chat
 * toggles, overlay visibility changes and CoordinatorEvent emissions that other components
 * observe.
 */
package tv.twitch.android.feature.theatre.common

import android.content.Intent
import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

import com.google.android.gms.cast.framework.Session
import com.google.android.material.bottomsheet.BottomSheetBehavior

import dagger.Lazy

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.Locale

import javax.inject.Named
import javax.inject.Provider

import kotlin.Pair

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.activities.permissions.PermissionHelperWrapper
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.clip.editor.editor_panel.ClipEditorPanelPresenter
import tv.twitch.android.feature.theatre.LandscapeChatLayoutController
import tv.twitch.android.feature.theatre.ModelTheatreModeTracker
import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator
import tv.twitch.android.feature.theatre.debug.VideoDebugListPresenter
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorPresenter
import tv.twitch.android.feature.theatre.metadata.MetadataViewEvent
import tv.twitch.android.feature.theatre.metadata.VideoMetadataModel
import tv.twitch.android.feature.theatre.pub.DraggableState
import tv.twitch.android.feature.theatre.pub.DraggableStateProvider
import tv.twitch.android.models.MetadataLayoutState
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatVisibility
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniPlayerMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.ads.AdsVodPlayerPresenter
import tv.twitch.android.shared.ads.pub.TheatreAdsState
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.chat.ChatVisibilityStatus
import tv.twitch.android.shared.chat.settings.tracking.ChatSettingsTracker
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.chromecast.SessionManagerListenerImpl
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosureBottomSheetPresenter
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.pip.NativePictureInPicturePresenter
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.pip.tracker.PictureInPictureTracker
import tv.twitch.android.shared.player.LandscapeChatHelper
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.player.WindowFocusObserver
import tv.twitch.android.shared.player.core.PlayerException
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.overlay.OverlayLayoutController
import tv.twitch.android.shared.player.overlay.OverlayLayoutEvents
import tv.twitch.android.shared.player.overlay.PlayerOverlayEvents
import tv.twitch.android.shared.player.presenters.ClipPlayerPresenter
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.presenters.SeekablePlayerPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.trackers.LegacyPlayerSizeProvider
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.preferences.RatingBannerPreferencesFile
import tv.twitch.android.shared.preferences.RecentlyWatchedPreferencesFile
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.preferences.VideoDebugConfig
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

/**
 * Subclasses must implement play, createClip and onPlayerPopoutRequested; the open hooks further
 * down default to doing nothing or returning false. The input method wrapper, permission helper
 * and Experience have default arguments, and the permission helper's default is built from the
 * same activity passed first.
 */
abstract class PlayerCoordinatorPresenter(
    internal val activity: FragmentActivity,
    val playerPresenter: PlayerPresenter,
    internal val overlayLayoutController: OverlayLayoutController,
    private val overlayEvents: Flowable<PlayerOverlayEvents>,
    internal val metadataCoordinatorPresenter: MetadataCoordinatorPresenter,
    private val chromecastHelper: ChromecastHelper,
    private val playerOverlayTracker: PlayerOverlayTracker,
    private val theatreModeTracker: TheatreModeTracker,
    private val modelTheatreModeTracker: ModelTheatreModeTracker,
    private val chatSettingsTracker: ChatSettingsTracker,
    private val pipTracker: PictureInPictureTracker,
    private val videoQualityPreferences: VideoQualityPreferences,
    private val fragmentRouter: IFragmentRouter,
    private val playerRouter: PlayerRouter,
    private val inputMethodManager: InputMethodManagerWrapper = InputMethodManagerWrapper(),
    private val keyboardStateProvider: KeyboardStateProvider,
    private val permissionHelperWrapper: PermissionHelperWrapper = PermissionHelperWrapper(activity),
    private val experience: Experience = Experience.getInstance(),
    private val chatOverlayPresenter: ChatOverlayPresenter,
    private val subscriptionPresenter: ITheatreSubscriptionPresenter?,
    userSubscriptionsManager: IUserSubscriptionsManager,
    private val clipEditorPanelPresenterLazy: Lazy<ClipEditorPanelPresenter>,
    private val persistentBannerProvider: PrimaryFragmentActivityBannerProvider,
    private val playerVisibilityNotifier: PlayerVisibilityNotifier,
    private val ratingBannerPreferencesFile: RatingBannerPreferencesFile,
    private val recentlyWatchedPreferencesFile: RecentlyWatchedPreferencesFile,
    private val videoDebugConfig: VideoDebugConfig,
    private val videoDebugListPresenter: Lazy<VideoDebugListPresenter>,
    private val nativePipPresenter: NativePictureInPicturePresenter,
    private val pipSettings: PictureInPictureSettings,
    internal val streamSettingsPresenterProvider: Provider<StreamSettingsPresenter>,
    @param:Named private val trackDeeplinkLatency: Boolean,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val landscapeChatHelper: LandscapeChatHelper,
    private val chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
    private val viewStateUpdater: PlayerCoordinatorViewStateUpdater,
    private val playableChannelFollowingStatusProvider: PlayableChannelFollowingStatusProvider,
    private val theatreCoordinatorViewFactory: TheatreCoordinatorViewFactory,
    private val playerModeUpdater: DataUpdater<PlayerMode>,
    private val theatreCoordinatorEventUpdater: DataUpdater<TheatreCoordinatorEvent>,
    private val theatreCoordinatorRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    private val pipPreTransitionUpdater: DataUpdater<Unit>,
    private val playerModeProvider: PlayerModeProvider,
    private val chatVisibilityUpdater: DataUpdater<ChatVisibility>,
    private val chatChannelModelUpdater: DataUpdater<ChannelModel>,
    private val matureContentDisclosureBottomSheetPresenter: MatureContentDisclosureBottomSheetPresenter,
    private val overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    private val legacyPlayerSizeProvider: LegacyPlayerSizeProvider,
    private val transitionHelper: TransitionHelper,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) : BasePresenter(), TheatreCoordinator, WindowFocusObserver {

    // Built on first access. The create-clip listener retries a clip at the offset the panel
    // hands back. The bottom sheet is only registered if a view delegate is already
    // attached when this is first touched; an access before onViewAttached leaves it unregistered.
    internal val clipEditorPanelPresenter by lazy { clipEditorPanelPresenterLazy.get().apply {
        // Set inside the lazy initializer, so the listener is attached once per coordinator and
        // before the panel is registered for lifecycle events on the line below.
        createClipListener = PlayerCoordinatorClipEditorCreateClipListener(this@PlayerCoordinatorPresenter)

        playerCoordinatorViewDelegate?.bottomSheetViewDelegate?.let { registerBottomSheet(it) }
        // Because the panel is created lazily, it only starts receiving this presenter's lifecycle
        // events from its first access onward, not from construction.
        this@PlayerCoordinatorPresenter.registerSubPresenterForLifecycleEvents(this)
    }}
    // Built lazily from the provider like the clip panel, but registered for lifecycle events
    // before the bottom sheet; the bottom sheet is registered only if a view delegate is already
    // attached on first access.
    internal val streamSettingsPresenter: StreamSettingsPresenter by lazy {
        streamSettingsPresenterProvider.get().apply {
            this@PlayerCoordinatorPresenter.registerSubPresenterForLifecycleEvents(this)
            playerCoordinatorViewDelegate?.bottomSheetViewDelegate?.let {
                registerBottomSheet(it)
            }
        }
    }

    // Every non-null assignment is forwarded to the chat channel updater. Assigning null clears
    // the field but pushes nothing, so chat keeps the last channel. The field is also read for
    // subscription matching, fling tracking, deeplink latency and minutes-watched tracking.
    internal var channelModel: ChannelModel? = null
        set(value) {
            field = value

            if (value != null) {
                chatChannelModelUpdater.pushUpdate(value)
            }
        }

    // Written only from a successful manifest response in onActive; an error response leaves the
    // previous value in place.
    internal var manifest: ManifestModel? = null
    // Kept so onInactive can dispose the manifest subscription that onActive creates; each
    // onActive overwrites it with a new subscription.
    private var manifestDisposable: Disposable? = null
    // Assigned only in onViewAttached and not cleared on detach, so it is null until the first
    // view exists; that is why almost every use below goes through a null-checked call.
    internal var playerCoordinatorViewDelegate: PlayerCoordinatorViewDelegate? = null
        private set
    // Counterpart of manifestDisposable for the player-state stream; created in onActive and
    // disposed in onInactive.
    private var playerStateDisposable: Disposable? = null
    // A BehaviorSubject replays its latest view to new subscribers, so the streams built in init
    // still get a view attached later, and each new attach moves the switchMap-based streams over
    // to that view.
    private val viewAttachedSubject = BehaviorSubject.create<PlayerCoordinatorViewDelegate>()
    // A PublishSubject keeps no history: events emitted before anyone subscribes are lost.
    // eventsObserver exposes it with LATEST backpressure.
    private val coordinatorEventObserver = PublishSubject.create<CoordinatorEvent>()
    // Seeded with the orientation at construction and refreshed in onConfigurationChanged; the VOD
    // and clip chat-mode metadata stream combines it with chat visibility.
    private val isLandscapeObserver =
        StateObserver<Boolean>().apply { pushState(experience.isLandscapeMode(activity)) }
    // Starts false and is only ever pushed true by triggerUiReady; nothing in this class sets it
    // back to false.
    private val theatreUiReadyStateObserver = StateObserver<Boolean>().apply { pushState(false) }

    init {
        // Lets the shared size provider ask this coordinator for its current PlayerSize on demand;
        // onDestroy sets the getter back to null so the provider stops calling into a destroyed
        // presenter.
        legacyPlayerSizeProvider.playerSizeGetter = { getPlayerSize() }
        // The player presenter is registered as an internal object, while the presenters on the
        // next call are registered as sub-presenters; both calls happen in the constructor, before
        // any view is attached.
        registerInternalObjectForLifecycleEvents(playerPresenter)
        registerSubPresentersForLifecycleEvents(
            metadataCoordinatorPresenter,
            chatOverlayPresenter,
            nativePipPresenter,
            matureContentDisclosureBottomSheetPresenter
        )
        // The subscription presenter is optional; when it is null, subscription lifecycle
        // registration, product loading, overlays and popout checks are all skipped.
        subscriptionPresenter?.let {
            registerInternalObjectForLifecycleEvents(it)
        }
        // Only a change whose channelId equals the id of the channel in channelModel reaches
        // onUserSubscriptionChanged; while channelModel is null, every change is ignored.
        directSubscribe(
            userSubscriptionsManager.observeSubscriptionStatusChanges(),
            onNext = {
                channelModel?.let { channel ->
                    // If we've changed subscription status for the same channel that this
                    // presenter is playing, notify the subclass.
                    if (it.channelId == channel.id) {
                        onUserSubscriptionChanged(it.isSubscribed)
                    }
                }
            }
        )
        // Subscriptions are set up in the constructor, before a view exists; the BehaviorSubject
        // delivers the view whenever onViewAttached later runs.
        subscribeToViewAttachedObserver()
        // Acts only when the player presenter is a VOD or clip presenter; any other presenter gets
        // no chat-mode metadata pushes from this class.
        updateChatModeMetadataForVodAndClips()
    }

    // The whole player UI is attached to a view
    internal fun viewAttachedObserverImmediate(): Flowable<PlayerCoordinatorViewDelegate> = viewAttachedSubject.flow()

    // switchMap drops the pending delay of an earlier view when a new one is attached, so
    // non-critical UI is only inflated for the latest view.
    internal fun viewAttachedObserverDelayed(): Flowable<PlayerCoordinatorViewDelegate> = viewAttachedObserverImmediate()
        .switchMap { PlayerCoordinatorViewAttachedObserverDelayed(it) }

    // Sets up three view-driven subscriptions: immediate critical binding, delayed non-critical
    // binding, and active-state wiring for the current view.
    private fun subscribeToViewAttachedObserver() {
        // Immediately inflate the critical UI
        directSubscribe(viewAttachedObserverImmediate(), onNext = {
            inflateAndBindCriticalUI(it)
        })

        // Inflate the non-critical UI once the delayed observer emits
        directSubscribe(viewAttachedObserverDelayed(), onNext = {
            inflateAndBindNonCriticalUI(it)
        })

        // Pairs the latest view with every active-state emission. switchMap restarts the inner
        // stream on each new view, so the added or removed keyboard listener is always the current
        // view's own listener.
        directSubscribe(
            viewAttachedObserverImmediate().switchMap { view ->
                onActiveObserver().map {
                    view to it
                }
            },
            onNext = { (view, active) ->
                if (active) {
                    // While active, the cast mode is reconciled on each activation, and the chat
                    // button is restored from the saved landscape chat mode, so they reflect
                    // changes made while inactive.
                    keyboardStateProvider.addListener(view.keyboardListener)
                    updateChromecastModeIfNeeded()
                    overlayLayoutController.setChatButtonState(theatreLayoutPreferences.getLandscapeChatMode().isLandscapeChatVisible())
                } else {
                    // Removing the listener on inactive pairs with the add above, so keyboard
                    // changes are not delivered to this view while the presenter is inactive.
                    keyboardStateProvider.removeListener(view.keyboardListener)
                }
            })
    }

    // The field is set before the subject emits, so subscribers that read
    // playerCoordinatorViewDelegate during inflation already see the new view. Subclasses
    // overriding this must call super for any binding to happen.
    open fun onViewAttached(coordinatorViewDelegate: PlayerCoordinatorViewDelegate) {
        playerCoordinatorViewDelegate = coordinatorViewDelegate
        viewAttachedSubject.onNext(coordinatorViewDelegate)
    }

    // The factory builds the delegate, the delegate is moved into the given container, and only
    // then is it attached, so critical binding runs against a view that is already in the
    // hierarchy.
    override fun createAndAttachViewToContainer(container: ViewGroup): BaseViewDelegate {
        val delegate = theatreCoordinatorViewFactory.createPlayerViewDelegate(container).apply {
            removeFromParentAndAddTo(container)
        }
        onViewAttached(delegate)

        return delegate
    }

    private fun attachPlayerView(delegate: PlayerCoordinatorViewDelegate) {
        // The player view is attached with the NORMAL request type; onPictureInPictureModeChanged
        // later switches it between PIP and NORMAL.
        playerPresenter.attachViewDelegate(delegate.playerViewDelegate)
        playerPresenter.setPlayerType(VideoRequestPlayerType.NORMAL)
        registerPlayerTouchEvents(delegate.playerViewDelegate)
        nativePipPresenter.attach(delegate.playerViewDelegate)

        // Translates ChatVisibilityChanged coordinator events, which setLandscapeChatVisibility
        // emits, into Visible or NotVisible on the shared chat visibility updater.
        directSubscribe(eventsObserver().ofType(CoordinatorEvent.ChatVisibilityChanged::class.java),
            onNext = {
                chatVisibilityUpdater.pushUpdate(
                    if (it.visible) ChatVisibility.Visible else ChatVisibility.NotVisible
                )
            })
    }

    // Receives layout changes from the view's landscape chat controller and turns them into
    // coordinator events, overlay button changes and view-state updates.
    private val landscapeChatCallback =
        object : LandscapeChatLayoutController.Callback {
            override fun onSplitLayoutChanged(isSplitLayoutEnabled: Boolean) {
                // The split-layout event is emitted in both orientations, but the chat width is
                // pushed only in landscape: split gives LANDSCAPE_50, otherwise LANDSCAPE_30.
                // Portrait width is set in onConfigurationChanged instead.
                coordinatorEventObserver.onNext(CoordinatorEvent.SplitLayoutEnabled(isSplitLayoutEnabled))
                if (experience.isLandscapeMode(activity)) {
                    chatWidgetVisibilityObserver.pushChatWidthExperience(
                        if (isSplitLayoutEnabled) {
                            ChatWidthExperience.LANDSCAPE_50
                        } else {
                            ChatWidthExperience.LANDSCAPE_30
                        }
                    )
                }
            }

            override fun onChatModeChanged(isLetterBoxChat: Boolean) {
                // The letterbox flag from the controller decides which fullscreen icon the overlay
                // shows.
                overlayLayoutController.setFullscreenIconForCanExpandState(isLetterBoxChat)
            }

            override fun onLandscapeChatAvailabilityChanged(isAvailable: Boolean) {
                experience.isLandscapeMode(activity)
                // Chat availability drives only the visibility of the chat button; its pressed
                // state is set separately through setChatButtonState.
                overlayLayoutController.setChatButtonVisible(isAvailable)
            }

            override fun onChatVisibilityChanged(isChatVisible: Boolean) {
                // The fullscreen button is shown only while chat is visible. The view-state update
                // is also what the chat visibility mapper in updateChatModeMetadataForVodAndClips
                // reads.
                overlayLayoutController.setFullscreenButtonVisible(isChatVisible)
                viewStateUpdater.pushStateUpdate(
                    PlayerCoordinatorViewUpdateEvent.ChatVisibilityUpdated(
                        isChatVisible
                    )
                )
            }
        }

    // Critical binding. Callbacks are installed first so events raised while the rest binds find
    // them. triggerUiReady runs here, so theatreUiReadyObserver reports ready as soon as a view is
    // bound rather than on first frame.
    private fun inflateAndBindCriticalUI(delegate: PlayerCoordinatorViewDelegate) {
        delegate.landscapeChatController.setCallback(landscapeChatCallback)
        delegate.setCallbacks(coordinatorViewDelegateCallbacks)
        triggerUiReady()
        attachPlayerView(delegate)
        metadataCoordinatorPresenter.attach(delegate.metadataCoordinatorViewDelegate)
        // The overlay and external request subscriptions are made per attached view, and the
        // overlay handlers act on this delegate.
        subscribeToOverlayEvents(delegate)
        subscribeToExternalCoordinatorRequests()
        registerBottomSheetListener(delegate)

        // Keyboard or bottom-widget visibility reported by the view is forwarded unchanged as a
        // coordinator event.
        delegate.onKeyboardVisibilityChanged = { visible ->
            coordinatorEventObserver.onNext(CoordinatorEvent.KeyboardOrBottomWidgetVisibilityChanged(visible))
        }
    }

    // Non-critical binding, reached only after the delayed attach observer emits for this view.
    private fun inflateAndBindNonCriticalUI(delegate: PlayerCoordinatorViewDelegate) {
        subscriptionPresenter?.inflateViewDelegate()
        // Subscription presenter events are routed to the overlay helpers at the end of the class:
        // Shown displays, Hidden removes, and LayoutChanged hides and then shows again with the
        // new info.
        subscriptionPresenter?.eventObserver?.let { eventObserver ->
            directSubscribe(eventObserver, onNext = { event ->
                when (event) {
                    is ITheatreSubscriptionPresenter.Event.Shown ->
                        showSubscriptionOverlay(delegate, event.viewInfo)

                    is ITheatreSubscriptionPresenter.Event.Hidden ->
                        hideSubscriptionOverlay(delegate)

                    is ITheatreSubscriptionPresenter.Event.LayoutChanged ->
                        refreshSubscriptionOverlay(delegate, event.viewInfo)
                }
            })
        }

        //Banner and chat overlay subviews
        persistentBannerProvider.handleBannerChatMargin(false)
        // The chat overlay gets its container from the view here, and its visibility changes are
        // then reported back to whichever view is current, not necessarily the delegate passed in.
        chatOverlayPresenter.attachChatOverlayContainer(delegate.chatOverlayViewContainer)
        directSubscribe(
            chatOverlayPresenter.eventsObserver()
                .ofType(ChatOverlayPresenter.Event.OverlayVisibilityChanged::class.java),
            onNext = {
                playerCoordinatorViewDelegate?.onChatOverlayVisibilityChanged(
                    it.isVisible
                )
            }
        )

        //Video Debug Panel Subview
        if (videoDebugConfig.shouldShowVideoDebugPanel()) {
            // The Lazy is resolved only when the debug panel is enabled, so the debug presenter is
            // not created otherwise; it is then registered for lifecycle events and given its
            // container.
            videoDebugListPresenter.get().apply {
                this@PlayerCoordinatorPresenter.registerSubPresenterForLifecycleEvents(this)

                setViewDelegateContainer(delegate.debugPanelContainer)
                // The debug list is fed the player's manifest stream together with the player mode
                // stream.
                bind(playerPresenter.manifestObservable, playerModeProvider.playerModeObserver())
            }
        }

        //MatureContent Bottomsheet
        matureContentDisclosureBottomSheetPresenter.registerBottomSheet(delegate.bottomSheetViewDelegate)
    }

    // Called from the Finished player state with the player's looping flag.
    internal open fun onVideoFinished(loopingPlayback: Boolean) {
        // no-op, overridden by subclasses if relevant
    }

    // Called from the constructor's subscription-status stream, only when the change is for the
    // channel currently held in channelModel.
    internal open fun onUserSubscriptionChanged(isSubscribed: Boolean) {
        // no-op, overridden by subclasses if relevant
    }

    // Emits false until triggerUiReady is first called, then true; as a state stream, a late
    // subscriber receives the latest value.
    override fun theatreUiReadyObserver(): Flowable<Boolean> = theatreUiReadyStateObserver.stateObserver()

    // A null model is ignored; otherwise only its id, name and display name are passed on to load
    // subscription products.
    protected fun setChannelForSubscriptions(model: ChannelModel?) {
        model?.let {
            subscriptionPresenter?.loadSubscriptionProducts(
                SubscriptionChannelModel(
                    it.id,
                    it.name,
                    it.displayName
                )
            )
        }
    }

    // The orientation state is refreshed before the view handles the change. Only portrait resets
    // the chat width here; landscape widths come from the split-layout callback.
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        isLandscapeObserver.pushState(experience.isLandscapeMode(activity))

        playerCoordinatorViewDelegate?.onConfigurationChanged()

        if (!experience.isLandscapeMode(activity)) {
            chatWidgetVisibilityObserver.pushChatWidthExperience(ChatWidthExperience.PORTRAIT)
        }
    }

    // Wiring made here is undone in onInactive: the cast session listener, both disposables and
    // the minutes-watched listener.
    override fun onActive() {
        super.onActive()
        chromecastHelper.addSessionManagerListener(mSessionManagerListener)

        // Success stores the manifest model. An error hides the progress bar and placeholder
        // first, so the error UI is not covered by loading UI. Errors from the stream itself go to
        // PlayerCoordinatorErrorLogger.
        manifestDisposable = playerPresenter.manifestObservable.subscribe({
            when (it) {
                is ManifestResponse.Success -> manifest = it.model
                is ManifestResponse.Error -> {
                    // Hide the loading UI before showing the error
                    playerCoordinatorViewDelegate?.hideProgressBar()
                    playerCoordinatorViewDelegate?.hidePlaceholderThumbnail()
                    when (it.error) {
                        // Missing entitlements go through the overridable maybeShowSubOnlyErrorUi;
                        // every other manifest error is shown through the manifest-specific error
                        // UI.
                        ManifestError.UNAUTHORIZED_ENTITLEMENTS -> maybeShowSubOnlyErrorUi()
                        else -> showPlayerErrorUI(it.error)
                    }
                }
            }
        }, PlayerCoordinatorErrorLogger)

        // Maps each player state to progress bar visibility. FirstPlay also marks playback ready,
        // Finished calls the subclass hook, and Error picks an error message.
        playerStateDisposable = playerPresenter.playerPresenterStateFlowable.safeSubscribe {
            when (it) {
                is PlayerPresenterState.Loading -> {
                    // Only Loading shows the progress bar; every other state hides it.
                    playerCoordinatorViewDelegate?.showProgressBar()
                }
                is PlayerPresenterState.FirstPlay -> {
                    playerCoordinatorViewDelegate?.hideProgressBar()
                    // First frame clears the error frame, marks the UI ready, hides the
                    // placeholder and optionally tracks deeplink latency.
                    onBroadcastPlaybackReady()
                }
                is PlayerPresenterState.Unloaded,
                is PlayerPresenterState.Playing,
                is PlayerPresenterState.Paused,
                is PlayerPresenterState.Stopped -> {
                    playerCoordinatorViewDelegate?.hideProgressBar()
                }
                is PlayerPresenterState.Finished -> {
                    playerCoordinatorViewDelegate?.hideProgressBar()
                    // The looping flag is passed through so subclasses can tell a looping finish
                    // from a final one.
                    onVideoFinished(it.loopingPlayback)
                }
                is PlayerPresenterState.Error -> {
                    playerCoordinatorViewDelegate?.hideProgressBar()
                    // The placeholder is hidden as well as the progress bar, so the error UI is
                    // not covered by the thumbnail.
                    playerCoordinatorViewDelegate?.hidePlaceholderThumbnail()

                    when {
                        // Network failures get a tap-to-retry message. For the underlying player
                        // library's exception, the message decides between the DRM string and a
                        // generic one; anything else gets the generic unexpected error.
                        it.exception is PlayerException.Network ->
                            showPlayerErrorUI(
                                errorMessage = R.string.network_error_tap_to_retry
                            )
                        it.exception is com.amazonaws.ivs.player.PlayerException -> {
                            val playerException =
                                it.exception as com.amazonaws.ivs.player.PlayerException
                            // Lowercasing with Locale.ROOT keeps the keyword match independent of
                            // the device locale, where rules such as Turkish dotted and dotless i
                            // could otherwise break it.
                            if (playerException.errorMessage.lowercase(Locale.ROOT)
                                    .contains("widevine")
                            ) {
                                showPlayerErrorUI(errorMessage = R.string.usher_drm_generic)
                            } else {
                                showPlayerErrorUI(errorMessage = R.string.unexpected_error)
                            }
                        }
                        else -> showPlayerErrorUI(errorMessage = R.string.unexpected_error)
                    }
                }
            }
        }

        // A page view is tracked on every activation: with the following status when the lookup
        // succeeds, and without it when the lookup fails.
        asyncSubscribe(
            playableChannelFollowingStatusProvider.getFollowingStatus(),
            onSuccess = {
                modelTheatreModeTracker.trackPageViewed(it)
            },
            onError = {
                modelTheatreModeTracker.trackPageViewed()
            })

        // Deregistered in onInactive, so minutes-watched properties are only contributed while
        // active.
        theatreModeTracker.registerMinutesWatchedListener(minutesWatchedListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the getter installed in init so the shared size provider no longer calls into
        // this presenter after destruction.
        legacyPlayerSizeProvider.playerSizeGetter = null
    }

    // Handles overlay button events for one view delegate and, separately, reacts to overlay show
    // and hide layout changes.
    private fun subscribeToOverlayEvents(delegate: PlayerCoordinatorViewDelegate) {
        directSubscribe(overlayEvents, onNext = {
            when (it) {
                is PlayerOverlayEvents.ShowChat -> {
                    // The tracking label reflects the state before the toggle: if landscape chat
                    // is currently visible, the click is logged as hide_chat_button.
                    playerOverlayTracker.trackPlayerButtonClicked(
                        if (theatreLayoutPreferences.getLandscapeChatMode().isLandscapeChatVisible()) {
                            HIDE_CHAT
                        } else {
                            SHOW_CHAT
                        }
                    )
                    toggleLandscapeChatView()
                }

                is PlayerOverlayEvents.ChatVisibilityUpdated -> {
                    // Re-applies the stored landscape chat mode's visibility without changing the
                    // preference.
                    setLandscapeChatVisibility(theatreLayoutPreferences.getLandscapeChatMode().isLandscapeChatVisible())
                }

                is PlayerOverlayEvents.ExpandVideo -> {
                    // Logged from the state before the change. The preference stores the inverse
                    // of the current letterbox state, which is then applied; for example,
                    // letterboxed true gives isVideoExpanded false and
                    // setLandscapeChatMode(false).
                    playerOverlayTracker.trackPlayerButtonClicked(
                        if (delegate.landscapeChatController.isLetterBoxedChat()) {
                            DISABLE_LETTERBOX_MODE
                        } else {
                            ENABLE_LETTERBOX_MODE
                        }
                    )
                    theatreLayoutPreferences.isVideoExpanded = !delegate.landscapeChatController.isLetterBoxedChat()
                    delegate.landscapeChatController
                        .setLandscapeChatMode(theatreLayoutPreferences.isVideoExpanded)
                }

                is PlayerOverlayEvents.VideoExpandedUpdated -> {
                    // Re-applies the stored preference from outside, passing its negation to the
                    // controller.
                    delegate.landscapeChatController
                        .setLandscapeChatMode(!theatreLayoutPreferences.isVideoExpanded)
                }

                is PlayerOverlayEvents.PlayerModeToggle -> {
                    // Always switches to VIDEO_AND_CHAT whatever the current mode, and then
                    // requests the "auto" quality through the view's callbacks. When those
                    // callbacks are null, the mode still changes but no settings request is made.
                    val newMode = PlayerMode.VIDEO_AND_CHAT
                    onPlayerModeChanged(newMode)
                    delegate.callbacks?.onStreamSettingsChangeRequested(
                        newMode,
                        "auto"
                    )
                }

                is PlayerOverlayEvents.VideoDebugInfo -> {
                    // Repeats the config check, so the debug presenter is never created just to
                    // toggle it while the panel is disabled.
                    if (videoDebugConfig.shouldShowVideoDebugPanel()) {
                        videoDebugListPresenter.get().apply {
                            toggleVisibility()
                        }
                    }
                }
                is PlayerOverlayEvents.Subscribe -> onSubscribeButtonClicked(
                    pageType = it.pageType,
                    metadata = it.subscribeButtonTrackingMetadata
                )
                // These events are ignored by this coordinator.
                PlayerOverlayEvents.Back,
                PlayerOverlayEvents.ViewCount,
                PlayerOverlayEvents.Share,
                PlayerOverlayEvents.Settings,
                PlayerOverlayEvents.CreateClip,
                PlayerOverlayEvents.StreamSelector,
                PlayerOverlayEvents.Refresh,
                is PlayerOverlayEvents.ChangeOrientation,
                is PlayerOverlayEvents.Chromecast -> {
                    // no-op
                }
            }
        })

        // combineLatest emits only after both the layout stream and the guest-star bar stream have
        // emitted once, then again on each change of either, so callout constraints always use
        // both latest values.
        directSubscribe(
            Flowable.combineLatest(
                overlayLayoutController.getOverlayLayoutEvents(),
                metadataCoordinatorPresenter.observeGuestStarMetadataBar(),
                BiFunction<OverlayLayoutEvents, Boolean, Pair<OverlayLayoutEvents, Boolean>> { layout, guestStarVisible ->
                    Pair(layout, guestStarVisible)
                }),
            onNext = { (overlayLayoutEvent, guestStarMetadataVisible) ->
                playerCoordinatorViewDelegate?.maybeUpdatePrivateCalloutConstraints(
                    overlayLayoutEvent,
                    guestStarMetadataVisible
                )
                when (overlayLayoutEvent) {
                    OverlayLayoutEvents.ShowOverlay -> {
                        // The delayed transition starts before the visibility changes below, so
                        // those changes animate. The muted text is hidden whenever the overlay is
                        // shown.
                        transitionHelper.beginDelayedTransition(
                            delegate.contentView,
                            tv.twitch.android.feature.theatre.R.string.transition_theatre_show_overlay
                        )
                        metadataCoordinatorPresenter.onShowOverlay()
                        delegate.mutedText.visibility = View.GONE
                    }
                    OverlayLayoutEvents.HideOverlay -> {
                        // Skip transition if the player is showing PIP mode.
                        if (playerModeProvider.getActivePlayerMode() != PlayerMode.PICTURE_IN_PICTURE) {
                            // Immersive mode is set up only when the hide transition ends. In
                            // picture-in-picture there is no transition, so immersive is not set
                            // up from here, while the metadata is still hidden in every mode.
                            transitionHelper.beginDelayedTransition(
                                delegate.contentView,
                                tv.twitch.android.feature.theatre.R.string.transition_theatre_hide_overlay,
                                object : TransitionListenerAdapter() {
                                    override fun onTransitionEnd(transition: Transition) {
                                        playerCoordinatorViewDelegate?.setupImmersiveModeIfNeeded()
                                    }
                                }
                            )
                        }
                        metadataCoordinatorPresenter.onHideOverlay()
                    }
                }

            }
        )
    }

    // Turns requests from other components into overlay, bottom sheet and playback actions;
    // requests not handled here are ignored.
    private fun subscribeToExternalCoordinatorRequests() {
        directSubscribe(theatreCoordinatorRequestProvider.dataObserver(), onNext = {
            when (it) {
                // Restarts the overlay hide timer instead of hiding at once.
                TheatreCoordinatorRequest.RestartMetadataHideTimer -> overlayLayoutController.startHideTimer()
                is TheatreCoordinatorRequest.ShowBottomSheetRequested -> playerCoordinatorViewDelegate?.showBottomSheet(
                    it.viewDelegate,
                    it.fullScreen
                )
                // The bottom sheet requests are dropped while no view is attached.
                TheatreCoordinatorRequest.HideBottomSheetRequested -> playerCoordinatorViewDelegate?.hideBottomSheet()
                TheatreCoordinatorRequest.PipEnterRequested -> {
                    // no-op
                }
                TheatreCoordinatorRequest.PauseRequested -> playerPresenter.pause()
                TheatreCoordinatorRequest.ResumePlayRequested -> playerPresenter.resume()
                // These requests are ignored by this coordinator.
                TheatreCoordinatorRequest.RetryVideoPlay,
                is TheatreCoordinatorRequest.ShowTheatreError,
                is TheatreCoordinatorRequest.HideTheatreError,
                is TheatreCoordinatorRequest.BackgroundAudioRequested,
                is TheatreCoordinatorRequest.ForceLandscapeModeChanged,
                is TheatreCoordinatorRequest.ForceColumnChatForOneChatMessageInput -> {
                    // no-op
                }
            }
        })
    }

    // Advances to the next mode in the stored chat mode list, saves it, and shows chat only if the
    // new mode is Column; any other mode hides it. The callback receives the resulting visibility.
    private fun toggleLandscapeChatVisibility(
        callback: ((Boolean) -> Unit)? = null
    ) {
        val newMode = theatreLayoutPreferences.getLandscapeChatMode().nextChatMode(false, theatreLayoutPreferences.getChatModesList())
        theatreLayoutPreferences.setLandscapeChatMode(newMode)
        setLandscapeChatVisibility(newMode == LandscapeChatMode.Column, callback)
    }

    /**
     * Sets landscape chat visibility on the landscape chat controller and pushes the chat
     * visibility update to the coordinator events
     */
    private fun setLandscapeChatVisibility(
        isVisible: Boolean,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // The controller change runs only when both the view and its landscape chat controller
        // exist; the chat button state and the coordinator event below are always updated.
        NullableUtils.ifNotNull(
            playerCoordinatorViewDelegate,
            playerCoordinatorViewDelegate?.landscapeChatController
        ) { view, landscapeChatController ->
            PlayerCoordinatorLandscapeChatVisibility(isVisible, callback)(view, landscapeChatController) ?: Unit
        }

        overlayLayoutController.setChatButtonState(isVisible)
        // This event feeds the chat visibility updater that attachPlayerView subscribed.
        coordinatorEventObserver.onNext(CoordinatorEvent.ChatVisibilityChanged(isVisible))
    }


    // The subscription is disposed through autoDispose, tied to this presenter's lifecycle rather
    // than the view's.
    private fun registerPlayerTouchEvents(delegate: PlayerViewDelegate) {
        autoDispose(delegate.userEventsObserver().subscribe({
            when (it) {
                is RxTouchEvent.Tap -> {
                    // if keyboard is visible close keyboard, else toggle overlay.
                    if (playerCoordinatorViewDelegate?.keyboardVisible == true) {
                        // A tap closes an open keyboard first. Only in portrait, with no ad
                        // playing, does it toggle the overlay; in landscape the overlay is toggled
                        // from TapConfirmed instead.
                        playerCoordinatorViewDelegate?.hideKeyboardIfNeeded(inputMethodManager)
                    } else if (experience.isPortraitMode(activity) && !isAdPlaying()) {
                        overlayLayoutController.toggleOverlay().also {
                            playerOverlayTracker.trackPlayerOverlayClicked(it)
                        }
                    }
                }
                is RxTouchEvent.TapConfirmed -> {
                    // A subclass can consume the confirmed tap by returning true from
                    // onPlayerClick. Otherwise the first matching case wins: close open chat
                    // drawers and the keyboard, then reset manually expanded chat, and only then
                    // toggle the overlay in landscape with no ad.
                    if (!onPlayerClick()) {
                        if (playerCoordinatorViewDelegate?.isLandscapeWithKeyboardEmotesOrBitsOpen() == true) {
                            coordinatorEventObserver.onNext(CoordinatorEvent.HideChatDrawersRequested)
                            playerCoordinatorViewDelegate?.hideKeyboardIfNeeded(inputMethodManager)
                        } else if (playerCoordinatorViewDelegate?.isLandscapeWithOnlyManuallyExpandedChat() == true) {
                            playerCoordinatorViewDelegate?.resetChatExpanded()
                        } else if (experience.isLandscapeMode(activity) && !isAdPlaying()) {
                            overlayLayoutController.toggleOverlay()
                        }
                    }
                }
                is RxTouchEvent.DoubleTap -> {
                    // A double tap closes open chat drawers first and then, in landscape only,
                    // advances the chat mode and tracks the resulting visibility as a double tap.
                    if (playerCoordinatorViewDelegate?.isLandscapeWithKeyboardEmotesOrBitsOpen() == true) {
                        coordinatorEventObserver.onNext(CoordinatorEvent.HideChatDrawersRequested)
                        playerCoordinatorViewDelegate?.hideKeyboardIfNeeded(inputMethodManager)
                    }

                    if (experience.isLandscapeMode(activity)) {
                        toggleLandscapeChatVisibility { isVisible ->
                            trackVideoDoubleTap(isVisible)
                        }
                        // The banner chat margin is reset with isChatHidden false after every
                        // landscape double tap, whichever mode was chosen.
                        persistentBannerProvider.handleBannerChatMargin(false)
                    }
                }
                is RxTouchEvent.LongClick -> onPlayerLongClick(Point(it.x.toInt(), it.y.toInt()))
                is RxTouchEvent.Fling -> {
                    // Track chat swipes handled by the player view.
                    if (playerCoordinatorViewDelegate?.onPlayerFling(it) == true) {
                        // Tracked only when the view reports that it handled the fling and a
                        // channel is set; the boolean is true for a left swipe.
                        channelModel?.let { channelModel ->
                            chatSettingsTracker.chatSwipe(
                                channelModel.id.toString(),
                                (it.direction == RxTouchEvent.Fling.FlingDirection.LEFT)
                            )
                        }
                    }
                }
                is RxTouchEvent.Pinch -> {/* Noop */}
            }
        }))
    }

    // A visible value maps to hide_chat_button and a hidden one to show_chat_button, with
    // double_tap passed as the second argument.
    internal fun trackVideoDoubleTap(isVisible: Boolean) {
        val description = if (isVisible) HIDE_CHAT else SHOW_CHAT
        playerOverlayTracker.trackPlayerButtonClicked(description, "double_tap")
    }

    // Returning true consumes a confirmed tap and skips the default handling in
    // registerPlayerTouchEvents.
    protected open fun onPlayerClick(): Boolean {
        return false
    }

    // Receives the long-press position in whole pixels, truncated from the touch event's float
    // coordinates.
    internal open fun onPlayerLongClick(clickPoint: Point) {
        // no-op by default
    }

    // Called from settingsProviderCallback when the stream settings are dismissed.
    protected open fun handleStreamSettingsChanged() {
        // no-op by default
    }

    private fun onBroadcastPlaybackReady() {
        // Clears any error frame left by an earlier failure before the placeholder is removed,
        // keeping it dismissable.
        playerPresenter.setPlayerErrorFrameVisibility(isPlayerErrorFrameVisible = false, isPlayerErrorFrameDismissable = true)
        triggerUiReady()
        playerCoordinatorViewDelegate?.hidePlaceholderThumbnail()
        // Latency is tracked only when the injected flag is set, and channelModel is passed even
        // if it is still null.
        if (trackDeeplinkLatency) {
            theatreModeTracker.trackDeeplinkToVideoLoadedLatency(channelModel)
        }
    }

    internal open fun onChromecastSessionStarted() {}

    internal open fun onChromecastDisconnected() {}

    // Reconciles the player mode with the cast state; the first matching case wins. Example: mode
    // CHROMECAST and the device disconnected gives VIDEO_AND_CHAT; connected, non-DRM content in a
    // mini mode removes the player; connected, non-DRM content in VIDEO_AND_CHAT switches to
    // CHROMECAST and marks the UI ready.
    protected fun updateChromecastModeIfNeeded() {
        when {
            // put back to streaming mode after chromecast disconnect
            currentPlayerMode == PlayerMode.CHROMECAST
                    && (!chromecastHelper.isConnected || playerPresenter.isDrmContent) -> {
                // DRM content also leaves cast mode, even while the device is still connected.
                onPlayerModeChanged(PlayerMode.VIDEO_AND_CHAT)
            }

            // favor chromecast if available over video mode def.
            chromecastHelper.isConnected && !playerPresenter.isDrmContent -> {
                // From a mini player, the keyboard is hidden and the player removed instead of
                // being switched into cast mode.
                if (currentPlayerMode.isMiniPlayerMode()) {
                    playerCoordinatorViewDelegate?.let {
                        inputMethodManager.hideKeyboardImmediate(it.contentView)
                    }
                    playerRouter.removePlayer(activity, playerVisibilityNotifier)
                } else {
                    // The device name is set before the mode switch, so the cast layout shows it
                    // when it first appears.
                    playerCoordinatorViewDelegate?.setChromecastDeviceName(chromecastHelper.getDeviceName())
                    onPlayerModeChanged(PlayerMode.CHROMECAST)
                    triggerUiReady()
                }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Undoes the wiring done in onActive. The disposables are disposed but not cleared; the
        // next onActive replaces them.
        chromecastHelper.removeSessionManagerListener(mSessionManagerListener)

        manifestDisposable?.dispose()
        playerStateDisposable?.dispose()

        theatreModeTracker.deregisterMinutesWatchedListener(minutesWatchedListener)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Destroys the view delegate, but playerCoordinatorViewDelegate keeps pointing at it until
        // another view is attached.
        playerCoordinatorViewDelegate?.destroy()
    }

    // With LATEST backpressure, a slow subscriber keeps only the newest pending event.
    fun eventsObserver(): Flowable<CoordinatorEvent> = coordinatorEventObserver.toFlowable(BackpressureStrategy.LATEST)

    // Read from the mode provider on each access instead of being cached, so it reflects updates
    // pushed through playerModeUpdater.
    val currentPlayerMode: PlayerMode
        get() = playerModeProvider.getActivePlayerMode()

    // Reflects the player presenter's current ad playback mode, checked before overlay toggles,
    // custom picture-in-picture and metadata layout.
    fun isAdPlaying() = playerPresenter.adPlaybackMode.isAdPlaying

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Immersive mode is re-applied only when focus returns; losing focus does nothing.
        if (hasWindowFocus) {
            playerCoordinatorViewDelegate?.setupImmersiveModeIfNeeded()
        }
    }

    // Checked in order, first match wins. For example, native picture-in-picture in a mini mode
    // reports Popout, and a view that is both full screen and in theatre mode reports FullScreen.
    // With no view attached, any non-mini mode outside native picture-in-picture falls through to
    // Standard.
    private fun getPlayerSize(): PlayerSize = when {
        pipSettings.usesNativePip() && activity.isInPictureInPictureMode -> PlayerSize.Popout
        currentPlayerMode.isMiniPlayerMode() -> PlayerSize.MiniPlayer
        playerCoordinatorViewDelegate?.isFullScreenMode() == true -> PlayerSize.FullScreen
        playerCoordinatorViewDelegate?.isFullScreenChatMode() == true -> PlayerSize.FullScreenChat
        playerCoordinatorViewDelegate?.isTheatreMode() == true -> PlayerSize.Theatre
        else -> PlayerSize.Standard
    }

    // Maps each minimized mode to its full counterpart and switches to it; any mode that is
    // already full, cast or picture-in-picture is left unchanged. Returns whether a switch
    // happened.
    override fun expandPlayer(): Boolean {
        val playerMode = when (currentPlayerMode) {
            PlayerMode.CHROMECAST,
            PlayerMode.PICTURE_IN_PICTURE,
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHAT_ONLY -> null
            PlayerMode.MINIMIZED -> PlayerMode.VIDEO_AND_CHAT
            PlayerMode.MINIMIZED_AUDIO_ONLY -> PlayerMode.AUDIO_AND_CHAT
            PlayerMode.MINIMIZED_CHAT_ONLY -> PlayerMode.CHAT_ONLY
        }
        playerMode?.let {
            onPlayerModeChanged(it)
        }

        return playerMode != null
    }

    // The inverse of expandPlayer. The switch passes shouldChangePlayer false and hides the
    // subscription presenter; returns whether a switch happened.
    override fun shrinkPlayer(): Boolean {
        val playerMode = when (currentPlayerMode) {
            PlayerMode.VIDEO_AND_CHAT -> PlayerMode.MINIMIZED
            PlayerMode.AUDIO_AND_CHAT -> PlayerMode.MINIMIZED_AUDIO_ONLY
            PlayerMode.CHAT_ONLY -> PlayerMode.MINIMIZED_CHAT_ONLY
            PlayerMode.CHROMECAST,
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY,
            PlayerMode.PICTURE_IN_PICTURE -> null
        }
        playerMode?.let {
            onPlayerModeChanged(it, false)
            subscriptionPresenter?.hide()
        }

        return playerMode != null
    }

    // Receives the saved video quality preference when custom picture-in-picture is used without
    // needing an overlay permission request.
    abstract fun onPlayerPopoutRequested(quality: String)

    // Continues only when the clip editor panel's shouldPopout is true and no subscription overlay
    // is visible. Accessing the panel here creates it on first use.
    override fun popOutPlayer() {
        val isClipEditorPresenterVisible = clipEditorPanelPresenter.shouldPopout
        val isSubscriptionOverlayVisible = subscriptionPresenter?.isVisible() == true
        if (!isClipEditorPresenterVisible || isSubscriptionOverlayVisible) {
            return
        }

        // Only VIDEO_AND_CHAT with an attached view can pop out; chat drawers and the bottom sheet
        // are closed, and the pre-transition signal is pushed, before the attempt.
        if (currentPlayerMode == PlayerMode.VIDEO_AND_CHAT) {
            playerCoordinatorViewDelegate?.let { playerCoordinatorViewDelegate ->
                coordinatorEventObserver.onNext(CoordinatorEvent.HideChatDrawersRequested)
                playerCoordinatorViewDelegate.hideBottomSheet()
                pipPreTransitionUpdater.pushUpdate(Unit)
                // Native picture-in-picture is tried first. Only if it does not enter, custom
                // picture-in-picture is enabled and no ad is playing, does the custom path run,
                // requesting the overlay permission first when needed.
                if (!nativePipPresenter.maybeEnterPictureInPictureMode(playerCoordinatorViewDelegate.playerContainer)
                    && pipSettings.usesCustomPip() && !isAdPlaying()
                ) {
                    if (permissionHelperWrapper.shouldRequestOverlayPermission()) {
                        permissionHelperWrapper.requestDrawOverlayPermission()
                    } else {
                        onPlayerPopoutRequested(videoQualityPreferences.videoQualityPref)
                    }
                }
            }
        }
    }

    // False when no view is attached or the view does not handle the back press.
    override fun onBackPressed(): Boolean = playerCoordinatorViewDelegate?.handleBackPress() == true

    // Receives the timestamp of the clip to create.
    abstract fun createClip(timestamp: Long)

    // Returns the resulting playing state for the paths that can report it. With a cast device it
    // returns true after play and false after pause. A seekable presenter returns its new playing
    // state and pushes the matching overlay event; the ads presenter returns its own toggle
    // result; any other presenter returns false.
    protected fun onPlayPausePressed(): Boolean {
        return if (chromecastHelper.isConnected) {
            if (chromecastHelper.isPaused()) {
                playerOverlayTracker.trackPlayButtonClicked(source = RxPlayerOverlayEvent.Source.CHROMECAST)
                chromecastHelper.play()
                true
            } else {
                // Pause is sent only if the cast device is playing, but the pause click is tracked
                // either way.
                if (chromecastHelper.isPlaying) {
                    chromecastHelper.pause()
                }
                playerOverlayTracker.trackPauseButtonClicked(source = RxPlayerOverlayEvent.Source.CHROMECAST)
                false
            }
        } else {
            // playerPresenter is a constructor val, so the when smart-casts it in each branch.
            when (playerPresenter) {
                is SeekablePlayerPresenter -> {
                    val isPlaying = playerPresenter.togglePlayPauseStateForVodAndClip()
                    if (isPlaying) {
                        overlayEventUpdater.pushUpdate(
                            RxPlayerOverlayEvent.MediaControls.PlayClicked(
                                RxPlayerOverlayEvent.Source.THEATRE
                            )
                        )
                    } else {
                        overlayEventUpdater.pushUpdate(
                            RxPlayerOverlayEvent.MediaControls.PauseClicked(
                                RxPlayerOverlayEvent.Source.THEATRE
                            )
                        )
                    }
                    isPlaying
                }
                is AdsVodPlayerPresenter -> {
                    playerPresenter.togglePlayPauseState()
                }
                else -> false
            }
        }
    }

    // Order: the player presenter switches first, then the mode is published to observers, then
    // the view relayouts. shouldChangePlayer is passed through to the view; shrinkPlayer and
    // picture-in-picture changes pass false.
    fun onPlayerModeChanged(playerMode: PlayerMode, shouldChangePlayer: Boolean = true) {
        playerPresenter.onPlayerModeChanged(playerMode)
        playerModeUpdater.pushUpdate(playerMode)
        this.playerCoordinatorViewDelegate?.onPlayerModeUpdated(shouldChangePlayer)
    }

    private fun registerBottomSheetListener(delegate: PlayerCoordinatorViewDelegate) {
        delegate.addBottomSheetListener(object : BottomSheetBehaviorViewDelegate.BottomSheetStateChangedListener {
            // For example, STATE_EXPANDED requests a drag lock of true, while STATE_COLLAPSED or
            // STATE_HIDDEN request false.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Lock dragging while the bottom sheet is neither collapsed nor hidden
                theatreCoordinatorEventUpdater.pushUpdate(
                    TheatreCoordinatorEvent.DragLockChangeRequested(
                        newState != BottomSheetBehavior.STATE_COLLAPSED && newState != BottomSheetBehavior.STATE_HIDDEN
                    )
                )
            }
        })
    }

    // Replays through the subclass with the current mode and the saved quality; used when a cast
    // session starts or ends.
    private fun playWithCurrentModeAndQuality() {
        play(currentPlayerMode, videoQualityPreferences.videoQualityPref)
    }

    // position defaults to null; callers in this class never pass one.
    abstract fun play(playerMode: PlayerMode, quality: String?, position: Int? = null)

    // Only VIDEO_AND_CHAT and AUDIO_AND_CHAT are saved as the mode preference. A null quality is
    // not saved but is still passed to play, which always runs with the given mode.
    protected fun dispatchStreamSettingsChanged(mode: PlayerMode, quality: String?) {
        when (mode) {
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.AUDIO_AND_CHAT -> videoQualityPreferences.saveVideoModePref(mode)
            PlayerMode.CHROMECAST,
            PlayerMode.CHAT_ONLY,
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY,
            PlayerMode.PICTURE_IN_PICTURE -> {
                // Don't write these to the settings
            }
        }
        quality?.let {
            videoQualityPreferences.saveVideoQualityPref(it)
        }
        play(mode, quality)
    }

    // All error paths stop playback and mark the UI ready before the player presenter shows the
    // error; showReload defaults to true.
    protected fun showPlayerErrorUI(customErrorMessage: Int? = null, errorMessage: Int? = null, errorTitle: Int? = null, showReload: Boolean = true) {
        prepareToShowErrorUI()
        playerPresenter.showPlayerErrorUI(customErrorMessage, errorMessage, errorTitle, showReload)
    }

    // Same preparation, but the player presenter builds the message from the manifest error
    // itself.
    protected fun showPlayerErrorUI(manifestError: ManifestError) {
        prepareToShowErrorUI()
        playerPresenter.showPlayerErrorUI(manifestError)
    }

    // By default shows the entitlement error's string as a normal player error; subclasses can
    // override to show a subscription-specific UI.
    internal open fun maybeShowSubOnlyErrorUi() {
        showPlayerErrorUI(errorMessage = ManifestError.UNAUTHORIZED_ENTITLEMENTS.errorString)
    }

    private fun prepareToShowErrorUI() {
        // The placeholder is hidden without animation so the error UI is not covered while it
        // fades out.
        playerCoordinatorViewDelegate?.hidePlaceholderThumbnail(animate = false)
        playerCoordinatorViewDelegate?.hideProgressBar()
        triggerUiReady()
        playerPresenter.stop()
    }

    // Switches mode with shouldChangePlayer false, so the view does not swap players, then sets
    // the matching request type. Leaving picture-in-picture always returns to VIDEO_AND_CHAT,
    // whatever the mode was before entering.
    override fun onPictureInPictureModeChanged(inPictureInPicture: Boolean) {
        onPlayerModeChanged(
            if (inPictureInPicture) {
                PlayerMode.PICTURE_IN_PICTURE
            } else {
                PlayerMode.VIDEO_AND_CHAT
            },
            shouldChangePlayer = false
        )
        playerPresenter.setPlayerType(
            if (inPictureInPicture) {
                VideoRequestPlayerType.PIP
            } else {
                VideoRequestPlayerType.NORMAL
            }
        )

        if (inPictureInPicture) {
            // The impression is tracked only on entering picture-in-picture.
            pipTracker.trackPipImpression()
            onPlayerModeChanged(PlayerMode.PICTURE_IN_PICTURE, shouldChangePlayer = false)
        }
    }

    // Binds the metadata and channel, relayouts the metadata views, and routes subscribe clicks
    // from the metadata area to the subscription presenter with the click's own page type,
    // tracking data and screen.
    open fun setMetadata(
        metadata: VideoMetadataModel,
        channelModel: ChannelModel,
        animate: Boolean = true
    ) {
        metadataCoordinatorPresenter.bindPlayerMetadataPresenter(metadata, channelModel)
        playerCoordinatorViewDelegate?.layoutMetadataViewDelegates(animate)

        directSubscribe(metadataCoordinatorPresenter.metadataViewEventObserver(), onNext = {
            when (it) {
                is MetadataViewEvent.SubscribeButtonClicked -> onSubscribeButtonClicked(
                    pageType = it.pageType,
                    metadata = it.subscribeButtonTrackingMetadata,
                    screen = it.subscriptionScreen
                )
            }
        })
    }

    // Called by the analytics tracker each watched minute: records the channel's game as recently
    // watched, logs a minute for the rating banner and adds mini-player state to the properties.
    private val minutesWatchedListener =
        object : AnalyticsTracker.MinuteWatchedListener {
            override fun updateMinuteWatchedProperties(properties: MutableMap<String, Any?>) {
                // gameId may be null when no channel is set; it is passed through as is.
                recentlyWatchedPreferencesFile.addGameIdToRecentlyWatched(channelModel?.gameId)
                ratingBannerPreferencesFile.logMinuteWatched()

                modelTheatreModeTracker.updateMinuteWatchedProperties(
                    properties,
                    currentPlayerMode.isMiniPlayerMode()
                )
            }
        }

    // A settings change first switches the mode and then dispatches it, which saves the eligible
    // preferences and replays through play.
    internal val settingsProviderCallback: StreamSettings.ConfigurablePlayer.Callback = object : StreamSettings.ConfigurablePlayer.Callback() {
        override fun onStreamSettingsChanged(settings: StreamSettingsUpdate) {
            onPlayerModeChanged(settings.getPlayerMode())
            dispatchStreamSettingsChanged(settings.getPlayerMode(), settings.selectedQuality)
        }

        override fun onSettingsDismissed() {
            // Dismissing settings only calls the overridable hook; nothing is saved or replayed
            // here.
            handleStreamSettingsChanged()
        }

        override fun onCCSettingsChanged(enabled: Boolean) {
            // The closed-caption flag is applied to the player and saved as a preference,
            // independently of mode or quality.
            playerPresenter.ccEnabled = enabled
            videoQualityPreferences.saveVideoCCPref(enabled)
        }
    }

    // Callbacks the view delegate uses to ask for metadata and overlay layout, stream settings
    // changes and keyboard-driven overlay changes.
    private val coordinatorViewDelegateCallbacks =
        object : PlayerCoordinatorViewDelegate.Callbacks {

            override fun layoutMetadata(
                useLookupConfig: Boolean,
                animate: Boolean,
                playerMode: PlayerMode,
                ignoredVisibility: Boolean
            ) {
                // The ad state is read at call time and added to the view's parameters, so
                // metadata layout accounts for a playing ad.
                metadataCoordinatorPresenter.layoutMetadataForState(
                    MetadataLayoutState(
                        useLookupConfig,
                        animate,
                        playerMode,
                        isAdPlaying(), ignoredVisibility
                    )
                )
            }

            override fun layoutOverlay(
                shouldShowLandscapeChat: Boolean,
                playerMode: PlayerMode,
                container: ViewGroup,
                backgroundContainerView: ViewGroup,
                showDebugPanel: Boolean,
                ads: TheatreAdsState
            ) {
                // Passes the view's layout request through to the overlay controller unchanged.
                overlayLayoutController.layoutOverlay(
                    shouldShowLandscapeChat,
                    playerMode,
                    container,
                    backgroundContainerView,
                    showDebugPanel,
                    ads
                )
            }

            override fun setupOverlayForCurrentMode(
                currentMode: PlayerMode,
                volumeChanged: String?
            ) {
                overlayLayoutController.setupOverlayForCurrentMode(
                    currentMode,
                    volumeChanged
                )
            }

            override fun onStreamSettingsChangeRequested(mode: PlayerMode, quality: String?) {
                // Goes through the same saving and replay path as the settings dialog.
                dispatchStreamSettingsChanged(mode, quality)
            }

            override fun onKeyboardEmoteOrBitsPickerVisible(isVisible: Boolean) {
                // Pushed first in every mode, including mini modes and picture-in-picture, where
                // nothing else happens.
                viewStateUpdater.pushStateUpdate(
                    PlayerCoordinatorViewUpdateEvent.KeyboardOrBitsUiUpdate(
                        isVisible
                    )
                )
                when (currentPlayerMode) {
                    // Hide overlay entirely on VideoAndChat mode
                    PlayerMode.VIDEO_AND_CHAT -> {
                        // In VIDEO_AND_CHAT the overlay is only hidden when a picker opens;
                        // closing one does not bring it back.
                        if (isVisible) {
                            overlayLayoutController.hideOverlay()
                        }
                    }
                    // Toggle only the metadata coordinator on Chat/Audio mode
                    PlayerMode.AUDIO_AND_CHAT,
                    PlayerMode.CHAT_ONLY,
                    PlayerMode.CHROMECAST -> {
                        if (isVisible) {
                            metadataCoordinatorPresenter.onHideOverlay()
                        } else {
                            metadataCoordinatorPresenter.onShowOverlay()
                        }
                    }
                    // no-op on mini-modes and PiP
                    PlayerMode.MINIMIZED,
                    PlayerMode.MINIMIZED_AUDIO_ONLY,
                    PlayerMode.MINIMIZED_CHAT_ONLY,
                    PlayerMode.PICTURE_IN_PICTURE -> {}
                }
            }

            override fun onLandscapeChatWidthExpanded(expanded: Boolean) {
                // Feeds the shared view-state stream with the expanded landscape chat width.
                viewStateUpdater.pushStateUpdate(
                    PlayerCoordinatorViewUpdateEvent.ExpandedChatUpdate(
                        expanded
                    )
                )
            }
        }

    // Listener for cast sessions, added in onActive and removed in onInactive.
    private val mSessionManagerListener = object : SessionManagerListenerImpl() {
        override fun onSessionStarted(session: Session, sessionId: String) {
            // Captured before the switch, because after onPlayerModeChanged the current mode is
            // already CHROMECAST and could no longer reveal a mini player.
            val oldMode = currentPlayerMode

            playerCoordinatorViewDelegate?.setChromecastDeviceName(chromecastHelper.getDeviceName())

            onPlayerModeChanged(PlayerMode.CHROMECAST)
            // Replay uses the new CHROMECAST mode and the saved quality.
            playWithCurrentModeAndQuality()

            if (oldMode.isMiniPlayerMode()) {
                // hide keyboard
                playerCoordinatorViewDelegate?.let {
                    inputMethodManager.hideKeyboardImmediate(it.contentView)
                }

                // A session started from a mini player hides the keyboard and removes the player
                // after the replay is requested.
                playerRouter.removePlayer(activity, playerVisibilityNotifier)
            }

            // The subclass hook runs last, after the mode switch and replay.
            onChromecastSessionStarted()
        }

        override fun onSessionEnded(session: Session, error: Int) {
            // On session end the subclass hook runs first, then the mode always returns to
            // VIDEO_AND_CHAT and playback is replayed, whatever mode was active before casting.
            onChromecastDisconnected()
            onPlayerModeChanged(PlayerMode.VIDEO_AND_CHAT)
            playWithCurrentModeAndQuality()
        }
    }

    private fun onSubscribeButtonClicked(
        pageType: SubscriptionPageType = SubscriptionPageType.SubscribePageType,
        metadata: SubscribeButtonTrackingMetadata,
        screen: SubscriptionScreen = SubscriptionScreen.THEATRE_MODE
    ) {
        // Does nothing without a subscription presenter; the chat mode metadata is read at click
        // time.
        subscriptionPresenter?.show(
            pageType = pageType,
            trackingMetadata = metadata,
            subscriptionScreen = screen,
            chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
        )
    }

    override fun onViewScaled(scale: Float) {
        // Tracked only when the view handled the scale and the resulting display type is
        // ForceCrop.
        if (playerCoordinatorViewDelegate?.onViewScaled(scale) == true)
            if (playerCoordinatorViewDelegate?.playerViewDelegate?.playerDisplayType == PlayerDisplayType.ForceCrop) {
                playerOverlayTracker.trackScaleToFill()
            }
    }

    fun maybeUpdatePlayerMode() {
        // Reapplies the saved mode preference only from a full mode; cast, picture-in-picture and
        // mini modes keep their current mode.
        if (shouldRefreshPlayerMode(currentPlayerMode)) {
            onPlayerModeChanged(videoQualityPreferences.playerModePref)
        }
    }

    private fun shouldRefreshPlayerMode(mode: PlayerMode): Boolean =
        when (mode) {
            PlayerMode.CHROMECAST,
            PlayerMode.PICTURE_IN_PICTURE,
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY -> false
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHAT_ONLY -> true
        }

    // Reports chat visibility. In landscape it follows the chat controller: showing gives VISIBLE,
    // hidden gives COLLAPSED, and no view or controller gives NOT_LOADED. In portrait, mini modes
    // give COLLAPSED, picture-in-picture gives NOT_LOADED, and otherwise the fullscreen fragment's
    // draggable state decides.
    val mChatVisibilityProvider: ChatVisibilityStatus.ChatVisibilityProvider = object : ChatVisibilityStatus.ChatVisibilityProvider {
        override fun getChatVisibilityStatus(): ChatVisibilityStatus {
            return if (isLandscape()) {
                when (
                    playerCoordinatorViewDelegate
                        ?.landscapeChatController
                        ?.isShowingChat
                ) {
                    true -> ChatVisibilityStatus.VISIBLE
                    false -> ChatVisibilityStatus.COLLAPSED
                    null -> ChatVisibilityStatus.NOT_LOADED
                }
            } else {
                // When the current fullscreen fragment provides no draggable state, portrait chat
                // counts as EXPANDED and so VISIBLE.
                val fullscreenState =
                    (fragmentRouter.getCurrentFullscreenFragment(activity) as? DraggableStateProvider)
                        ?.getDraggableState() ?: DraggableState.EXPANDED
                val mode = currentPlayerMode
                when {
                    mode.isMiniPlayerMode() -> ChatVisibilityStatus.COLLAPSED
                    PlayerMode.PICTURE_IN_PICTURE == mode -> ChatVisibilityStatus.NOT_LOADED
                    else -> when (fullscreenState) {
                        DraggableState.EXPANDED -> ChatVisibilityStatus.VISIBLE
                        DraggableState.COLLAPSED -> ChatVisibilityStatus.COLLAPSED
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded only to the clip editor panel, which is created here on first access.
        clipEditorPanelPresenter.onActivityResult(requestCode, resultCode, data)
    }

    private fun isLandscape() = experience.isLandscapeMode(activity)

    protected fun triggerUiReady() {
        // Idempotent: later calls push true again.
        theatreUiReadyStateObserver.pushState(true)
    }

    protected fun toggleLandscapeChatView() {
        toggleLandscapeChatVisibility()
        // The banner margin is reset with isChatHidden false after every toggle, whatever mode
        // results.
        persistentBannerProvider.handleBannerChatMargin(isChatHidden = false)
    }

    private fun showSubscriptionOverlay(
        delegate: PlayerCoordinatorViewDelegate,
        info: SubscriptionPagerPresenter.SubscriptionViewDelegateInfo,
    ) {
        // Full-screen info goes to the coordinator view; otherwise the pager is shown inside the
        // chat overlay.
        if (info.shouldDisplayFullScreenInLandscapeMode) {
            delegate.showSubscriptionOverlay(info.viewDelegate)
        } else {
            chatOverlayPresenter.show(info.viewDelegate)
        }
    }

    private fun hideSubscriptionOverlay(delegate: PlayerCoordinatorViewDelegate) {
        // Both places are cleared, since it is not known here which of them showed the overlay.
        delegate.hideSubscriptionOverlay()
        chatOverlayPresenter.hide()
    }

    private fun refreshSubscriptionOverlay(
        delegate: PlayerCoordinatorViewDelegate,
        info: SubscriptionPagerPresenter.SubscriptionViewDelegateInfo
    ) {
        // Hiding before showing stops a stale pager from staying in the other container when the
        // display target changes.
        hideSubscriptionOverlay(delegate)
        showSubscriptionOverlay(delegate, info)
    }

    // For example, landscape with chat visible gives ColumnChat, landscape with chat hidden gives
    // NoChat, and portrait always gives ColumnChat. The distinctUntilChanged on the pair stops
    // repeated equal states from pushing again.
    private fun updateChatModeMetadataForVodAndClips() {
        if (playerPresenter is IVodPlayerPresenter || playerPresenter is ClipPlayerPresenter) {
            directSubscribe(
                Flowable.combineLatest(
                    isLandscapeObserver.stateObserver(),
                    viewStateUpdater.observeStateUpdates()
                        .map(PlayerCoordinatorChatVisibilityMapper)
                        .distinctUntilChanged(),
                    { combinedIsLandscape, combinedViewState ->
                        combinedIsLandscape to combinedViewState
                    }
                )
                    .distinctUntilChanged(),
                onNext = { (isLandscape, state) ->
                    chatModeMetadataProvider.pushUpdate(
                        when {
                            isLandscape -> if (state) ChatModeMetadata.ColumnChat else ChatModeMetadata.NoChat
                            else -> ChatModeMetadata.ColumnChat
                        }
                    )
                }
            )
        }
    }

    // Events published through eventsObserver for components that follow the coordinator.
    sealed class CoordinatorEvent {
        data class SplitLayoutEnabled(val enabled: Boolean) : CoordinatorEvent()
        /**
         * Emitted when a tap, a double tap or a popout needs the chat keyboard, emote or bits
         * drawers closed.
         */
        object HideChatDrawersRequested : CoordinatorEvent()
        /**
         * Emitted by setLandscapeChatVisibility and mapped onto the chat visibility updater in
         * attachPlayerView.
         */
        data class ChatVisibilityChanged(val visible: Boolean) : CoordinatorEvent()
        /**
         * Forwarded from the view's keyboard visibility callback set during critical binding.
         */
        data class KeyboardOrBottomWidgetVisibilityChanged(val isVisible: Boolean) : CoordinatorEvent()
    }

    // Labels passed to the overlay tracker for chat button, double-tap and letterbox clicks.
    companion object {
        private const val HIDE_CHAT = "hide_chat_button"
        private const val SHOW_CHAT = "show_chat_button"
        private const val DISABLE_LETTERBOX_MODE = "disable_letterbox_mode"
        private const val ENABLE_LETTERBOX_MODE = "enable_letterbox_mode"
    }
}
