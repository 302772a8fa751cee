package tv.twitch.android.shared.firefly.onboarding.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingDialogFragment

@Module
class FireflyOnboardingDialogFragmentModule {
    /**
     * The feed the dialog was opened from, which its resolver stores by name under "feed_location".
     */
    @Provides
    fun provideFeedLocation(fragment: FireflyOnboardingDialogFragment): FeedLocation =
        FeedLocation.valueOf(fragment.requireArguments().getSerializable("feed_location") as String)
}
