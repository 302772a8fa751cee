/*
 * Supplies a DataProvider of EmotePickerLocation through StreamManagerFragmentModule.Companion.
 * The factory has no fields, so get() and the static method are interchangeable. Whether the same
 * DataProvider is returned each time depends on the companion, and a null result throws.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation;

public final class StreamManagerFragmentModule_Companion_ProvidesEmotePickerLocationDataProviderFactory implements Factory<DataProvider<EmotePickerLocation>> {
  @Override
  public DataProvider<EmotePickerLocation> get() {
    return providesEmotePickerLocationDataProvider();
  }

  public static DataProvider<EmotePickerLocation> providesEmotePickerLocationDataProvider() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.providesEmotePickerLocationDataProvider());
  }
}
