package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.settings.personalizedads.PersonalizedAdsFragment

@Module
class PersonalizedAdsFragmentModule {
    /**
     * Set by the settings activity on the screen it opens first; false when reached from another
     * settings screen.
     */
    @Provides
    @Named("settingsLaunchedDirectly")
    fun provideLaunchedDirectly(fragment: PersonalizedAdsFragment): Boolean =
        fragment.arguments?.getBoolean("settingsLaunchedDirectly") ?: false
}
