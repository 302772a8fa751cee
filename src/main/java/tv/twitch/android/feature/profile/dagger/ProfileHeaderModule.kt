package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ProfileHeaderModule {
    /**
     * A null Bundle or a missing key both mean the action bar is not forced to collapse.
     */
    @Provides
    @Named
    fun provideForceCollapseActionBar(bundle: Bundle?) =
            bundle?.getBoolean("collapseActionBar")
                    ?: false

    @Provides
    @Named
    fun provideSafetyReport(bundle: Bundle?) =
            bundle?.getBoolean("safetyReport") ?: false

    @Provides
    @Named
    fun provideBackButtonEnabledBoolean(bundle: Bundle?) =
            bundle?.getBoolean("booleanInCreatorMode", false)?.not() ?: true
}
