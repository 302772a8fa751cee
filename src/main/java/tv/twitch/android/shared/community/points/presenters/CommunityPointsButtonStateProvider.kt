/*
 * Keeps the community points button's display state up to date. It folds events from five data
 * providers (points model, ban status, watch streak milestones, rewards drawer visibility and
 * private callouts) and from UI callbacks into one State through a state machine. Each State is
 * then mapped to a Hidden, Disabled or Enabled button state. The subscriptions that feed the
 * machine are set up once in init. The UI signals finished animations and handled errors so
 * transient fields are cleared, and claims are forwarded straight to the data provider.
 */
package tv.twitch.android.shared.community.points.presenters

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.ClaimCommunityPointsStatus
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.PointsChangedContainer
import tv.twitch.android.shared.callouts.PrivateCalloutsType
import tv.twitch.android.shared.callouts.model.PrivateCalloutsUpdate
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.models.CommunityPointsButtonState
import tv.twitch.android.shared.community.points.models.WatchStreaksIconSwapState
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState

class CommunityPointsButtonStateProvider @Inject constructor(
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val twitchAccountManager: TwitchAccountManager,
    private val communityPointsPreferencesFile: CommunityPointsPreferencesFile,
    @param:Named("communityPointsEnabled") private val communityPointsEnabled: Boolean,
    private val watchStreaksDataProvider: DataProvider<WatchStreakMilestoneState>,
    private val communityPointsRewardsVisibilityDataProvider: DataProvider<CommunityPointsRewardsPresenter.VisibilityState>,
    private val calloutUpdates: DataProvider<PrivateCalloutsUpdate>,
) : RxPresenter<CommunityPointsButtonStateProvider.State, BaseViewDelegate>() {

    /**
     * Combines the latest points model with watch-streak data; balanceDiff is the change between
     * the two most recent model balances and returns to 0 once the gain animation ends.
     */
    data class State(
        val balance: Int,
        val imageUrl: String,
        val pointsName: String?,
        val claim: ActiveClaimModel?,
        val claimStatus: ClaimCommunityPointsStatus?,
        val isChannelPointsEnabled: Boolean,
        val isBanned: Boolean,
        val multiplierEarned: Double?,
        val pointsChangedContainer: PointsChangedContainer?,
        val canRedeemForFree: Boolean,
        val balanceDiff: Int,
        val streakValue: Int?,
        val streakThreshold: Int?,
        val watchStreaksIconSwap: WatchStreaksIconSwapState,
    ) : PresenterState

    /**
     * Each input stream or UI callback maps to exactly one event type, and processStateUpdate
     * handles every one of them.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class UserBanned(val isBanned: Boolean) : UpdateEvent()
        data class ModelUpdated(val model: CommunityPointsModel) : UpdateEvent()
        data class WatchStreaksStateUpdated(val milestoneState: WatchStreakMilestoneState) : UpdateEvent()
        object OnRewardsDrawerOpened : UpdateEvent()
        object OnClaimErrorHandled : UpdateEvent()
        object OnPointChangeAnimationEnd : UpdateEvent()
        object OnMultiplierEarnedAnimationEnd : UpdateEvent()
        data class OnCalloutUpdateObserved(val calloutUpdate: PrivateCalloutsUpdate) : UpdateEvent()
    }

    /**
     * Because balance starts at 0, the first ModelUpdated yields a balanceDiff equal to the whole
     * balance (500 points gives a diff of 500); with isChannelPointsEnabled false the button
     * starts out Hidden.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            balance = 0,
            imageUrl = "",
            pointsName = null,
            claim = null,
            claimStatus = null,
            isChannelPointsEnabled = false,
            multiplierEarned = null,
            pointsChangedContainer = null,
            isBanned = false,
            canRedeemForFree = false,
            balanceDiff = 0,
            streakValue = null,
            streakThreshold = null,
            watchStreaksIconSwap = WatchStreaksIconSwapState.Disabled,
        ),
        processor = ::processStateUpdate,
    )

    /**
     * Acts as a reducer over the previous state: every branch returns noAction, so events only
     * ever change state and never emit a presenter action.
     */
    private fun processStateUpdate(state: State, event: UpdateEvent): StateAndAction<State, PresenterAction> {
        return when (event) {
            is UpdateEvent.ModelUpdated -> {
                // balanceDiff is read from the old state before balance is replaced, so 120 then
                // 170 gives 50 and a drop gives a negative diff; streak fields and the icon swap
                // are left untouched here.
                noAction(state.copy(
                    balance = event.model.balance,
                    imageUrl = event.model.imageUrl,
                    pointsName = event.model.pointsName,
                    claim = event.model.claim,
                    claimStatus = event.model.claimStatus,
                    isChannelPointsEnabled = event.model.enabled,
                    isBanned = event.model.userBanned,
                    multiplierEarned = event.model.multiplierEarned,
                    pointsChangedContainer = event.model.pointChangeContainer,
                    canRedeemForFree = event.model.canRedeemRewardsForFree,
                    balanceDiff = event.model.balance - state.balance,
                ))
            }
            is UpdateEvent.UserBanned -> {
                // This only sets the ban flag; the next ModelUpdated overwrites it with the
                // model's own userBanned value.
                noAction(state.copy(isBanned = event.isBanned))
            }
            is UpdateEvent.OnClaimErrorHandled -> {
                // Clearing both fields makes createButtonState pass null claim data, so the
                // handled error is not shown again.
                noAction(state.copy(claim = null, claimStatus = null))
            }
            is UpdateEvent.OnPointChangeAnimationEnd -> {
                // Resetting both fields keeps the same change from animating again; the next diff
                // is measured from the current balance.
                noAction(state.copy(pointsChangedContainer = null, balanceDiff = 0))
            }
            is UpdateEvent.OnMultiplierEarnedAnimationEnd -> {
                noAction(state.copy(multiplierEarned = null))
            }
            is UpdateEvent.WatchStreaksStateUpdated -> {
                // The viewer milestone arrives as text and is parsed with toIntOrNull, so "7"
                // gives 7; a non-numeric value, or any state other than Enabled, gives null.
                val newStreakValue = (event.milestoneState as? WatchStreakMilestoneState.Enabled)?.milestone?.viewerMilestone?.value?.toIntOrNull()
                val newThreshold = (event.milestoneState as? WatchStreakMilestoneState.Enabled)?.milestone?.watchStreakThreshold
                // The swap decision uses state.streakValue, which still holds the previous streak
                // because copy replaces it only in the new state.
                noAction(
                    state.copy(
                        streakValue = newStreakValue,
                        streakThreshold = newThreshold,
                        watchStreaksIconSwap = defaultWatchStreakIconSwapState(
                            lastKnownStreak = state.streakValue,
                            newStreak = newStreakValue,
                            newThreshold = newThreshold,
                        ),
                    ),
                )
            }
            // This event is pushed only when the drawer becomes visible; it ends any icon swap,
            // including one pinned by a callout.
            UpdateEvent.OnRewardsDrawerOpened -> {
                noAction(
                    state.copy(
                        watchStreaksIconSwap = WatchStreaksIconSwapState.Disabled,
                    ),
                )
            }
            is UpdateEvent.OnCalloutUpdateObserved -> {
                // Callout update kinds other than displayed, complete and share leave the state
                // unchanged.
                when (event.calloutUpdate) {
                    is PrivateCalloutsUpdate.CalloutDisplayed -> {
                        // Only a watch-streak-reached callout enables the swap, with the streak icon
                        // pinned. Any other displayed callout leaves the state as it is.
                        if (event.calloutUpdate.calloutModel.type == PrivateCalloutsType.WATCH_STREAK_REACHED) {
                            noAction(
                                state.copy(
                                    watchStreaksIconSwap = WatchStreaksIconSwapState.Enabled(shouldPersist = true),
                                ),
                            )
                        } else {
                            noAction(state)
                        }
                    }
                    is PrivateCalloutsUpdate.CompleteCallout, is PrivateCalloutsUpdate.ShareCallout -> {
                        // Completing or sharing a callout ends the swap, which undoes the pinned
                        // swap set by a watch-streak-reached callout.
                        noAction(
                            state.copy(
                                watchStreaksIconSwap = WatchStreaksIconSwapState.Disabled,
                            ),
                        )
                    }
                    else -> noAction(state)
                }
            }
        }
    }

    /**
     * Enables a non-persisting swap only when a known streak changes to one exactly one below the
     * threshold. For example, last 3, new 4 and threshold 5 gives Enabled; a null last streak (the
     * first emission), an unchanged streak, or new 3 with threshold 5 gives Disabled. Every streak
     * update recomputes this value, so it can replace a pinned swap.
     */
    private fun defaultWatchStreakIconSwapState(
        lastKnownStreak: Int?,
        newStreak: Int?,
        newThreshold: Int?,
    ): WatchStreaksIconSwapState {
        return if (lastKnownStreak == null || lastKnownStreak == newStreak) {
            WatchStreaksIconSwapState.Disabled
        } else if (newStreak == null || newThreshold == null) {
            WatchStreaksIconSwapState.Disabled
        } else if (newThreshold - newStreak == 1) {
            // One step short of the threshold: the icons take turns
            WatchStreaksIconSwapState.Enabled(shouldPersist = false)
        } else {
            WatchStreaksIconSwapState.Disabled
        }
    }

    init {
        // The state machine is registered before any subscription that pushes events into it.
        registerStateMachine(stateMachine = stateMachine)
        communityPointsDataProvider.observeModelChanges().asyncSubscribe { communityPointsModel ->
            stateMachine.pushEvent(UpdateEvent.ModelUpdated(communityPointsModel))
        }
        communityPointsDataProvider.observeBannedStatus().asyncSubscribe {
            stateMachine.pushEvent(UpdateEvent.UserBanned(it))
        }
        watchStreaksDataProvider.dataObserver().directSubscribe {
            stateMachine.pushEvent(UpdateEvent.WatchStreaksStateUpdated(it))
        }
        communityPointsRewardsVisibilityDataProvider.dataObserver().directSubscribe {
            // Hiding the drawer pushes nothing, so the swap state stays as it is until another
            // event changes it.
            if (it.isVisible) {
                stateMachine.pushEvent(UpdateEvent.OnRewardsDrawerOpened)
            }
        }
        calloutUpdates.dataObserver().directSubscribe {
            stateMachine.pushEvent(UpdateEvent.OnCalloutUpdateObserved(it))
        }
    }

    /**
     * The button is shown only when all four gates hold: the user is logged in, the
     * enabled-rewards preference is non-null and non-empty, the injected flag is on, and the
     * channel has points enabled. Login and preferences are read at mapping time rather than
     * stored in State, so a change to them appears only when the next state is emitted.
     */
    private fun createButtonState(state: State): CommunityPointsButtonState {
        return if (twitchAccountManager.isLoggedIn()
                && communityPointsPreferencesFile.enabledRewards?.isNotEmpty() == true
                && communityPointsEnabled
                && state.isChannelPointsEnabled
        ) {
            // The ban check comes after the visibility gates, so a banned user sees Disabled only
            // where the button would otherwise be shown.
            if (state.isBanned) {
                CommunityPointsButtonState.Disabled
            } else {
                CommunityPointsButtonState.Enabled(
                    state.balance,
                    state.balanceDiff,
                    state.imageUrl,
                    state.pointsName,
                    state.claim,
                    state.claimStatus,
                    state.multiplierEarned,
                    state.pointsChangedContainer,
                    state.canRedeemForFree,
                    state.streakValue,
                    state.streakThreshold,
                    state.watchStreaksIconSwap,
                )
            }
        } else {
            CommunityPointsButtonState.Hidden
        }
    }

    /**
     * Consecutive equal button states are dropped, so state changes that don't alter the mapped
     * result, such as any change while Hidden, emit nothing.
     */
    fun observeButtonState(): Flowable<CommunityPointsButtonState> =
        stateObserver()
            .map { createButtonState(it) }
            .distinctUntilChanged()

    /**
     * Called by the UI once a claim error has been dealt with; it clears claim and claimStatus.
     */
    fun onClaimErrorHandled() {
        stateMachine.pushEvent(UpdateEvent.OnClaimErrorHandled)
    }

    /**
     * Clears multiplierEarned so the multiplier animation is not replayed.
     */
    fun onMultiplierUpdateAnimationEnd() {
        stateMachine.pushEvent(UpdateEvent.OnMultiplierEarnedAnimationEnd)
    }

    /**
     * Clears pointsChangedContainer and balanceDiff after the point-change animation.
     */
    fun onPointGainAnimationEnd() {
        stateMachine.pushEvent(UpdateEvent.OnPointChangeAnimationEnd)
    }

    /**
     * Only the claim id is passed on; no event is pushed here, so the state changes only through
     * the data provider's streams.
     */
    fun handleClaim(claimModel: ActiveClaimModel) {
        communityPointsDataProvider.claimCommunityPoints(claimModel.id)
    }
}
