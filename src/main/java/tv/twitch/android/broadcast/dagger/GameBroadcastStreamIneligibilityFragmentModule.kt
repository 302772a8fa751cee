package tv.twitch.android.broadcast.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityFragment
import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityModel

/** The ineligibility screen's model and tracking medium, from the arguments its router gives it. */
@Module
class GameBroadcastStreamIneligibilityFragmentModule {
    @Provides
    fun provideStreamIneligibilityModel(fragment: GameBroadcastStreamIneligibilityFragment): GameBroadcastStreamIneligibilityModel =
        requireNotNull(fragment.arguments?.getParcelable<GameBroadcastStreamIneligibilityModel>("StreamIneligibilityModel"))

    @Provides
    @Named
    fun provideTrackingMedium(fragment: GameBroadcastStreamIneligibilityFragment): String? =
        fragment.arguments?.getString("medium")
}
