/*
 * Supplies a DataUpdater for PlayerConfiguration values built by the module, with no inputs
 * besides the module instance.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration;

public final class WatchPartyTheatreFragmentModule_ProvidePlayerConfigurationUpdaterFactory implements Factory<DataUpdater<PlayerConfiguration>> {
    public static DataUpdater<PlayerConfiguration> providePlayerConfigurationUpdater(
            WatchPartyTheatreFragmentModule instance) {
        // Only the updater object is checked for null, and a null updater throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePlayerConfigurationUpdater());
    }
}
