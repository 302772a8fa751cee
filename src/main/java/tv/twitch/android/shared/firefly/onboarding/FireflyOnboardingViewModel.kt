/*
 * Drives the onboarding prompt. View events from the screen become actions pushed to observers,
 * and each step is reported to the tracker with the feed location given at construction.
 */
package tv.twitch.android.shared.firefly.onboarding

import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.models.feed.FeedLocation

class FireflyOnboardingViewModel(
    private val fireflyOnboardingTracker: FireflyOnboardingTracker,
    private val feedLocation: FeedLocation
) : BaseViewModel<FireflyOnboardingViewModel.ViewEvent, FireflyOnboardingViewModel.Action>() {

    /**
     * The start impression is sent when the view model is created, so every new instance reports
     * it once.
     */
    init {
        fireflyOnboardingTracker.trackOnboardingStart(feedLocation)
    }
    sealed class ViewEvent {
        data object AdvancePrompt : ViewEvent()
        data object FinishPrompt : ViewEvent()
    }

    sealed class Action {
        data object AdvancePrompt : Action()
        data object DismissPrompt : Action()
    }

    override fun pushEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.AdvancePrompt -> {
                pushAction(Action.AdvancePrompt)
                fireflyOnboardingTracker.trackOnboardingNextClicked(feedLocation)
            }
            is ViewEvent.FinishPrompt -> {
                // FinishPrompt is turned into DismissPrompt, and the dismissal is tracked instead
                // of a next click.
                pushAction(Action.DismissPrompt)
                fireflyOnboardingTracker.trackOnboardingDismissed(feedLocation)
            }
        }
    }

}
