/*
 * Supplies the onboarding fragment's Dagger bindings: its argument bundle, an optional channel
 * name read from that bundle, the games source picked by an experiment, and fixed values for the
 * screen name and two flags. The channel-name binding reads from the bundle binding, so a fragment
 * without arguments yields an empty Bundle and then a null name.
 */
package tv.twitch.android.feature.onboarding.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.onboarding.OnboardingFragment
import tv.twitch.android.feature.onboarding.game.MgstOnboardingGamesFetcher
import tv.twitch.android.feature.onboarding.game.OnboardingGamesFetcher
import tv.twitch.android.feature.onboarding.game.OnboardingGamesProvider
import tv.twitch.android.feature.onboarding.skippable.ON_BOARDING_CHANNEL
import tv.twitch.android.feature.onboarding.skippable.SCREEN_NAME_NAMED
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import javax.inject.Named

@Module
class OnboardingFragmentModule {
    @Provides
    fun provideArgs(fragment: OnboardingFragment): Bundle {
        // Falls back to an empty Bundle so dependents never receive null.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named(ON_BOARDING_CHANNEL)
    fun provideSkippableOnboardingChannelName(args: Bundle): String? {
        // Null when the "channelName" key is absent, hence the nullable type.
        return args.getString("channelName")
    }

    @Provides
    fun provideOnboardingGamesProvider(
        experimentHelper: ExperimentHelper,
        mgstOnboardingGamesFetcher: MgstOnboardingGamesFetcher,
        onboardingGamesFetcher: OnboardingGamesFetcher
    ): OnboardingGamesProvider =
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MGST_MOBILE_GAMES_ONBOARDING)) {
            mgstOnboardingGamesFetcher
        } else {
            onboardingGamesFetcher
        }

    @Provides
    @Named(SCREEN_NAME_NAMED)
    fun provideScreenName(): String {
        return "onboarding_flow_games_activities"
    }

    /**
     * Both flags here are constant false, with no input that can change them.
     */
    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer(): Boolean {
        return false
    }

    @Provides
    @Named("nielsenS2S")
    fun provideNielsenS2SEnabled(): Boolean {
        return false
    }
}
