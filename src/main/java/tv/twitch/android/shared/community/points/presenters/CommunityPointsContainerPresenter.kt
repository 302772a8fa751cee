/*
 * Turns the active community points reward state into what a shared container panel shows. It also
 * decides which sub-presenter fills the panel's one content container. In onActive, each
 * ActiveRewardState from activeRewardStateObserver is switch-mapped through
 * onActiveRewardStateChanged. That call shows or hides sub-presenters as a side effect and returns
 * a stream of ContainerState, usually rebuilt on every balance update, which is pushed for
 * rendering. Onboarding state is observed separately from construction and can push its own
 * container state. Back presses read the current container state, and sometimes the current reward
 * state, to choose which reward state to push next.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource.Companion.fromString
import tv.twitch.android.core.strings.StringResource.Companion.fromStringId
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsUnlockedEmoteError
import tv.twitch.android.shared.accessibility.setAccessibilityFocus
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardState.CustomRewardNoInputRedemptionError
import tv.twitch.android.shared.community.points.core.ActiveRewardState.GoalView.GoalContributionSuccess
import tv.twitch.android.shared.community.points.core.ActiveRewardState.GoalView.GoalDetails
import tv.twitch.android.shared.community.points.core.ActiveRewardState.GoalView.GoalEnded
import tv.twitch.android.shared.community.points.core.ActiveRewardState.PredictionEventView.PredictionCelebration
import tv.twitch.android.shared.community.points.core.ActiveRewardState.PredictionEventView.PredictionDetails
import tv.twitch.android.shared.community.points.core.ActiveRewardState.PredictionEventView.PredictionMultiOptionOutcomeDetails
import tv.twitch.android.shared.community.points.core.ActiveRewardState.RedeemingReward
import tv.twitch.android.shared.community.points.core.ActiveRewardState.RewardCancelled
import tv.twitch.android.shared.community.points.core.ActiveRewardState.RewardDismissed
import tv.twitch.android.shared.community.points.core.ActiveRewardState.RewardRedeemed
import tv.twitch.android.shared.community.points.core.ActiveRewardState.RewardSelectionError
import tv.twitch.android.shared.community.points.core.ActiveRewardState.RewardSelectionInterstitial
import tv.twitch.android.shared.community.points.core.ActiveRewardState.RewardUnlockEmoteError
import tv.twitch.android.shared.community.points.core.ActiveRewardState.RewardsDisabledError
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.CommunityOnboardingStateObserver
import tv.twitch.android.shared.community.points.core.OnboardingState
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.ui.CommunityPointsViewFactory
import tv.twitch.android.shared.community.points.ui.getRewardTitle
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerEvent
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate.ContainerState
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil

/**
 * All dependencies are constructor-injected; communityOnboardingStateObserver is not kept as a
 * property and is only subscribed to in init. activeRewardStateObserver is internal rather than
 * private, and this presenter both reads from it and pushes into it, so the reward states it
 * pushes come back through its own subscription.
 */
class CommunityPointsContainerPresenter @Inject constructor(
    private val toastUtil: ToastUtil,
    private val activity: FragmentActivity,
    private val predictionRouter: PredictionRouter,
    internal val activeRewardStateObserver: ActiveRewardStateObserver,
    private val communityPointsViewFactory: CommunityPointsViewFactory,
    private val communityPointsErrorPresenter: CommunityPointsErrorPresenter,
    private val communityPointsInterstitialPresenter: CommunityPointsInterstitialPresenter,
    private val communityPointsOnboardingPresenter: CommunityPointsOnboardingPresenter,
    private val predictionCelebrationPresenter: PredictionCelebrationPresenter,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val goalContributionPresenter: GoalContributionPresenter,
    private val goalEndedPresenter: GoalEndedPresenter,
    private val twoOptionPredictionPresenter: TwoOptionPredictionPresenter,
    private val multiOptionPredictionPresenter: MultiOptionPredictionPresenter,
    private val multiOptionPredictionDetailsPresenter: MultiOptionPredictionDetailsPresenter,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val backpressManager: BackPressManager,
    communityOnboardingStateObserver: CommunityOnboardingStateObserver,
    private val communityPointsEmoteGridPresenter: CommunityPointsEmoteGridPresenter
) : RxPresenter<ContainerState, CommunityPointsContainerViewDelegate>() {

    /**
     * Assigned only at the end of attach, after the event subscription and the sub-presenter
     * containers are set up; the private setter keeps outside code from replacing it.
     */
    var viewDelegate: CommunityPointsContainerViewDelegate? = null
        private set

    /**
     * Inflates the container through the factory that init hands to registerViewFactory.
     */
    fun show() {
        communityPointsViewFactory.containerViewDelegateFactory.inflate()
    }

    /**
     * Detaches the container view created by the factory used in show.
     */
    fun hide() {
        communityPointsViewFactory.containerViewDelegateFactory.detach()
    }

    /**
     * switchMap disposes the previous inner Flowable whenever a new ActiveRewardState arrives, so
     * only the latest state's balance or prediction stream can still push ContainerState. States
     * that map to Flowable.empty() push nothing and leave the last rendered state in place. The
     * subscription lasts until the presenter goes inactive.
     */
    override fun onActive() {
        super.onActive()
        directSubscribe(
            activeRewardStateObserver.stateObserver().switchMap { onActiveRewardStateChanged(it) },
            DisposeOn.INACTIVE
        ) { pushState(it) }
    }

    /**
     * Event handling is tied to this view and disposed when it detaches. A Dismissed event pushes
     * RewardDismissed, which onActiveRewardStateChanged turns into RewardCancelled, hiding every
     * sub-presenter.
     */
    override fun attach(viewDelegate: CommunityPointsContainerViewDelegate) {
        super.attach(viewDelegate)
        // PredictionsMenu opens the prediction options dialog for the event's prediction id and
        // channel; BackPressed takes the same path as a system back press.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is ContainerEvent.PredictionsMenu -> predictionRouter.showPredictionOptionsDialog(
                    activity,
                    event.predictionId,
                    event.channelInfo
                )
                is ContainerEvent.Dismissed -> activeRewardStateObserver.pushState(
                    ActiveRewardState.RewardDismissed
                )
                is ContainerEvent.BackPressed -> onBackPressed()
            }
        }

        // Attach subpresenter views to the content container
        twoOptionPredictionPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        // Each sub-presenter is given the same content container, so only the presenters shown for
        // the current state should be visible; the RedeemingReward, RewardRedeemed and
        // RewardCancelled branch relies on hiding all of them.
        multiOptionPredictionPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        multiOptionPredictionDetailsPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        predictionCelebrationPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        goalContributionPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        goalEndedPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        communityPointsOnboardingPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        communityPointsEmoteGridPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        communityPointsErrorPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        communityPointsInterstitialPresenter.setViewDelegateContainer(viewDelegate.getContentContainer())
        // Focus is moved to the new content view after all containers are wired.
        setAccessibilityFocus(viewDelegate.contentView)

        this.viewDelegate = viewDelegate
        // The back press handler is keyed by this presenter, and onViewDetached removes it with
        // the same key; system back presses and ContainerEvent.BackPressed both end in
        // onBackPressed.
        backpressManager.enableBackPressFor(this) { onBackPressed() }
    }

    override fun onViewDetached() {
        // The handler is removed before the parent's detach handling runs.
        backpressManager.disableBackPressFor(this)
        super.onViewDetached()
    }

    /**
     * The init block runs after the constructor properties are assigned, so every sub-presenter is
     * available to register here.
     */
    init {
        registerViewFactory(communityPointsViewFactory.containerViewDelegateFactory)
        // Registers the sub-presenters so they receive this presenter's lifecycle events.
        registerSubPresentersForLifecycleEvents(
            communityPointsEmoteGridPresenter,
            communityPointsErrorPresenter,
            communityPointsInterstitialPresenter,
            communityPointsOnboardingPresenter,
            goalContributionPresenter,
            goalEndedPresenter,
            twoOptionPredictionPresenter,
            multiOptionPredictionPresenter,
            multiOptionPredictionDetailsPresenter,
            predictionCelebrationPresenter
        )

        // Ties pushed ContainerState values to rendering on the attached view, so pushState calls
        // anywhere in this class redraw the container.
        renderViewOnStateChange()

        // Subscribed once from construction, separately from the reward-state subscription started
        // in onActive.
        directSubscribe(communityOnboardingStateObserver.stateObserver()) { state ->
            onOnboardingStateChanged(state)
        }
    }

    /**
     * ShowOnboarding shows the onboarding sub-presenter and pushes an Onboarding state directly,
     * bypassing the reward-state flow. CloseOnboarding only hides the onboarding sub-presenter and
     * pushes no container state. Any other onboarding state is ignored.
     */
    private fun onOnboardingStateChanged(onboardingState: OnboardingState) {
        when (onboardingState) {
            is OnboardingState.ShowOnboarding -> {
                communityPointsOnboardingPresenter.showOnboarding()
                // The title is the streamer rewards string formatted with the streamer name from
                // the onboarding state.
                val title = fromStringId(R.string.streamer_rewards_title, onboardingState.streamerName)
                pushState(ContainerState.Onboarding(title))
            }
            is OnboardingState.CloseOnboarding -> {
                communityPointsOnboardingPresenter.hideOnboarding()
            }
            else -> {
                // Nothing to do here
            }
        }
    }

    /**
     * Showing or hiding a sub-presenter happens once, when the state arrives. The returned
     * Flowable then emits a fresh ContainerState for every balance emission, with settings copied
     * so its first property takes the latest balance. For example, if the balance emits 100 and
     * then 150 while GoalDetails is active, two GoalWithSettings states are pushed with the same
     * goal title and balances 100 and 150.
     */
    private fun onActiveRewardStateChanged(activeRewardState: ActiveRewardState): Flowable<ContainerState> {
        return when (activeRewardState) {
            is GoalDetails -> {
                goalContributionPresenter.show()
                communityPointsDataProvider.observeCommunityPointsBalance().map { balance ->
                    ContainerState.GoalWithSettings(
                        title = fromString(activeRewardState.goal.title),
                        settings = activeRewardState.settings.copy(balance)
                    )
                }
            }
            is GoalEnded -> {
                goalEndedPresenter.show()
                communityPointsDataProvider.observeCommunityPointsBalance().map { balance ->
                    ContainerState.GoalEnded(
                        title = fromString(activeRewardState.goal.title),
                        settings = activeRewardState.settings.copy(balance)
                    )
                }
            }
            is GoalContributionSuccess -> {
                // Uses the same goal contribution sub-presenter as GoalDetails, but with the fixed
                // thank-you title instead of the goal's title.
                goalContributionPresenter.show()
                communityPointsDataProvider.observeCommunityPointsBalance().map { balance ->
                    ContainerState.GoalContributionSuccess(
                        fromStringId(R.string.goal_thank_you_container_title),
                        settings = activeRewardState.settings.copy(balance)
                    )
                }
            }
            is PredictionDetails -> {
                // Shows either the two-option or the multi-option prediction presenter, then
                // streams the combined prediction container state.
                showPredictionPresenter(activeRewardState.predictionEvent)
                predictionWithSettingsStateFlowable(activeRewardState)
            }
            is PredictionMultiOptionOutcomeDetails -> {
                // Opens the outcome details at the requested page; showPredictionPresenter is not
                // called here, so the prediction list presenters are not hidden by this branch.
                // Back press returns from this state to PredictionDetails.
                multiOptionPredictionDetailsPresenter.show(activeRewardState.initialPageIndex)
                predictionWithSettingsStateFlowable(activeRewardState)
            }
            is RewardSelectionError -> {
                // The error sub-presenter is shown once with the state's error; the title comes
                // from the selected reward.
                communityPointsErrorPresenter.showRewardError(activeRewardState.error)
                communityPointsDataProvider.observeCommunityPointsBalance().map { balance ->
                    ContainerState.StateWithSettings(
                        title = activeRewardState.reward.getRewardTitle(),
                        settings = activeRewardState.settings.copy(balance)
                    )
                }
            }
            is RewardsDisabledError -> {
                // Unlike the other branches, the error sub-presenter is called inside map, so it
                // is called again with updated settings each time the balance emits. The
                // ErrorStateWithSettings result makes a back press push RewardDismissed instead of
                // RewardCancelled.
                communityPointsDataProvider.observeCommunityPointsBalance().map { balance ->
                    communityPointsErrorPresenter.showRewardsDisabledError(
                        activeRewardState.settings.copy(balance),
                        activeRewardState.channelName
                    )
                    ContainerState.ErrorStateWithSettings(
                        fromStringId(
                            R.string.streamer_rewards_title,
                            activeRewardState.channelName
                        ),
                        activeRewardState.settings.copy(balance)
                    )
                }
            }
            is RewardSelectionInterstitial -> {
                // The interstitial's settings must be non-null here; the !! throws inside map
                // otherwise. The title is derived from both the reward and the interstitial.
                communityPointsInterstitialPresenter.showInterstitial(activeRewardState.interstitial)
                communityPointsDataProvider.observeCommunityPointsBalance().map { balance ->
                    ContainerState.StateWithSettings(
                        title = activeRewardState.reward.getRewardTitle(activeRewardState.interstitial),
                        settings = activeRewardState.interstitial.settings!!.copy(balance)
                    )
                }
            }
            is ActiveRewardState.ShowSubEmotesGrid -> {
                // Passes null to getRewardTitle because no interstitial applies to the emote grid.
                communityPointsEmoteGridPresenter.show()
                communityPointsDataProvider.observeCommunityPointsBalance().map { balance ->
                    ContainerState.StateWithSettings(
                        title = activeRewardState.reward.getRewardTitle(null),
                        settings = activeRewardState.settings.copy(balance)
                    )
                }
            }
            is PredictionCelebration -> {
                // The celebration view uses the generic prediction title rather than anything from
                // the prediction itself.
                predictionCelebrationPresenter.show()
                communityPointsDataProvider.observeCommunityPointsBalance().map { balance ->
                    ContainerState.StateWithSettings(
                        title = fromStringId(R.string.prediction_title),
                        settings = activeRewardState.settings.copy(balance)
                    )
                }
            }
            is RewardUnlockEmoteError -> {
                // An emote unlock error never gets its own container state. RewardCancelled is
                // pushed so the next reward state hides every sub-presenter, a toast explains the
                // error, and the empty Flowable pushes nothing.
                activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
                toastUtil.showToast(errorMessageForEmoteUnlockError(activeRewardState.error))
                Flowable.empty()
            }
            is CustomRewardNoInputRedemptionError -> {
                // Handled the same way as the emote unlock error, with the message chosen from the
                // custom redemption status.
                activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
                toastUtil.showToast(errorMessageForCustomRedeemError(activeRewardState.error))
                Flowable.empty()
            }
            is RewardDismissed -> {
                // Dismissal becomes RewardCancelled so that the cancel branch below does the
                // hiding.
                activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
                Flowable.empty()
            }
            is RedeemingReward,
            is RewardRedeemed,
            RewardCancelled -> {
                // Hide all presenters
                communityPointsErrorPresenter.hide()
                communityPointsEmoteGridPresenter.hide()
                communityPointsInterstitialPresenter.hide()
                communityPointsOnboardingPresenter.hideOnboarding()
                predictionCelebrationPresenter.hide()
                twoOptionPredictionPresenter.hide()
                multiOptionPredictionDetailsPresenter.hide()
                multiOptionPredictionPresenter.hide()
                goalContributionPresenter.hide()
                goalEndedPresenter.hide()

                // No container state follows; the container keeps its last rendered state while
                // all sub-presenters are hidden.
                Flowable.empty()
            }
            else -> Flowable.empty()
        }
    }

    /**
     * Handles a back press depending on the current container state.
     */
    private fun onBackPressed() {
        // Reads only the first value of this presenter's own container state stream; firstOrError
        // fails if that stream completes without a value, and the onError path then logs and
        // cancels. A prediction state triggers a second one-shot read of the current reward state.
        // An error state pushes RewardDismissed, and any other state pushes RewardCancelled.
        directSubscribe(stateObserver().firstOrError(), onSuccess = {
            when (it) {
                is ContainerState.PredictionsWithSettings -> {
                    // Get current active state
                    directSubscribe(
                        activeRewardStateObserver.stateObserver().firstOrError(),
                        onSuccess = { state ->
                            // In case previous state was showing all of predictions we go back to the detail view.
                            // Otherwise we simply dismiss the event.
                            if (state is PredictionMultiOptionOutcomeDetails) {
                                // Stepping back from the outcome details rebuilds
                                // PredictionDetails with the same settings and event. That state
                                // passes through showPredictionPresenter, which shows the list
                                // again and hides the details presenter.
                                activeRewardStateObserver.pushState(
                                    PredictionDetails(
                                        state.settings,
                                        state.predictionEvent
                                    )
                                )
                            } else {
                                // PredictionDetails or any other prediction view closes the
                                // container on back press.
                                activeRewardStateObserver.pushState(
                                    ActiveRewardState.RewardCancelled
                                )
                            }
                        },
                        onError = {
                            activeRewardStateObserver.pushState(
                                ActiveRewardState.RewardCancelled
                            )
                        }
                    )
                }
                is ContainerState.ErrorStateWithSettings -> {
                    // RewardDismissed is itself turned into RewardCancelled by
                    // onActiveRewardStateChanged.
                    activeRewardStateObserver.pushState(ActiveRewardState.RewardDismissed)
                }
                else -> {
                    // Covers Onboarding, goal, reward and celebration states alike.
                    activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
                }
            }
        }, onError = {
                Logger.e("Failed to handle back press from container state")
                activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
            })
    }

    /**
     * Picks the list presenter from isMultiOptionPredictions and always hides the outcome details
     * presenter. This lets a step back from the outcome details show the list alone.
     */
    private fun showPredictionPresenter(predictionEvent: PredictionEvent) {
        if (predictionEvent.isMultiOptionPredictions) {
            multiOptionPredictionPresenter.show()
        } else {
            twoOptionPredictionPresenter.show()
        }
        multiOptionPredictionDetailsPresenter.hide()
    }

    private fun predictionWithSettingsStateFlowable(view: ActiveRewardState.PredictionEventView):
        Flowable<ContainerState> {
            // Streams the prediction event together with the user's prediction for this prediction
            // id.
            val eventAndPredictionFlowable =
                communityPointsDataProvider.observeCombinedEventAndPredictionById(view.predictionEvent.id)
            val communityPointsBalanceFlowable = communityPointsDataProvider.observeCommunityPointsBalance()
            val chatBroadcasterFlowable = chatPropertiesProvider.chatBroadcaster()

            // combineLatest emits nothing until the event-and-prediction stream, the balance and
            // the chat broadcaster have each emitted once. After that, a change in any one of them
            // emits a new PredictionsWithSettings built from the latest value of all three. The
            // pair is destructured into event and prediction, and the broadcaster supplies the
            // channel info used by the predictions menu.
            return Flowable.combineLatest(
                eventAndPredictionFlowable,
                communityPointsBalanceFlowable,
                chatBroadcasterFlowable,
                { (event, prediction), balance, broadcaster ->
                    ContainerState.PredictionsWithSettings(
                        title = fromStringId(R.string.prediction_title),
                        settings = view.settings.copy(balance),
                        predictionEvent = event,
                        userPrediction = prediction.get(),
                        channelInfo = broadcaster.channelInfo
                    )
                }
            )
        }

    /**
     * Maps each custom redemption status to its localized message through the activity's
     * resources; any status without its own branch falls back to the generic unknown redemption
     * error.
     */
    private fun errorMessageForCustomRedeemError(status: CommunityPointsCustomRedeemStatus) = when (status) {
        CommunityPointsCustomRedeemStatus.FORBIDDEN -> activity.getString(
            R.string.copo_custom_redemption_error_forbidden
        )
        CommunityPointsCustomRedeemStatus.NOT_ENOUGH_POINTS -> activity.getString(
            R.string.copo_custom_redemption_error_notenoughpoints
        )
        CommunityPointsCustomRedeemStatus.PROPERTIES_MISMATCH -> activity.getString(
            R.string.copo_custom_redemption_error_propertiesmismatch
        )
        CommunityPointsCustomRedeemStatus.DUPLICATE_TRANSACTION -> activity.getString(
            R.string.copo_custom_redemption_error_duplicatetransaction
        )
        CommunityPointsCustomRedeemStatus.TRANSACTION_IN_PROGRESS -> activity.getString(
            R.string.copo_custom_redemption_error_transactioninprogress
        )
        CommunityPointsCustomRedeemStatus.DISABLED -> activity.getString(
            R.string.copo_custom_redemption_error_disabled
        )
        CommunityPointsCustomRedeemStatus.STREAM_NOT_LIVE -> activity.getString(
            R.string.copo_custom_redemption_error_streamnotlive
        )
        CommunityPointsCustomRedeemStatus.MAX_PER_STREAM -> activity.getString(
            R.string.copo_custom_redemption_error_maxperstream
        )
        CommunityPointsCustomRedeemStatus.USER_BANNED -> activity.getString(
            R.string.copo_custom_redemption_error_userbanned
        )
        CommunityPointsCustomRedeemStatus.CHANNEL_SETTINGS -> activity.getString(
            R.string.copo_custom_redemption_error_channelsettings
        )
        CommunityPointsCustomRedeemStatus.MAX_PER_USER_PER_STREAM -> activity.getString(
            R.string.copo_custom_redemption_error_maxperuserperstream
        )
        CommunityPointsCustomRedeemStatus.GLOBAL_COOLDOWN -> activity.getString(
            R.string.copo_custom_redemption_error_global_cooldown
        )
        else -> activity.getString(
            R.string.copo_redemption_error_unknown
        )
    }

    /**
     * Maps emote unlock errors to localized messages in the same way, and also uses the generic
     * unknown redemption error for any value without its own branch.
     */
    private fun errorMessageForEmoteUnlockError(e: CommunityPointsUnlockedEmoteError) = when (e) {
        CommunityPointsUnlockedEmoteError.EMOTE_ALREADY_ENTITLED -> activity.getString(R.string.copo_automatic_redemption_error_emote_already_entitled)
        CommunityPointsUnlockedEmoteError.NO_EMOTES_AVAILABLE -> activity.getString(R.string.copo_automatic_redemption_error_no_emotes_available)
        CommunityPointsUnlockedEmoteError.INSUFFICIENT_POINTS -> activity.getString(R.string.copo_automatic_redemption_error_insufficient_points)
        CommunityPointsUnlockedEmoteError.TRANSACTION_ALREADY_COMMITTED -> activity.getString(R.string.copo_automatic_redemption_error_transaction_already_committed)
        CommunityPointsUnlockedEmoteError.REWARD_COST_MISMATCH -> activity.getString(R.string.copo_automatic_redemption_error_reward_cost_mismatch)
        else -> activity.getString(R.string.copo_redemption_error_unknown)
    }
}
