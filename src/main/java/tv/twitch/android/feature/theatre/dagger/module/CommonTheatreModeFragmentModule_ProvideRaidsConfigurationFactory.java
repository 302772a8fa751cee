/*
 * Supplies the RaidsConfiguration taken from CommonTheatreModeFragmentModule without any inputs;
 * checkNotNullFromProvides turns a null return into a NullPointerException rather than injecting
 * it.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.raids.RaidsConfiguration;

public final class CommonTheatreModeFragmentModule_ProvideRaidsConfigurationFactory implements Factory<RaidsConfiguration> {
    public static RaidsConfiguration provideRaidsConfiguration(CommonTheatreModeFragmentModule commonTheatreModeFragmentModule) {
        return Preconditions.checkNotNullFromProvides(commonTheatreModeFragmentModule.provideRaidsConfiguration());
    }
}
