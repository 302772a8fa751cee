package tv.twitch.android.shared.firefly.onboarding.dagger

import javax.inject.Inject
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingTracker
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingViewModel

/**
 * Makes the onboarding dialog's view model for the feed it was opened from.
 */
class FireflyOnboardingViewModelAssistedFactory @Inject constructor(
    private val fireflyOnboardingTracker: FireflyOnboardingTracker,
) {
    fun createFeedLocation(feedLocation: FeedLocation): FireflyOnboardingViewModel =
        FireflyOnboardingViewModel(fireflyOnboardingTracker, feedLocation)
}
