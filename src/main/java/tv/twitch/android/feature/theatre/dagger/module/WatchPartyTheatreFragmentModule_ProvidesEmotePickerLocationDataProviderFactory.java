/*
 * Supplies a DataProvider of EmotePickerLocation values built by the module, with no inputs
 * besides the module instance.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation;

public final class WatchPartyTheatreFragmentModule_ProvidesEmotePickerLocationDataProviderFactory implements Factory<DataProvider<EmotePickerLocation>> {
    public static DataProvider<EmotePickerLocation> providesEmotePickerLocationDataProvider(
            WatchPartyTheatreFragmentModule instance) {
        // Only the provider object is null-checked, and a null provider throws
        // NullPointerException at injection time.
        return Preconditions.checkNotNullFromProvides(instance.providesEmotePickerLocationDataProvider());
    }
}
