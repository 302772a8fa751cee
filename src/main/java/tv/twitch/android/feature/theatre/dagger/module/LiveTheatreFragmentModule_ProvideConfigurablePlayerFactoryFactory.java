/*
 * Supplies the StreamSettings.ConfigurablePlayer.Factory used by live theatre, obtained from
 * LiveTheatreFragmentModule without inputs.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.common.StreamSettings;

public final class LiveTheatreFragmentModule_ProvideConfigurablePlayerFactoryFactory implements Factory<StreamSettings.ConfigurablePlayer.Factory> {
    /**
     * The returned object is itself a factory type nested in StreamSettings.ConfigurablePlayer,
     * distinct from the Dagger Factory this class implements; a null return throws.
     */
    public static StreamSettings.ConfigurablePlayer.Factory provideConfigurablePlayerFactory(LiveTheatreFragmentModule liveTheatreFragmentModule) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideConfigurablePlayerFactory());
    }
}
