/*
 * Turns an optional Bundle into three header flags, each with a fixed fallback when the Bundle is
 * null.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ProfileHeaderModule {
    @Provides
    @Named("forceCollapseActionBar")
    fun provideForceCollapseActionBar(bundle: Bundle?) =
            bundle?.getBoolean("collapseActionBar")
                    ?: false

    @Provides
    @Named("safetyReport")
    fun provideSafetyReport(bundle: Bundle?) =
            bundle?.getBoolean("safetyReport") ?: false

    @Provides
    @Named("backButtonEnabled")
    fun provideBackButtonEnabledBoolean(bundle: Bundle?) =
            bundle?.getBoolean("booleanInCreatorMode", false)?.not() ?: true
}
