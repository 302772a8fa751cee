/*
 * Works out whether the chat header should be shown and publishes that as a stream of Booleans. A
 * small state machine holds the inputs, which are keyboard or bottom widget visibility,
 * leaderboard header state, orientation and, under one experiment, metadata overlay and video ad
 * activity. onActive subscribes to the source streams, and each emission is pushed as an
 * UpdateEvent that replaces one field of State. dataObserver picks one of three rule sets by
 * experiment checks and maps every emitted State to a visibility flag. The subscriptions are
 * disposed on inactive, and orientation is re-read on each configuration change.
 */
package tv.twitch.android.shared.chat.chatheader

import android.content.Context

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.provider.experiments.helpers.LeaderboardsExperiment
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperiment
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.leaderboards.model.LeaderboardHeaderState
import tv.twitch.android.shared.subscriptions.button.FollowSubButtonPosition
import tv.twitch.android.shared.subscriptions.button.TheatreFollowSubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.experiments.SubsCtaExperiment
import tv.twitch.android.shared.theatre.data.pub.model.ExtendedPlayerMetadataState
import tv.twitch.android.shared.theatre.data.pub.model.LiveChatEvent

open class ChatHeaderVisibilityCalculator @Inject constructor(
    private val context: Context,
    private val experience: Experience,
    private val extendedMetadataStateProvider: DataProvider<ExtendedPlayerMetadataState>,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val subsCtaLeaderboardExperiment: SubsCtaLeaderboardExperiment,
    private val leaderboardsExperiment: LeaderboardsExperiment,
    private val liveChatEventsProvider: DataProvider<LiveChatEvent>,
    private val leaderboardHeaderStateDataProvider: DataProvider<LeaderboardHeaderState>,
    private val subsCtaExperiment: SubsCtaExperiment,
    private val theatreFollowSubscribeButtonPresenter: TheatreFollowSubscribeButtonPresenter
) : RxPresenter<ChatHeaderVisibilityCalculator.State, BaseViewDelegate>(),
    ChatHeaderVisibilityProvider {

    /**
     * The initial state treats every overlay as hidden and reads orientation once at construction.
     * leaderboardHeaderState stays null until the provider first emits. The processor never
     * produces an action; each event yields a copy of the state with exactly one field replaced.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, PresenterAction>(
        initialState = State(
            isMetadataOverlayVisible = false,
            isAdsPlaying = false,
            isKeyboardOrBottomWidgetVisible = false,
            isPortrait = experience.isPortraitMode(context),
            leaderboardHeaderState = null
        ),
        processor = { state, updateEvent ->
            when (updateEvent) {
                is UpdateEvent.ExtendedPlayerMetadataVisibilityChanged -> {
                    noAction(state.copy(isMetadataOverlayVisible = updateEvent.isVisible))
                }
                is UpdateEvent.AdsVisibilityChanged -> {
                    noAction(state.copy(isAdsPlaying = updateEvent.isVisible))
                }
                is UpdateEvent.KeyboardOrBottomWidgetVisibilityChanged -> {
                    noAction(state.copy(isKeyboardOrBottomWidgetVisible = updateEvent.isVisible))
                }
                is UpdateEvent.LeaderboardHeaderStateChanged -> {
                    noAction(state.copy(leaderboardHeaderState = updateEvent.state))
                }
                is UpdateEvent.OnConfigurationChanged -> {
                    noAction(state.copy(isPortrait = updateEvent.isPortrait))
                }
            }
        }
    )

    init {
        // Registered during construction, so the machine exists before onActive or
        // onConfigurationChanged push any event into it.
        registerStateMachine(stateMachine)
    }

    /**
     * The order of checks decides which rules apply: if the subs CTA experiment is in any variant,
     * its rules win even when the leaderboard experiment is also enabled. Experiments are read
     * when this is called, not per emission. distinctUntilChanged drops state changes that leave
     * the resulting flag unchanged.
     */
    override fun dataObserver(): Flowable<Boolean> {
        return when {
            subsCtaExperiment.isInAnyVariant() -> subsCtaExperimentChatHeaderVisibilityObserver()
            subsCtaLeaderboardExperiment.isExperimentEnabled() -> subsCtaLeaderboardExperimentChatHeaderVisibilityObserver()
            else -> defaultChatHeaderVisibilityObserver()
        }.distinctUntilChanged()
    }

    override fun onActive() {
        super.onActive()
        observeKeyboardAndBottomWidgetVisibilityState()
        observeLeaderboardHeaderState()
        // The metadata and ads streams are only subscribed under this experiment. Otherwise
        // isMetadataOverlayVisible and isAdsPlaying stay false, which matches that only the
        // leaderboard experiment's rules read them.
        if (subsCtaLeaderboardExperiment.isExperimentEnabled()) {
            observeExtendedPlayerMetadataEvents()
            observeAdsEvents()
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Re-reading orientation here lets the portrait-dependent rules recompute on rotation.
        // Without it, isPortrait would keep its value from construction.
        stateMachine.pushEvent(UpdateEvent.OnConfigurationChanged(experience.isPortraitMode(context)))
    }

    private fun defaultChatHeaderVisibilityObserver(): Flowable<Boolean> {
        // The header is shown only when neither the keyboard rule nor the leaderboards V4 rule
        // hides it. A null leaderboard state counts as not visible with no extensions. So with V4
        // enabled in portrait, the header stays hidden until a leaderboard state reports available
        // extensions.
        return stateObserver().map { state ->
            if (!shouldHideChatHeaderBasedOnDefaultRules(state.isKeyboardOrBottomWidgetVisible) &&
                !shouldHideChatHeaderBasedOnLeaderboardV4ExperimentRules(state.isPortrait, state.leaderboardHeaderState?.isVisible ?: false, state.leaderboardHeaderState?.areExtensionsAvailable ?: false)
            ) {
                return@map true
            } else {
                return@map false
            }
        }
    }

    /**
     * The rule only applies when V4 is enabled and the screen is portrait. In that case it hides
     * when there are no extensions, or when extensions exist and the leaderboard is visible.
     * Example: V4 on, portrait, extensions available and leaderboard not visible gives false, so
     * this rule lets the header show.
     */
    private fun shouldHideChatHeaderBasedOnLeaderboardV4ExperimentRules(isPortrait: Boolean, isLeaderboardVisible: Boolean, areExtensionsAvailable: Boolean): Boolean {
        val experimentEnabled = (leaderboardsExperiment.isLeaderboardsV4Enabled() && isPortrait)
        return experimentEnabled &&
                if (areExtensionsAvailable) {
                    isLeaderboardVisible
                } else {
                    true
                }
    }

    private fun shouldHideChatHeaderBasedOnDefaultRules(isKeyboardOrBottomWidgetVisible: Boolean) =
        isKeyboardOrBottomWidgetVisible

    private fun subsCtaExperimentChatHeaderVisibilityObserver(): Flowable<Boolean> {
        // combineLatest emits nothing until both sources have emitted. The filter passes only the
        // follow or subscribe states, so the header flag waits until one of them appears. After
        // that, the last passing button state is reused while other button states are ignored.
        return Flowable.combineLatest(
            theatreFollowSubscribeButtonPresenter.stateObserver().filter {
                it is TheatreFollowSubscribeButtonPresenter.State.FollowDisplayed ||
                        it is TheatreFollowSubscribeButtonPresenter.State.SubscribeDisplayed
            },
            stateObserver()
        ) { followSubButtonViewModelState, state ->
            followSubButtonViewModelState to state
        }.map { viewModelState ->
            val (_, state) = viewModelState
            if (!shouldHideChatHeaderBasedOnDefaultRules(state.isKeyboardOrBottomWidgetVisible) &&
                !shouldHideChatHeaderBasedOnLeaderboardV4ExperimentRules(state.isPortrait, state.leaderboardHeaderState?.isVisible ?: false, state.leaderboardHeaderState?.areExtensionsAvailable ?: false) &&
                !shouldHideChatHeaderBasedOnSubCtaRules(viewModelState.first.followSubButtonViewModel.position, !state.isPortrait)) {
                true
            } else {
                false
            }
        }
    }

    // The follow/subscribe button in the metadata area replaces the header in landscape
    private fun shouldHideChatHeaderBasedOnSubCtaRules(position: FollowSubButtonPosition, isLandscape: Boolean): Boolean {
        return position == FollowSubButtonPosition.Metadata && isLandscape
    }

    private fun subsCtaLeaderboardExperimentChatHeaderVisibilityObserver(): Flowable<Boolean> {
        // Null leaderboard state defaults every leaderboard flag to false. In landscape with no
        // extensions, this makes shouldHideChatHeader return true, so the header is hidden.
        return stateObserver().map { state ->
            val isLeaderboardVisible = state.leaderboardHeaderState?.isVisible ?: false
            val areExtensionsAvailable = state.leaderboardHeaderState?.areExtensionsAvailable ?: false
            !shouldHideChatHeader(
                state.isMetadataOverlayVisible,
                state.isAdsPlaying,
                state.isKeyboardOrBottomWidgetVisible,
                shouldHideChatHeaderBasedOnLeaderboardV4ExperimentRules(state.isPortrait, isLeaderboardVisible, areExtensionsAvailable),
                state.isPortrait,
                state.leaderboardHeaderState?.areLeaderboardsAvailable ?: false,
                isLeaderboardVisible,
                areExtensionsAvailable
            )
        }
    }

    private fun observeExtendedPlayerMetadataEvents() {
        // Only visibility-change states pass. They are reduced to their Boolean and deduplicated
        // before reaching the state machine.
        directSubscribe(
            extendedMetadataStateProvider.dataObserver()
                .ofType(ExtendedPlayerMetadataState.ExtendedPlayerMetadataVisibilityChanged::class.java)
                .map { extendedPlayerMetadataState -> extendedPlayerMetadataState.isVisible }
                .distinctUntilChanged(),
            DisposeOn.INACTIVE
        ) {
            stateMachine.pushEvent(UpdateEvent.ExtendedPlayerMetadataVisibilityChanged(it))
        }
    }

    private fun observeAdsEvents() {
        // Deduplicated so repeated reports of the same ad activity do not push redundant events.
        directSubscribe(theatreAdsStateProvider.isVideoAdActive().distinctUntilChanged(), DisposeOn.INACTIVE) {
            stateMachine.pushEvent(UpdateEvent.AdsVisibilityChanged(it))
        }
    }

    private fun observeKeyboardAndBottomWidgetVisibilityState() {
        // Not deduplicated here. Repeated equal events only produce an equal State, and
        // dataObserver's distinctUntilChanged suppresses the repeated flag.
        directSubscribe(liveChatEventsProvider.dataObserver()
            .ofType(LiveChatEvent.KeyboardOrBottomWidgetVisibilityChanged::class.java), DisposeOn.INACTIVE) {
            stateMachine.pushEvent(UpdateEvent.KeyboardOrBottomWidgetVisibilityChanged(it.isVisible))
        }
    }

    private fun observeLeaderboardHeaderState() {
        // Each emission replaces the whole leaderboard header state.
        directSubscribe(leaderboardHeaderStateDataProvider.dataObserver(), DisposeOn.INACTIVE) {
            stateMachine.pushEvent(UpdateEvent.LeaderboardHeaderStateChanged(it))
        }
    }

    /**
     * The header is hidden if the metadata overlay is visible, the keyboard or widget is up, or
     * the V4 rule hides it. Otherwise orientation decides. In portrait it hides during ads, while
     * the leaderboard is visible, or when there are no extensions. In landscape it hides only when
     * neither leaderboards nor extensions are available. Example: landscape, leaderboards
     * available, no extensions gives false, so the header shows.
     */
    private fun shouldHideChatHeader(
        isMetadataOverlayVisible: Boolean,
        isAdsPlaying: Boolean,
        isKeyboardOrBottomWidgetVisible: Boolean,
        shouldHideChatHeaderBasedOnLeaderboardV4ExperimentRules: Boolean,
        isPortrait: Boolean,
        areLeaderboardsAvailable: Boolean,
        isLeaderboardVisible: Boolean,
        areExtensionsAvailable: Boolean
    ) =
        isMetadataOverlayVisible ||
                isKeyboardOrBottomWidgetVisible ||
                shouldHideChatHeaderBasedOnLeaderboardV4ExperimentRules ||
                if (isPortrait) {
                    isAdsPlaying || isLeaderboardVisible || !areExtensionsAvailable
                } else {
                    !areLeaderboardsAvailable && !areExtensionsAvailable
                }

    /**
     * Each event carries the new value for exactly one State field.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ExtendedPlayerMetadataVisibilityChanged(val isVisible: Boolean) : UpdateEvent()
        data class AdsVisibilityChanged(val isVisible: Boolean) : UpdateEvent()
        data class KeyboardOrBottomWidgetVisibilityChanged(val isVisible: Boolean) : UpdateEvent()
        data class LeaderboardHeaderStateChanged(val state: LeaderboardHeaderState) : UpdateEvent()
        data class OnConfigurationChanged(val isPortrait: Boolean) : UpdateEvent()
    }

    /**
     * Snapshot of every input to the visibility rules. leaderboardHeaderState is null only until
     * the leaderboard provider first emits.
     */
    data class State(
        val isMetadataOverlayVisible: Boolean,
        val isAdsPlaying: Boolean,
        val isKeyboardOrBottomWidgetVisible: Boolean,
        val isPortrait: Boolean,
        val leaderboardHeaderState: LeaderboardHeaderState?
    ) : PresenterState
}
