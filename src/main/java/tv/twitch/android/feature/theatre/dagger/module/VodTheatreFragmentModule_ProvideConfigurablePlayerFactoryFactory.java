/*
 * Supplies the StreamSettings.ConfigurablePlayer.Factory for Vod theatre from
 * VodTheatreFragmentModule with no inputs; the returned object is itself a factory, and a null
 * return throws NullPointerException.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.common.StreamSettings;

public final class VodTheatreFragmentModule_ProvideConfigurablePlayerFactoryFactory implements Factory<StreamSettings.ConfigurablePlayer.Factory> {
    public static StreamSettings.ConfigurablePlayer.Factory provideConfigurablePlayerFactory(VodTheatreFragmentModule vodTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(vodTheatreFragmentModule.provideConfigurablePlayerFactory());
    }
}
