/*
 * Turns two state streams, active reward state and onboarding state, into show or hide calls on
 * the container presenter. It also sends ViewEvents so the host can place or remove the overlay.
 * Nothing is subscribed until inflateAndBindCommunityPoints is called. A show event carries the
 * container's view delegate and goes out only when that delegate is non-null after show. A hide
 * event always goes out and says whether the host should toggle the drawer.
 */
package tv.twitch.android.shared.community.points.presenters

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.CommunityOnboardingStateObserver
import tv.twitch.android.shared.community.points.core.OnboardingState

/**
 * Shows or hides the community points overlay in response to reward and onboarding state changes,
 * and emits view events so the host can show or hide the container.
 */
class LiveChannelCommunityPointsPresenter @Inject constructor(
        private val activeRewardStateObserver: ActiveRewardStateObserver,
        private val communityPointsContainerPresenter: CommunityPointsContainerPresenter,
        private val communityOnboardingStateObserver: CommunityOnboardingStateObserver
) : BasePresenter() {

    sealed class ViewEvent {
        data class ShowCommunityPointsOverlayRequested(val viewDelegate: BaseViewDelegate) : ViewEvent()
        /**
         * The flag is true only for RewardDismissed, RewardRedeemed and RewardCancelled.
         * ShowEmotePicker, RedeemingReward and CloseOnboarding send false.
         */
        data class HideCommunityPointsOverlayRequested(val toggleCommunityPointsDrawerVisibility: Boolean) : ViewEvent()
    }
    private val viewEventDispatcher = EventDispatcher<ViewEvent>()

    init {
        // Registered so the container presenter gets this presenter's lifecycle events.
        registerSubPresenterForLifecycleEvents(communityPointsContainerPresenter)
    }

    fun viewEventObserver(): Flowable<ViewEvent> = viewEventDispatcher.eventObserver()

    fun inflateAndBindCommunityPoints() {
        // Reward states not listed fall to the else branch and leave the overlay as it is.
        directSubscribe(activeRewardStateObserver.stateObserver()) { state ->
            when (state) {
                is ActiveRewardState.RewardsDisabledError -> showCommunityPointsOverlay()
                is ActiveRewardState.RewardSelectionInterstitial -> showCommunityPointsOverlay()
                is ActiveRewardState.ShowSubEmotesGrid -> showCommunityPointsOverlay()
                is ActiveRewardState.ShowEmotePicker -> hideCommunityPointsOverlay(false)
                is ActiveRewardState.RewardSelectionError -> showCommunityPointsOverlay()
                is ActiveRewardState.PredictionEventView -> showCommunityPointsOverlay()
                is ActiveRewardState.GoalView -> showCommunityPointsOverlay()
                is ActiveRewardState.RedeemingReward -> hideCommunityPointsOverlay(false)
                is ActiveRewardState.RewardDismissed ->  hideCommunityPointsOverlay(true)
                is ActiveRewardState.RewardRedeemed ->  hideCommunityPointsOverlay(true)
                is ActiveRewardState.RewardCancelled ->  hideCommunityPointsOverlay(true)
                else -> { /* Do Nothing */}
            }
        }

        // Both subscriptions drive the same container, so whichever stream emits last decides
        // whether the overlay is shown.
        directSubscribe(communityOnboardingStateObserver.stateObserver()) { state ->
            when (state) {
                is OnboardingState.ShowOnboarding -> showCommunityPointsOverlay()
                is OnboardingState.CloseOnboarding -> hideCommunityPointsOverlay(false)
                else -> { /* Do Nothing */}
            }
        }
    }

    private fun showCommunityPointsOverlay() {
        communityPointsContainerPresenter.show()
        // The delegate is read after show(). If it is null, no show event is pushed, even though
        // the container was still told to show.
        communityPointsContainerPresenter.viewDelegate?.let { pointsContainerViewDelegate ->
            viewEventDispatcher.pushEvent(ViewEvent.ShowCommunityPointsOverlayRequested(pointsContainerViewDelegate))
        }
    }

    private fun hideCommunityPointsOverlay(
            toggleCommunityPointsDrawerVisibility: Boolean
    ) {
        communityPointsContainerPresenter.hide()
        // The hide event is pushed every time, with no check on the container's view delegate.
        viewEventDispatcher.pushEvent(ViewEvent.HideCommunityPointsOverlayRequested(toggleCommunityPointsDrawerVisibility))
    }
}
