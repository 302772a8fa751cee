/*
 * Supplies a DataProvider of StreamModel by forwarding to StreamManagerFragmentModule.Companion on
 * each get(). Nothing is stored here, so whether callers share one DataProvider is up to the
 * companion. A null result throws.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.models.streams.StreamModel;

public final class StreamManagerFragmentModule_Companion_ProvideStreamModelDataProviderFactory implements Factory<DataProvider<StreamModel>> {
  @Override
  public DataProvider<StreamModel> get() {
    return provideStreamModelDataProvider();
  }

  public static DataProvider<StreamModel> provideStreamModelDataProvider() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.provideStreamModelDataProvider());
  }
}
