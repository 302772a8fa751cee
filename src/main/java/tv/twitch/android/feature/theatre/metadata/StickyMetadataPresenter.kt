/*
 * Drives the sticky metadata banner shown with the theatre player: it folds a stream of internal
 * update events into one State, decides from that State whether the banner view should exist, and
 * renders content for the current Mode. Once the theatre reaches TIER_3, each StreamModel from the
 * provider calls bindStickyMetadataIfNeeded. That call seeds a scan reducer with the stream's
 * starting Mode and the last known layout, then subscribes the ad, multi-view and Guest Star
 * inputs, which push further UpdateEvents. Layout, visibility, watch party and chat overlay
 * changes arrive through public methods or init-time subscriptions and go through the same
 * dispatcher, so every state change passes through the one reducer. Banner clicks are paired with
 * the latest State, so the action depends on the Mode showing when the user tapped, and dismissals
 * push HideMode, which resets that Mode to Unknown and hides the banner.
 */
package tv.twitch.android.feature.theatre.metadata

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewStateAndConfigurationChangeObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringFormatter
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.theatre.metadata.watchparty.WatchPartyStickyMetadataPresenter
import tv.twitch.android.feature.theatre.multi.MultiViewTracker
import tv.twitch.android.models.ChannelSquadMetadata
import tv.twitch.android.models.MetadataLayoutState
import tv.twitch.android.models.ResourceRestriction
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.multistream.MultiStreamTrackingEvents
import tv.twitch.android.models.multiview.ChannelMultiViewMetadata
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.MultiStreamLauncherModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.localized.LocalizedStreamNameInfo
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.gueststar.GuestStarChatOverlayVisibilityObserver
import tv.twitch.android.shared.gueststar.GuestStarMetadataBarPresenter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.SubscriptionEligibilityFetcher
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.watchparty.model.WatchPartyCoordinatorState
import tv.twitch.android.watchparty.model.WatchPartyMetadataModel

/**
 * Depends on injected routers, trackers, providers and sub-presenters; the DataProviders are only
 * read here, and theatreCommerceRequestUpdater is only written to.
 */
class StickyMetadataPresenter @Inject constructor(
        private val activity: FragmentActivity,
        private val viewDelegateFactory: StickyMetadataViewDelegateFactory,
        private val theatreRouter: TheatreRouter,
        private val profileRouter: ProfileRouter,
        private val multiStreamLaunchPresenter: MultiStreamLaunchPresenter,
        private val analyticsTracker: AnalyticsTracker,
        private val pageViewTracker: PageViewTracker,
        private val subscriptionEligibilityFetcher: SubscriptionEligibilityFetcher,
        private val localizedStreamRedirectPresenter: LocalizedStreamRedirectPresenter,
        private val localizedStreamTracker: LocalizedStreamTracker,
        private val theatreAdsStateProvider: TheatreAdsStateProvider,
        private val watchPartyStickyMetadataPresenter: WatchPartyStickyMetadataPresenter,
        private val stringFormatter: StringFormatter,
        private val guestStarMetadataBarPresenter: GuestStarMetadataBarPresenter,
        private val guestStarChatOverlayVisibilityObserver: GuestStarChatOverlayVisibilityObserver,
        private val theatreCommerceRequestUpdater: DataUpdater<TheatreCommerceRequest>,
        private val watchPartyStateProvider: DataProvider<WatchPartyCoordinatorState>,
        private val streamModelProvider: DataProvider<StreamModel>,
        private val theatreInitTierProvider: TheatreInitializationTierProvider,
        private val chatPropertiesProvider: IChatPropertiesProvider,
        private val theatreViewState: DataProvider<TheatreViewState>,
        private val chatModeMetadataProvider: ChatModeMetadataProvider,
) : RxPresenter<StickyMetadataPresenter.State, StickyMetadataViewDelegate>() {

    /**
     * Stores the most recent MetadataLayoutState that was delivered to the presenter,
     * so that a newly bound stream starts from the latest known layout.
     */
    private var lastMetadataLayoutStateReceived : MetadataLayoutState? = null
    // Each subscription is held in an AutoDisposeProperty-backed field, so a later assignment
    // replaces the stored one; every bind reassigns scanDisposable and, through observeDataInputs,
    // the ad, multi-view and Guest Star fields.
    private var scanDisposable: Disposable? by AutoDisposeProperty()
    private var adStateDisposable: Disposable? by AutoDisposeProperty()
    private var multiViewMetadataDisposable: Disposable? by AutoDisposeProperty()
    private var guestStarStateDisposable: Disposable? by AutoDisposeProperty()

    private var squadTrackingDisposable: Disposable? by AutoDisposeProperty()
    private var multiViewTrackingDisposable: Disposable? by AutoDisposeProperty()

    // Seeded with false so that subscribers of shouldRenderBelowPlayerObserver get a value at
    // once; in this class only bindForSubOnlyLive pushes true.
    private val shouldRenderBelowPlayerObserver = StateObserver<Boolean>().also { it.pushState(false) }
    // Every internal change (stream bound, layout, visibility, ads, multi-view, watch party, Guest
    // Star, hide requests) is pushed here and folded by the scan in bindStickyMetadataIfNeeded.
    private val updatesEventDispatcher = EventDispatcher<UpdateEvent>()
    // Outgoing events for outside listeners, exposed through metadataViewEventObserver; in this
    // class only the sub-only subscribe click pushes here.
    private val viewEventDispatcher = EventDispatcher<MetadataViewEvent>()
    // Tracking events for the multi-view banner: the view event comes from
    // trackMultiViewViewBanner, and click and dismiss come from onViewEventReceived; a
    // MultiViewTracker subscribes to it when Supported metadata is rendered.
    private var multiStreamTrackingSubject: PublishSubject<MultiStreamTrackingEvents> = PublishSubject.create()

    // Subscribes the per-stream inputs that are not tied to the view; it runs at the end of each
    // bind, after StreamBound is pushed, so these events are applied to a state that already holds
    // the stream's Mode.
    private fun observeDataInputs() {
        // Observe ad state and push to internal state
        adStateDisposable = theatreAdsStateProvider.isVideoAdActive().safeSubscribe { isVideoAdActive ->
            updatesEventDispatcher.pushEvent(UpdateEvent.ForceAdPlaying(isVideoAdActive))
        }

        // Observe multiview state and push to internal state
        multiViewMetadataDisposable = multiStreamLaunchPresenter.channelMultiViewMetadataObservable.flow().mainThread().safeSubscribe {
            // Supported metadata is stored in State and Unsupported clears it; in both cases the
            // reducer turns a current MultiView mode back into Unknown.
            when (it) {
                is ChannelMultiViewMetadata.Supported -> {
                    updatesEventDispatcher.pushEvent(UpdateEvent.MultiViewSupported(it))
                }
                is ChannelMultiViewMetadata.Unsupported -> {
                    updatesEventDispatcher.pushEvent(UpdateEvent.MultiViewUnsupported)
                }
            }
        }
        observeGuestStarMetadataState()
    }

    // Combines Guest Star bar visibility, chat ban status and theatre view state; combineLatest
    // emits only after all three sources have emitted once, and then again on every change of any
    // of them.
    private fun observeGuestStarMetadataState() {
        guestStarStateDisposable = Flowable.combineLatest(guestStarMetadataBarPresenter.observeGuestStarBarVisibility(),
                chatPropertiesProvider.chatBannedStatus(),
                theatreViewState.dataObserver()
        ) { guestStarStreamPresent, isChatBannedUser, theatreViewState ->
            Triple(guestStarStreamPresent, isChatBannedUser, theatreViewState)
        }.safeSubscribe { (guestStarStreamPresent, isChatBannedUser, theatreViewState) ->
            if (guestStarStreamPresent
                    && !isChatBannedUser
                    && (theatreViewState.isPortrait
                            || theatreViewState.chatViewModel.landscapeChatMode == LandscapeChatMode.Column)) {
                // Guest Star mode needs the bar present, the user not chat banned, and either
                // portrait or landscape with Column chat; for example, present, not banned and
                // landscape with a non-Column chat mode goes to the inactive branch.
                updatesEventDispatcher.pushEvent(UpdateEvent.GuestStarStreamActive)
            } else {
                // Inactive only clears a GuestStar mode; the reducer keeps any other current mode.
                updatesEventDispatcher.pushEvent(UpdateEvent.GuestStarStreamInactive)
            }
        }
    }

    /**
     * Binds the metadata for a given [streamModel] if necessary
     *
     * @param streamModel The [StreamModel] to bind
     */
    fun bindStickyMetadataIfNeeded(streamModel: StreamModel) {
        // The seed starts as Unknown for this stream and reuses the last layout; without that
        // layout, metadataLayout would be null and isStickyMetadataVisible would return false
        // until the next layout push.
        val initialState = State(
                channelMultiViewMetadata = null,
                channelSquadMetadata = null,
                watchPartyMetadata = null,
                mode = Mode.Unknown(streamModel),
                metadataLayout = lastMetadataLayoutStateReceived,
        )
        // Folds every UpdateEvent into a new State; scan emits the seed first, so pushState runs
        // once with initialState before any event is applied. Branches that need a fallback Mode
        // use the streamModel captured from this bind call.
        scanDisposable = updatesEventDispatcher.eventObserver()
                .scan(initialState) { state, event ->
                    when (event) {
                        is UpdateEvent.StreamBound -> {
                            state.copy(mode = event.mode)
                        }
                        is UpdateEvent.Visibility -> {
                            state.copy(showing = event.visible)
                        }
                        is UpdateEvent.HideMode -> {
                            // Compares the exact runtime class of the current Mode with the
                            // requested one, so HideMode(LocalizedStreams) while in SubOnlyLive
                            // leaves the state unchanged; a match becomes Unknown with the same
                            // stream, which makes the banner invisible.
                            if (state.mode::class.java == event.modeToHide) {
                                state.copy(mode = state.mode.toUnknown())
                            } else state
                        }
                        is UpdateEvent.MetadataLayout -> {
                            // The overlay flag can only turn off here: if it was true it becomes
                            // the inverse of isLandscape (true in portrait, false in landscape),
                            // and if it was false it stays false.
                            state.copy(
                                    metadataLayout = event.metadataLayoutState,
                                    isGuestStarChatOverlayVisible = if (state.isGuestStarChatOverlayVisible) !event.metadataLayoutState.isLandscape else state.isGuestStarChatOverlayVisible
                            )
                        }
                        is UpdateEvent.ForceAdPlaying -> {
                            // isStickyMetadataVisible reads this only for VIDEO_AND_CHAT with a
                            // landscape layout.
                            state.copy(adPlaying = event.adPlaying)
                        }
                        is UpdateEvent.MultiViewSupported -> {
                            // If the Multi-View metadata is supported for the channel, clear any previous Multi-View sticky metadata state
                            val mode = if (state.mode is Mode.MultiView) Mode.Unknown(streamModel) else state.mode

                            state.copy(channelMultiViewMetadata = event.channelMultiViewMetadata, mode = mode)
                        }
                        is UpdateEvent.MultiViewUnsupported -> {
                            // Only a MultiView mode is reset to Unknown; other modes are kept.
                            val mode = if (state.mode is Mode.MultiView) Mode.Unknown(streamModel) else state.mode
                            state.copy(channelMultiViewMetadata = null, mode = mode)
                        }
                        is UpdateEvent.WatchPartyActive -> {
                            // An active watch party replaces whatever mode is current, including
                            // SubOnlyLive or LocalizedStreams.
                            state.copy(mode = Mode.WatchParty(streamModel, event.watchPartyMetadata))
                        }
                        is UpdateEvent.WatchPartyInactive -> {
                            // Only a WatchParty mode falls back to Unknown, so an inactive
                            // emission leaves a SubOnlyLive or other banner in place.
                            val mode = if (state.mode is Mode.WatchParty) {
                                Mode.Unknown(streamModel)
                            } else {
                                state.mode
                            }
                            state.copy(mode = mode)
                        }
                        is UpdateEvent.GuestStarStreamActive -> {
                            // An active Guest Star stream also overrides the current mode; because
                            // its source re-emits on every theatre view state change, it can
                            // replace a mode that was set in between.
                            state.copy(mode = Mode.GuestStar(streamModel))
                        }
                        is UpdateEvent.GuestStarStreamInactive -> {
                            val mode = if (state.mode is Mode.GuestStar) {
                                Mode.Unknown(streamModel)
                            } else {
                                state.mode
                            }
                            state.copy(mode = mode)
                        }
                        is UpdateEvent.GuestStarChatOverlayVisibilityChanged -> {
                            // Set from observeGuestStarChatOverlayVisibilityChanges; true hides
                            // the banner entirely.
                            state.copy(isGuestStarChatOverlayVisible = event.isOverlayVisible)
                        }
                    }
                }
                .safeSubscribe { pushState(it) }

        // Sub-only live is chosen only when the restriction type is SUB_ONLY_LIVE and canWatch is
        // exactly false; otherwise a localized redirect target, if there is one, is tried.
        val mode = if (streamModel.channel.restriction.type == ResourceRestriction.Type.SUB_ONLY_LIVE
                && streamModel.canWatch == false) {
            Mode.SubOnlyLive(streamModel)
        } else {
            // A non-null redirect name both logs a page view and selects LocalizedStreams; a null
            // name falls through to Unknown.
            val localizedMode = localizedStreamRedirectPresenter.getChannelNameForRedirect(streamModel.channelName)?.let {
                localizedStreamTracker.trackPageView(streamModel.channelId.toString())
                Mode.LocalizedStreams(streamModel, it)
            }
            // Multi-view data is refreshed only on this branch, so a sub-only live stream does not
            // trigger it.
            multiStreamLaunchPresenter.refresh(streamModel.channelId)
            localizedMode ?: Mode.Unknown(streamModel)
        }

        // Pushed after the scan is subscribed, so the reducer applies it on top of the seed.
        updatesEventDispatcher.pushEvent(UpdateEvent.StreamBound(mode))
        observeDataInputs()
    }

    /**
     * Remembers the given layout state and pushes it to the presenter state.
     */
    fun layoutMetadataForState(metadataLayoutState: MetadataLayoutState) {
        // Stored before pushing so that a later bind seeds its new scan with this layout even if
        // no new layout event arrives.
        lastMetadataLayoutStateReceived = metadataLayoutState
        updatesEventDispatcher.pushEvent(UpdateEvent.MetadataLayout(metadataLayoutState))
    }

    /**
     * Get the view event observer that views can subscribe to to handle Metadata events
     *
     * @return A [Flowable] that emits [MetadataViewEvent]s
     */
    fun metadataViewEventObserver(): Flowable<MetadataViewEvent> =
            viewEventDispatcher.eventObserver()

    // Emits false at first and true once a sub-only banner has been rendered.
    fun shouldRenderBelowPlayerObserver(): Flowable<Boolean> =
            shouldRenderBelowPlayerObserver.stateObserver()

    // Only Supported metadata produces a ViewBanner tracking event; this is called from the side
    // effect handling in init.
    private fun trackMultiViewViewBanner(metadata: ChannelMultiViewMetadata, streamModel: StreamModel) {
        when (metadata) {
            is ChannelMultiViewMetadata.Supported -> {
                multiStreamTrackingSubject.onNext(MultiStreamTrackingEvents.ViewBanner(MultiStreamLauncherModel.Type.MultiView, streamModel))
            }
            is ChannelMultiViewMetadata.Unsupported -> {}
        }
    }

    // withLatestFrom pairs each click with the most recent State and drops clicks that arrive
    // before any State exists; the subscription is disposed when the view detaches.
    override fun attach(viewDelegate: StickyMetadataViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.eventObserver()
                .withLatestFrom(stateObserver()) { event, state -> state to event }
                .directSubscribe(DisposeOn.VIEW_DETACHED) { (state, event) ->
                    onViewEventReceived(state, event)
                }
        // Gives the Guest Star bar presenter the delegate's custom container, which
        // bindForGuestStar later shows.
        guestStarMetadataBarPresenter.setViewDelegateContainer(viewDelegate.customLayoutContainer)
    }

    // The checks run in order, and the first one that fails hides the banner: explicit hide, Guest
    // Star chat overlay, missing layout, player mode, then Mode. For example, showing, no overlay,
    // and a portrait VIDEO_AND_CHAT layout with no ad and bits hidden gives true with SubOnlyLive
    // and false with Unknown.
    private fun isStickyMetadataVisible(state: State): Boolean {
        if (!state.showing) return false

        // Do not show if there's a Guest Star Chat Overlay
        if (state.isGuestStarChatOverlayVisible) return false

        // If the layout state isn't here yet, we can't decide if we should show data.
        if (state.metadataLayout == null) return false

        // Ensure the mode states are compatible with showing the content for the current layout
        when (state.metadataLayout.playerMode) {
            // Operator precedence makes this (adPlaying && isLandscape) || bitsUiVisible: an ad in
            // portrait keeps the banner, but a visible bits UI hides it in either orientation.
            PlayerMode.VIDEO_AND_CHAT -> {
                // Hide while an ad plays in landscape or while the bits UI is visible.
                if (state.adPlaying && state.metadataLayout.isLandscape || state.metadataLayout.bitsUiVisible) {
                    return false
                }
            }
            // Non-video player modes show the banner only in portrait.
            PlayerMode.AUDIO_AND_CHAT, PlayerMode.CHAT_ONLY, PlayerMode.CHROMECAST -> {
                if (state.metadataLayout.isLandscape) {
                    return false
                }
            }
            // Minimized and picture-in-picture modes never show it.
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY,
            PlayerMode.PICTURE_IN_PICTURE -> return false
        }


        // Only render in the following modes
        return when (val mode = state.mode) {
            is Mode.SubOnlyLive, is Mode.LocalizedStreams, is Mode.MultiView, is Mode.WatchParty, is Mode.GuestStar -> true
            is Mode.Unknown -> false
        }
    }

    // Dispatches to the binder for the current Mode; init calls it for each view and state pair
    // only when isStickyMetadataVisible is true.
    private fun renderModeForState(state: State, viewDelegate: StickyMetadataViewDelegate) {
        when (val mode = state.mode) {
            is Mode.SubOnlyLive -> { bindForSubOnlyLive(mode, viewDelegate) }
            is Mode.LocalizedStreams -> { bindForLocalizedStreamRedirect(mode, viewDelegate) }
            is Mode.MultiView -> {
                // MultiView renders only once metadata is in State; without it, nothing is drawn
                // for this state.
                state.channelMultiViewMetadata?.let {
                    handleChannelMultiViewMetadata(state.channelMultiViewMetadata, viewDelegate)
                }
            }
            is Mode.WatchParty -> {
                bindForWatchPartyNotice(mode.metdataModel, viewDelegate)
            }
            is Mode.GuestStar -> {
                bindForGuestStar(viewDelegate)
            }
            is Mode.Unknown -> {}
        }
    }

    // Shows the Guest Star bar content and switches the delegate to its custom layout instead of a
    // banner.
    private fun bindForGuestStar(viewDelegate: StickyMetadataViewDelegate) {
        guestStarMetadataBarPresenter.show()
        viewDelegate.showCustomLayout()
    }

    // Supported starts a MultiViewTracker over multiStreamTrackingSubject, keeps it in
    // multiViewTrackingDisposable, and renders a dismissable banner built from string resources;
    // Unsupported requests hiding the MultiView mode instead of rendering anything.
    private fun handleChannelMultiViewMetadata(metadata: ChannelMultiViewMetadata, viewDelegate: StickyMetadataViewDelegate) {
        when (metadata) {
            is ChannelMultiViewMetadata.Supported -> {
                // Start Tracking for the Multi-View
                multiViewTrackingDisposable = MultiViewTracker(analyticsTracker).observeEvents(multiStreamTrackingSubject)

                val viewModel = StickyMetadataViewModel(
                        nameText = activity.getString(R.string.multi_view_title_v2),
                        metadataText = activity.getString(R.string.multi_view_subtitle),
                        actionButtonText = activity.getString(R.string.watch_multi_view)
                )
                viewDelegate.render(StickyMetadataViewDelegate.State.DismissableBanner(viewModel))
            }
            is ChannelMultiViewMetadata.Unsupported -> {
                internalHide(Mode.MultiView::class.java)
            }
        }
    }

    // Acts on the Mode in the State paired at click time, so a click after the mode changed is
    // handled for the new mode.
    private fun onViewEventReceived(
            state: State,
            event: StickyMetadataViewDelegate.StickyMetadataClickEvent
    ) {
        when (val mode = state.mode) {
            is Mode.LocalizedStreams -> {
                when (event) {
                    is StickyMetadataViewDelegate.StickyMetadataClickEvent.Click -> {
                        localizedStreamTracker.trackWatchClicked(mode.channelIdAsString)
                        // Opens the profile of the redirect target using the name and display name
                        // from its name info, after logging the click with the current channel id.
                        profileRouter.showProfile(
                                activity,
                                mode.nameInfo.name,
                                mode.nameInfo.displayName,
                                null,
                                Bundle().apply {
                                    putBoolean("forceLaunchPlayer", true)
                                }
                        )
                    }
                    StickyMetadataViewDelegate.StickyMetadataClickEvent.Dismiss -> {
                        localizedStreamTracker.trackDismissClicked(mode.channelIdAsString)
                        // Logs the dismissal first, then resets LocalizedStreams to Unknown
                        // through the reducer, which hides the banner.
                        internalHide(Mode.LocalizedStreams::class.java)
                    }
                }
            }
            is Mode.MultiView -> {
                when (event) {
                    is StickyMetadataViewDelegate.StickyMetadataClickEvent.Click -> {
                        // The click is sent to the tracking subject before navigating; the theatre
                        // then opens a multi-stream launcher model of type MultiView for this
                        // stream.
                        multiStreamTrackingSubject.onNext(MultiStreamTrackingEvents.ClickBanner(MultiStreamLauncherModel.Type.MultiView, mode.streamModel))
                        val model = MultiStreamLauncherModel(mode.streamModel, MultiStreamLauncherModel.Type.MultiView)
                        theatreRouter.show(activity, model, null, navTag = Theatre.MultiView)
                    }
                    StickyMetadataViewDelegate.StickyMetadataClickEvent.Dismiss -> {
                        multiStreamTrackingSubject.onNext(MultiStreamTrackingEvents.DismissBanner(MultiStreamLauncherModel.Type.MultiView, mode.streamModel))
                        internalHide(Mode.MultiView::class.java)
                    }
                }
            }
            is Mode.SubOnlyLive -> {
                when (event) {
                    is StickyMetadataViewDelegate.StickyMetadataClickEvent.Click -> {
                        // The same modal type, the tracking metadata built from the clicked
                        // button's string resource, and the screen go both to outside listeners
                        // and to the commerce updater; the commerce request also carries the
                        // current chat mode metadata.
                        val modalType = SubscriptionPageType.SubscribePageType
                        viewEventDispatcher.pushEvent(
                                MetadataViewEvent.SubscribeButtonClicked(
                                        modalType,
                                        SubscribeButtonTrackingMetadata(event.buttonStringRes),
                                        SubscriptionScreen.THEATRE_MODE
                                )
                        )

                        theatreCommerceRequestUpdater.pushUpdate(
                            TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                                modalType,
                                SubscribeButtonTrackingMetadata(event.buttonStringRes),
                                SubscriptionScreen.THEATRE_MODE,
                                chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                            )
                        )
                    }
                    // Dismiss only hides the banner; no tracking is sent for sub-only live.
                    StickyMetadataViewDelegate.StickyMetadataClickEvent.Dismiss -> internalHide(Mode.SubOnlyLive::class.java)
                }
            }
            is Mode.WatchParty -> {
                when (event) {
                    // Watch party banners react only to dismiss; clicks are ignored here.
                    StickyMetadataViewDelegate.StickyMetadataClickEvent.Dismiss -> internalHide(Mode.WatchParty::class.java)
                    else -> {
                        // No supported actions for other types of clicks
                    }
                }
            }
            is Mode.GuestStar -> {}
            is Mode.Unknown -> {}
        }
    }

    // Rendering waits for the eligibility result; on error it falls back to not eligible, so the
    // banner still appears but without a subscribe button. Both paths mark the banner as rendered
    // below the player before drawing it and showing the shelf close button.
    private fun bindForSubOnlyLive(subOnlyLive: Mode.SubOnlyLive, viewDelegate: StickyMetadataViewDelegate) {
        subscriptionEligibilityFetcher.isEligibleForSubscription(subOnlyLive.streamModel.channelId).asyncSubscribe(
                { isEligible ->
                    val viewModel = getStickyMetadataViewModelForSubOnlyLive(subOnlyLive, isEligible)
                    shouldRenderBelowPlayerObserver.pushState(true)
                    viewDelegate.render(StickyMetadataViewDelegate.State.DismissableBanner(viewModel))
                    viewDelegate.showShelfCloseButton()
                },
                {
                    val viewModel = getStickyMetadataViewModelForSubOnlyLive(subOnlyLive, false)
                    shouldRenderBelowPlayerObserver.pushState(true)
                    viewDelegate.render(StickyMetadataViewDelegate.State.DismissableBanner(viewModel))
                    viewDelegate.showShelfCloseButton()
                }
        )
    }

    // Tier restrictions give a banner with no action button, whatever the eligibility;
    // ALLOW_TIER_3_ONLY is checked first, so when both tier options are present the tier 3 title
    // is used. Without tier options, eligibility decides the button: eligible sets the subscribe
    // text and its StringResource, and not eligible leaves both null.
    internal fun getStickyMetadataViewModelForSubOnlyLive(subOnlyLive: Mode.SubOnlyLive, isEligibleToSubscribe: Boolean): StickyMetadataViewModel {
        return if (
            subOnlyLive.streamModel.channel.restriction.options.contains(ResourceRestriction.Option.ALLOW_TIER_3_ONLY)
            || subOnlyLive.streamModel.channel.restriction.options.contains(ResourceRestriction.Option.ALLOW_TIER_2_AND_3_ONLY)
        ) {

            val title = if (subOnlyLive.streamModel.channel.restriction.options.contains(ResourceRestriction.Option.ALLOW_TIER_3_ONLY)) {
                activity.getString(R.string.sub_only_banner_title_tier3, subOnlyLive.streamModel.channelDisplayName)
            } else {
                activity.getString(R.string.sub_only_banner_title_tier2, subOnlyLive.streamModel.channelDisplayName)
            }

            StickyMetadataViewModel(
                    nameText = title,
                    metadataText = activity.getString(R.string.sub_only_banner_subtitle),
                    actionButtonText = null
            )
        } else {
            StickyMetadataViewModel(
                    nameText = activity.getString(R.string.sub_only_banner_title, subOnlyLive.streamModel.channelDisplayName),
                    metadataText = activity.getString(R.string.sub_only_banner_subtitle),
                    actionButtonText = if (isEligibleToSubscribe) {
                        activity.getString(R.string.subscribe)
                    } else null,
                    actionButtonResType = if (isEligibleToSubscribe) {
                        StringResource.fromStringId(R.string.subscribe)
                    } else null
            )
        }
    }

    // The banner shows the local-language title, the redirect target's display name and a watch
    // button; tapping it opens that channel's profile through onViewEventReceived.
    private fun bindForLocalizedStreamRedirect(localizedStreams: Mode.LocalizedStreams, viewDelegate: StickyMetadataViewDelegate) {
        val viewModel = StickyMetadataViewModel(
                nameText = activity.getString(R.string.watch_stream_in_local_language_v2),
                metadataText = localizedStreams.nameInfo.displayName,
                actionButtonText = activity.getString(R.string.watch),
        )
        viewDelegate.render(StickyMetadataViewDelegate.State.DismissableBanner(viewModel))
    }

    // Visibility
    fun show() {
        // Visibility is a flag separate from Mode, so hide followed by show keeps the current
        // Mode, and its banner returns on show.
        updatesEventDispatcher.pushEvent(UpdateEvent.Visibility(true))
    }

    fun hide() {
        updatesEventDispatcher.pushEvent(UpdateEvent.Visibility(false))
    }

    // Public path to the same HideMode used by the sub-only dismiss click; it only has an effect
    // while the mode is SubOnlyLive.
    fun removeSubOnlyLiveBanner() {
        internalHide(Mode.SubOnlyLive::class.java)
    }

    // Util
    private fun observeStateForViewInflation() {
        // distinctUntilChanged limits factory calls to visibility transitions: the view is
        // inflated when visibility turns true and detached when it turns false, not on every
        // state.
        stateObserver()
                .map { isStickyMetadataVisible(it) }
                .distinctUntilChanged()
                .directSubscribe { visible ->
                    if (visible) {
                        viewDelegateFactory.inflate()
                    } else {
                        viewDelegateFactory.detach()
                    }
                }
    }

    private fun bindForWatchPartyNotice(
            model: WatchPartyMetadataModel,
            viewDelegate: StickyMetadataViewDelegate
    ) {
        // Watch party content is drawn by its own sub-presenter, using the metadata carried in the
        // Mode.
        watchPartyStickyMetadataPresenter.bindMetadata(viewDelegate, model)
    }

    private fun internalHide(c: Class<out Mode>) {
        // Every hide goes through the reducer, so it applies to the latest State rather than to a
        // captured one.
        updatesEventDispatcher.pushEvent(UpdateEvent.HideMode(c))
    }

    /**
     * Pushes watch party active/inactive updates from the given watch party state stream.
     */
    fun observeWatchPartyMetadata(watchPartyState: Flowable<WatchPartyCoordinatorState>) {
        // Active needs both the flag and non-null metadata; an active party without metadata
        // counts as inactive.
        watchPartyState.directSubscribe { state ->
            if (state.watchPartyActive && state.watchPartyMetadata != null) {
                state.watchPartyMetadata?.let { updatesEventDispatcher.pushEvent(UpdateEvent.WatchPartyActive(it)) }
            } else {
                updatesEventDispatcher.pushEvent(UpdateEvent.WatchPartyInactive)
            }
        }
    }

    private fun observeGuestStarChatOverlayVisibilityChanges() {
        // The Guest Star bar presenter is attached to or detached from the largest overlay before
        // the visibility event is pushed; a present overlay sets isGuestStarChatOverlayVisible,
        // which hides the banner.
        guestStarChatOverlayVisibilityObserver.getViewDelegateObserver().directSubscribe { largestGuestStarChatOverlay ->
            largestGuestStarChatOverlay.ifPresentOrElse(
                    { guestStarMetadataBarPresenter.attachChatOverlay(it) },
                    { guestStarMetadataBarPresenter.detachChatOverlay() }
            )
            updatesEventDispatcher.pushEvent(UpdateEvent.GuestStarChatOverlayVisibilityChanged(largestGuestStarChatOverlay.isPresent))
        }
    }

    private fun observeWatchPartyMetadata() {
        // Uses the injected watch party provider; the public overload accepts any stream of that
        // type.
        observeWatchPartyMetadata(watchPartyStateProvider.dataObserver())
    }

    private fun observeStreamModelUpdates() {
        // Nothing is bound until the TIER_3 observer emits; flatMapPublisher then switches to the
        // stream model provider, and each StreamModel it emits triggers a full bind.
        val streamModelObservable = theatreInitTierProvider
                .observerForTier(TheatreInitializationTier.TIER_3)
                .flatMapPublisher { streamModelProvider.dataObserver() }
        streamModelObservable.directSubscribe { bindStickyMetadataIfNeeded(it) }
    }

    init {
        // Registers the view factory and the sub-presenters so they follow this presenter's
        // lifecycle.
        registerWithContainer(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(multiStreamLaunchPresenter, watchPartyStickyMetadataPresenter, guestStarMetadataBarPresenter)
        registerInternalObjectForLifecycleEvents(theatreAdsStateProvider)

        // Renders mode-specific content to the view
        viewStateAndConfigurationChangeObserver().mainThread().directSubscribe { (viewDelegate, state) ->
            if (isStickyMetadataVisible(state)) {
                // Content is rendered on the main thread for each view, state or configuration
                // change, but only while the banner should be visible.
                renderModeForState(state, viewDelegate)
            }

            // Observe side effect and push events
            if (state.sideEffect != null) {
                // Side effects are handled after rendering; HideForMode feeds back through the
                // dispatcher and produces a new State.
                when (val sideEffect = state.sideEffect) {
                    is SideEffect.HideForMode -> internalHide(sideEffect.modeClass)
                    is SideEffect.TrackMultiViewViewBanner ->
                        trackMultiViewViewBanner(sideEffect.channelMultiViewMetadata, state.mode.streamModel)
                    SideEffect.GuestStarMetadataBarDetached -> guestStarMetadataBarPresenter.hide()
                    null -> Unit
                }
            }
        }

        // This allows us to detect shifts in visibility and then take action
        observeStateForViewInflation()

        // Delay loading the stream model until TIER_3 completes
        observeStreamModelUpdates()
        // React to Guest Star Chat Overlay visibility changes
        observeGuestStarChatOverlayVisibilityChanges()
        // The watch party subscription starts at construction, independent of any stream bind.
        observeWatchPartyMetadata()
    }

    // Which banner the presenter shows; each case keeps the StreamModel it was built for, so
    // reducer fallbacks and tracking can use it.
    sealed class Mode {
        abstract val streamModel: StreamModel

        data class GuestStar(override val streamModel: StreamModel) : Mode()

        data class LocalizedStreams(
                override val streamModel: StreamModel,
                val nameInfo: LocalizedStreamNameInfo,
        ) : Mode() {
            /**
             * Computed once, when the mode is constructed, from the stream's channel id; localized
             * stream tracking uses it.
             */
            val channelIdAsString = streamModel.channelId.toString()
        }

        /**
         * MultiView doesn't need any further data. However, In order to drive the track model, we will store
         * the loaded data for the [StreamModel]
         */
        data class MultiView(override val streamModel: StreamModel) : Mode()
        /**
         * Chosen at bind time for sub-only live streams the viewer cannot watch.
         */
        data class SubOnlyLive(override val streamModel: StreamModel) : Mode()
        data class WatchParty(override val streamModel: StreamModel,
                         val metdataModel: WatchPartyMetadataModel) : Mode()

        /**
         * Neutral mode: isStickyMetadataVisible returns false for it, and clicks do nothing.
         */
        data class Unknown(override val streamModel: StreamModel) : Mode()

        /**
         * Keeps the same StreamModel, which the HideMode branch relies on.
         */
        fun toUnknown() = Unknown(streamModel)
    }

    // Immutable snapshot produced by the scan reducer; every update is a copy of the previous
    // State with some fields changed.
    data class State(
            val channelMultiViewMetadata: ChannelMultiViewMetadata?,
            val channelSquadMetadata: ChannelSquadMetadata?,
            val watchPartyMetadata: WatchPartyMetadataModel?,
            val mode: Mode,
            val metadataLayout: MetadataLayoutState?,
            val adPlaying: Boolean = false,
            val showing: Boolean = true,
            val isBelowPlayer: Boolean = false,
            val isGuestStarChatOverlayVisible: Boolean = false,
            val sideEffect: SideEffect? = null
    ) : PresenterState

    // Inputs to the reducer; each case maps to one branch of the when inside the scan.
    sealed class UpdateEvent {
        data class StreamBound(val mode: Mode) : UpdateEvent()
        data class Visibility(val visible: Boolean) : UpdateEvent()
        /**
         * Carries the Mode class to clear; the reducer matches it by exact class.
         */
        data class HideMode(val modeToHide: Class<out StickyMetadataPresenter.Mode>) : UpdateEvent()
        data class MetadataLayout(val metadataLayoutState: MetadataLayoutState) : UpdateEvent()
        data class ForceAdPlaying(val adPlaying: Boolean) : UpdateEvent()
        data class MultiViewSupported(val channelMultiViewMetadata: ChannelMultiViewMetadata.Supported) :
                UpdateEvent()

        object MultiViewUnsupported : UpdateEvent()

        data class WatchPartyActive(val watchPartyMetadata: WatchPartyMetadataModel) : UpdateEvent()
        object WatchPartyInactive : UpdateEvent()
        object GuestStarStreamActive : UpdateEvent()
        object GuestStarStreamInactive : UpdateEvent()
        data class GuestStarChatOverlayVisibilityChanged(val isOverlayVisible: Boolean) : UpdateEvent()
    }

    // Actions that the render subscription in init runs after drawing a State.
    sealed class SideEffect {
        data class HideForMode(val modeClass: Class<out Mode>) : SideEffect()
        data class TrackMultiViewViewBanner(val channelMultiViewMetadata: ChannelMultiViewMetadata) : SideEffect()
        object GuestStarMetadataBarDetached : SideEffect()
    }

}
