/*
 * Decides whether to show a sponsored banner for the current channel, renders it, and reports
 * render, decline and click events. Responses from the data source, video-ad state, player-mode
 * changes and view clicks all become events for a single StateMachine. Its processor folds each
 * event into an Inactive or Active State, and Active states can emit tracking Actions. Three state
 * subscriptions then do separate jobs: one renders a ViewState, one inflates or detaches the view
 * delegate, and one tells the ad event dispatcher whether a skin is active. None of this is wired
 * unless the viewer is in the experiment's on group.
 */
package tv.twitch.android.feature.channelskins

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ads.sponsored.ChannelSkin
import tv.twitch.android.models.ads.sponsored.ChannelSkinImageAssets
import tv.twitch.android.models.ads.sponsored.ChannelSkinLocation
import tv.twitch.android.models.ads.sponsored.ChannelSkinRenderContext
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsResponse
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

/**
 * The player-mode, ads-state, experiment and data-source dependencies are only read during
 * construction, so they are plain parameters rather than fields.
 */
class ChannelSkinsPresenter @Inject constructor(
    private val viewDelegateFactory: ChannelSkinsViewDelegateFactory,
    playerModeProvider: PlayerModeProvider,
    theatreAdsStateProvider: TheatreAdsStateProvider,
    experimentHelper: ExperimentHelper,
    channelSkinsDataSource: ChannelSkinsDataSource,
    private val tracker: ChannelSkinsTracker,
    private val router: AdClickThroughRouter,
    private val activity: FragmentActivity,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
) : RxPresenter<ChannelSkinsPresenter.State, ChannelSkinsViewDelegate>() {

    /**
     * Gathers every input that decides whether the banner may appear: the live player and ad
     * state, the skin's audience policy, and the viewer's entitlements from the render context.
     */
    data class BannerVisibility(
        val isVideoAdActive: Boolean,
        val playerMode: PlayerMode,
        val showToTurbo: Boolean,
        val showToChannelSub: Boolean,
        val hasTurbo: Boolean,
        val hasAdFree: Boolean,
    ) {
        /**
         * Declines only when both hold: the viewer has Turbo and the skin does not allow showing
         * to Turbo viewers. For example, hasTurbo = true with showToTurbo = false gives true.
         */
        private val declineForTurbo: Boolean
            get() = hasTurbo && !showToTurbo

        private val declineForChannelSub: Boolean
            get() = hasAdFree && !showToChannelSub

        /**
         * True unless either decline rule fires. The initial state has every flag false, so this
         * starts out true.
         */
        val shouldRenderToViewer: Boolean
            get() = !declineForTurbo && !declineForChannelSub

        /**
         * The `when` covers every PlayerMode without an else branch, so adding a mode forces a
         * choice here. Minimized and picture-in-picture modes never show the banner, whatever the
         * ad or audience flags say.
         */
        fun isVisible(): Boolean =
            when (playerMode) {
                PlayerMode.VIDEO_AND_CHAT,
                PlayerMode.AUDIO_AND_CHAT,
                PlayerMode.CHAT_ONLY,
                PlayerMode.CHROMECAST -> !isVideoAdActive && shouldRenderToViewer
                // These modes return false before isVideoAdActive or the audience policy are
                // checked.
                PlayerMode.MINIMIZED,
                PlayerMode.MINIMIZED_AUDIO_ONLY,
                PlayerMode.MINIMIZED_CHAT_ONLY,
                PlayerMode.PICTURE_IN_PICTURE -> false
            }
    }

    /**
     * Every subtype carries bannerVisibility, avatarURL and channelID, so the update helpers can
     * copy those fields across an Inactive/Active switch.
     */
    sealed class State : PresenterState {
        abstract val bannerVisibility: BannerVisibility
        abstract val avatarURL: String?
        abstract val channelID: String?

        data class Inactive(
            override val bannerVisibility: BannerVisibility,
            override val avatarURL: String? = null,
            override val channelID: String? = null,
        ) : State()

        /**
         * Only built by updateChannelSkin, and only when the skin's facet has an AndroidBanner
         * placement.
         */
        data class Active(
            override val bannerVisibility: BannerVisibility,
            override val avatarURL: String?,
            override val channelID: String?,
            val channelSkin: ChannelSkin,
        ) : State()

        /**
         * Produces Showing only for an Active state whose visibility allows it and whose facet has
         * an AndroidBanner placement. Every other case yields Hidden.
         */
        fun toViewState() = when (this) {
            is Inactive -> ViewState.Hidden
            is Active -> {
                // The facet is non-null for any Active state, because updateChannelSkin only
                // creates Active after finding a placement through it.
                val facet = this.channelSkin.facet
                if (bannerVisibility.isVisible()) {
                    val advertiser = facet!!.advertiser
                    // The first AndroidBanner placement supplies the banner colour, while the
                    // advertiser supplies the message and logo.
                    val placement = facet.placements?.find { placement ->
                        placement.location == ChannelSkinLocation.AndroidBanner
                    }
                    if (placement != null) {
                        ViewState.Showing(
                            avatarURL = avatarURL,
                            ctaMessage = advertiser!!.ctaMessage,
                            colorHexCode = placement.hexColorCode,
                            logoAsset = advertiser.logoAsset,
                        )
                    } else ViewState.Hidden
                } else ViewState.Hidden
            }
        }

        /**
         * Drives inflating and detaching the view, separately from what is rendered. An Active
         * state reports the same answer as bannerVisibility.isVisible().
         */
        fun isViewVisible(): Boolean {
            return when (this) {
                is Inactive -> false
                is Active -> bannerVisibility.isVisible()
            }
        }
    }

    /**
     * The first three events come from the data source and the player and ad providers, pushed in
     * init.
     */
    sealed class Event : StateUpdateEvent {
        data class OnChannelSkinDataUpdated(val response: ChannelSkinsResponse) : Event()
        data class OnVideoAdStateChanged(val isVideoAdActive: Boolean) : Event()
        data class OnPlayerModeChanged(val playerMode: PlayerMode) : Event()

        /**
         * View events reach the state machine through viewEventObserver and are handled by the
         * same processor as the data events.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object Click : View()
        }
    }

    /**
     * Each action carries tracking props built from the state at the moment the action was
     * produced.
     */
    sealed class Action : PresenterAction {
        data class TrackChannelSkinsRender(val props: ChannelSkinsTracker.Props) : Action()
        data class TrackChannelSkinsClick(val props: ChannelSkinsTracker.Props) : Action()
        data class TrackChannelSkinsDeclined(val props: ChannelSkinsTracker.Props) : Action()
    }

    /**
     * Rendered by the view delegate; renderViewState skips repeated equal values.
     */
    sealed class ViewState : ViewDelegateState {
        object Hidden : ViewState()

        data class Showing(
            val avatarURL: String?,
            val ctaMessage: String,
            val colorHexCode: String?,
            val logoAsset: ChannelSkinImageAssets,
        ) : ViewState()
    }

    /**
     * The player mode is read once at construction. After that, only OnPlayerModeChanged events
     * update it.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Inactive(
            BannerVisibility(
                isVideoAdActive = false,
                playerMode = playerModeProvider.getActivePlayerMode(),
                showToTurbo = false,
                showToChannelSub = false,
                hasTurbo = false,
                hasAdFree = false,
            ),
        ),
        processor = { state, event ->
            when (event) {
                // A click while Inactive has no skin to report or open, so it leaves the state
                // unchanged and emits nothing.
                Event.View.Click -> when (state) {
                    is State.Active -> state + Action.TrackChannelSkinsClick(getTrackingProps(state))
                    is State.Inactive -> noAction(state)
                }
                is Event.OnChannelSkinDataUpdated -> processResponse(state = state, response = event.response)
                is Event.OnPlayerModeChanged -> noAction(updateBannerVisibility(state = state, mode = event.playerMode))
                is Event.OnVideoAdStateChanged -> noAction(updateBannerVisibility(state = state, isVideoAdActive = event.isVideoAdActive))
            }
        },
        actionHandler = { action ->
            when (action) {
                is Action.TrackChannelSkinsClick -> {
                    // Tracking and opening the browser both happen only when the advertiser has a
                    // ctaUrl. The click is tracked before the browser is launched.
                    action.props.channelSkin?.facet?.advertiser?.ctaUrl?.let { url ->
                        tracker.trackClick(props = action.props)
                        router.launchBrowserWithUrl(activity, url)
                    }
                }
                is Action.TrackChannelSkinsDeclined -> {
                    // Emitted only when an Inactive state becomes Active while the audience rules
                    // decline the viewer.
                    tracker.trackDeclined(props = action.props)
                }
                is Action.TrackChannelSkinsRender -> {
                    // Emitted only when an Inactive state becomes Active and the viewer may see
                    // the skin.
                    tracker.trackRender(props = action.props)
                }
            }
        },
    )

    /**
     * The order here matters: the state machine and container are registered before the
     * subscriptions that read state or push events.
     */
    init {
        // The data source is tied to the lifecycle even when the experiment is off. Its updates
        // are only observed inside the branch below.
        registerInternalObjectForLifecycleEvents(channelSkinsDataSource)

        // Outside the on group, nothing is registered or subscribed, so the banner never renders
        // and no ad events are sent.
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CHANNEL_SKINS)) {
            registerStateMachine(stateMachine)
            registerWithContainer(viewDelegateFactory)

            // Rendering and inflation subscriptions are set up before any event source is
            // subscribed.
            renderViewState()
            inflateAndDetatchViewDelegate()

            directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }
            // Data updates are subscribed with asyncSubscribe, while the other sources here use
            // directSubscribe.
            asyncSubscribe(channelSkinsDataSource.observeModelUpdates()) { response ->
                stateMachine.pushEvent(Event.OnChannelSkinDataUpdated(response))
            }
            // Every later video-ad or player-mode change only rewrites bannerVisibility and never
            // emits tracking actions.
            observeVideoAdUpdate(provider = theatreAdsStateProvider)
            observePlayerModeUpdates(provider = playerModeProvider)
            // Tells other ad components whenever the state switches between Active and Inactive.
            updateAdEventDispatcher()
        }
    }

    /**
     * Each branch follows the same order. First it refreshes bannerVisibility, then
     * updateChannelSkin picks Active or Inactive, and finally the result is compared with the
     * state from before the event to choose a tracking action.
     */
    private fun processResponse(
        state: State,
        response: ChannelSkinsResponse,
    ): StateAndAction<State, Action> {
        return when (response) {
            is ChannelSkinsResponse.PubSubUpdate -> {
                // A live update changes only the audience policy and the skin. Avatar, channel ID
                // and entitlements keep their earlier values.
                decideTrackingAction(
                    updateChannelSkin(
                        state = updateBannerVisibility(
                            state = state,
                            skin = response.channelSkin,
                        ),
                        skin = response.channelSkin,
                    ),
                    state,
                )
            }
            is ChannelSkinsResponse.ChannelSkinUnavailable -> {
                // With a null skin, both audience policy flags reset to false and the state
                // becomes Inactive. The avatar, channel ID and entitlements stay as they were.
                decideTrackingAction(
                    updateChannelSkin(
                        state = updateBannerVisibility(
                            state = state,
                            skin = null,
                        ),
                        skin = null,
                    ),
                    state,
                )
            }
            is ChannelSkinsResponse.QueryResult -> {
                // Reading from the inside out: set the avatar, then the channel ID, then the
                // skin's audience policy, then the Turbo and ad-free entitlements from the render
                // context, and finally the skin itself.
                decideTrackingAction(
                    updateChannelSkin(
                        state = updateBannerVisibility(
                            state = updateBannerVisibility(
                                state = updateChannelID(
                                    updateAvatarURL(
                                        state,
                                        response.renderContext.creatorAvatarUrl,
                                    ),
                                    response.renderContext.channelID,
                                ),
                                skin = response.channelSkin,
                            ),
                            context = response.renderContext,
                        ),
                        skin = response.channelSkin,
                    ),
                    state,
                )
            }
        }
    }

    /**
     * Tracking fires only on an Inactive to Active transition. A later skin update that stays
     * Active, or any move to Inactive, emits nothing.
     */
    private fun decideTrackingAction(
        newState: State,
        previousState: State,
    ): StateAndAction<State, Action> {
        return when (newState) {
            is State.Active -> {
                when (previousState) {
                    is State.Inactive -> {
                        // For example, hasAdFree = true with showToChannelSub = false makes
                        // shouldRenderToViewer false, so a Declined action is tracked instead of a
                        // Render.
                        when (newState.bannerVisibility.shouldRenderToViewer) {
                            true -> newState + Action.TrackChannelSkinsRender(getTrackingProps(newState))
                            false -> newState + Action.TrackChannelSkinsDeclined(getTrackingProps(newState))
                        }
                    }
                    is State.Active -> noAction(newState)
                }
            }
            is State.Inactive -> noAction(newState)
        }
    }

    /**
     * A missing channel ID becomes an empty string. For an Inactive state, the skin in the props
     * is null.
     */
    private fun getTrackingProps(state: State): ChannelSkinsTracker.Props {
        return ChannelSkinsTracker.Props(
            channelID = state.channelID ?: "",
            hasTurbo = state.bannerVisibility.hasTurbo,
            hasAdFreeSub = state.bannerVisibility.hasAdFree,
            channelSkin = (state as? State.Active)?.channelSkin, // nullable for an Inactive State
        )
    }

    /**
     * Becomes Active only when the skin is non-null and its facet lists an AndroidBanner
     * placement. An Active state receiving such a skin keeps its other fields and swaps only the
     * skin.
     */
    private fun updateChannelSkin(
        state: State,
        skin: ChannelSkin?,
    ): State {
        val webBanner = skin?.facet?.placements?.any {
            it.location == ChannelSkinLocation.AndroidBanner
        } ?: false
        // The Inactive branch copies bannerVisibility, avatarURL and channelID.
        return if (skin != null && webBanner) {
            when (state) {
                is State.Active -> state.copy(channelSkin = skin)
                is State.Inactive -> State.Active(
                    bannerVisibility = state.bannerVisibility,
                    avatarURL = state.avatarURL,
                    channelID = state.channelID,
                    channelSkin = skin,
                )
            }
        } else State.Inactive(
            bannerVisibility = state.bannerVisibility,
            avatarURL = state.avatarURL,
            channelID = state.channelID,
        )
    }

    /**
     * A null URL is stored as "", so after any QueryResult the avatarURL is non-null.
     */
    private fun updateAvatarURL(
        state: State,
        avatarURL: String?,
    ): State = when (state) {
        is State.Active -> state.copy(avatarURL = avatarURL ?: "")
        is State.Inactive -> state.copy(avatarURL = avatarURL ?: "")
    }

    /**
     * Unlike the avatar, a null channel ID is stored as null, and getTrackingProps later maps it
     * to "".
     */
    private fun updateChannelID(
        state: State,
        channelID: String?,
    ): State = when (state) {
        is State.Active -> state.copy(channelID = channelID)
        is State.Inactive -> state.copy(channelID = channelID)
    }

    /**
     * The four updateBannerVisibility overloads each change one group of BannerVisibility fields
     * and keep the state's subtype. Here, a null skin or a missing audience policy sets both
     * showTo flags to false.
     */
    private fun updateBannerVisibility(
        state: State,
        skin: ChannelSkin?,
    ): State {
        val turboAudiencePolicy = skin?.adsAudiencePolicy?.showToTurbo ?: false
        val adFreeSubscriptionPolicy = skin?.adsAudiencePolicy?.showToChannelSubs ?: false
        return when (state) {
            is State.Active -> state.copy(
                bannerVisibility = state.bannerVisibility.copy(
                    showToTurbo = turboAudiencePolicy,
                    showToChannelSub = adFreeSubscriptionPolicy,
                ),
            )
            is State.Inactive -> state.copy(
                bannerVisibility = state.bannerVisibility.copy(
                    showToTurbo = turboAudiencePolicy,
                    showToChannelSub = adFreeSubscriptionPolicy,
                ),
            )
        }
    }

    /**
     * A null context sets both entitlements to false, which also clears both decline rules.
     */
    private fun updateBannerVisibility(
        state: State,
        context: ChannelSkinRenderContext?,
    ): State {
        return when (state) {
            is State.Active -> state.copy(
                bannerVisibility = state.bannerVisibility.copy(
                    hasTurbo = context?.hasTurbo ?: false,
                    hasAdFree = context?.hasAdFreeSubscription ?: false,
                ),
            )
            is State.Inactive -> state.copy(
                bannerVisibility = state.bannerVisibility.copy(
                    hasTurbo = context?.hasTurbo ?: false,
                    hasAdFree = context?.hasAdFreeSubscription ?: false,
                ),
            )
        }
    }

    /**
     * Only the video-ad flag changes, so the skin and the Active or Inactive choice are left as
     * they are.
     */
    private fun updateBannerVisibility(
        state: State,
        isVideoAdActive: Boolean,
    ): State {
        return when (state) {
            is State.Inactive -> state.copy(
                bannerVisibility = state.bannerVisibility.copy(
                    isVideoAdActive = isVideoAdActive,
                ),
            )
            is State.Active -> state.copy(
                bannerVisibility = state.bannerVisibility.copy(
                    isVideoAdActive = isVideoAdActive,
                ),
            )
        }
    }

    /**
     * Only the player mode changes. isVisible then decides whether this mode may show the banner.
     */
    private fun updateBannerVisibility(
        state: State,
        mode: PlayerMode,
    ): State {
        return when (state) {
            is State.Inactive -> state.copy(
                bannerVisibility = state.bannerVisibility.copy(
                    playerMode = mode,
                ),
            )
            is State.Active -> state.copy(
                bannerVisibility = state.bannerVisibility.copy(
                    playerMode = mode,
                ),
            )
        }
    }

    /**
     * Each emission becomes an OnVideoAdStateChanged event, and the processor handles it without
     * emitting an action.
     */
    private fun observeVideoAdUpdate(
        provider: TheatreAdsStateProvider,
    ) {
        directSubscribe(provider.isVideoAdActive()) { stateMachine.pushEvent(Event.OnVideoAdStateChanged(it)) }
    }

    /**
     * Each emitted mode becomes an OnPlayerModeChanged event that rewrites only the playerMode
     * field.
     */
    private fun observePlayerModeUpdates(
        provider: PlayerModeProvider,
    ) {
        directSubscribe(provider.playerModeObserver()) { mode ->
            stateMachine.pushEvent(Event.OnPlayerModeChanged(mode))
        }
    }

    /**
     * Pairs the view delegate with the mapped ViewState. distinctUntilChanged compares the whole
     * pair, so an unchanged ViewState on the same delegate is not rendered again.
     */
    private fun renderViewState() {
        directSubscribe(
            viewAndStateObserver().map { (viewDelegate, state) ->
                viewDelegate to state.toViewState()
            }.distinctUntilChanged(),
        ) { (viewDelegate, state) -> viewDelegate.render(state) }
    }

    /**
     * Mapping to a Boolean and dropping repeats means the view delegate is inflated or detached
     * only when visibility actually flips, not on every state change.
     */
    private fun inflateAndDetatchViewDelegate() {
        directSubscribe(
            stateObserver().map { state ->
                state.isViewVisible()
            }.distinctUntilChanged(),
        ) { visible -> if (visible) show() else hide() }
    }

    private fun show() {
        viewDelegateFactory.inflate()
    }

    private fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Repeated Active or Inactive values are suppressed, so the dispatcher sees one event per
     * switch between the two subtypes.
     */
    private fun updateAdEventDispatcher() {
        directSubscribe(
            stateObserver().map { state ->
                state is State.Active
            }.distinctUntilChanged(),
        ) { active ->
            if (active) {
                adEventDispatcher.pushEvent(AdEvent.ChannelSkins.Active)
            } else {
                adEventDispatcher.pushEvent(AdEvent.ChannelSkins.Inactive)
            }
        }
    }
}
