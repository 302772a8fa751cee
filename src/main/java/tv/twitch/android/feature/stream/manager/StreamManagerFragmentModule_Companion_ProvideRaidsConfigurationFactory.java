/*
 * Supplies a RaidsConfiguration from StreamManagerFragmentModule.Companion. get() holds no state
 * and forwards to the static method, which throws if the result is null.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.raids.RaidsConfiguration;

public final class StreamManagerFragmentModule_Companion_ProvideRaidsConfigurationFactory implements Factory<RaidsConfiguration> {
  @Override
  public RaidsConfiguration get() {
    return provideRaidsConfiguration();
  }

  public static RaidsConfiguration provideRaidsConfiguration() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.provideRaidsConfiguration());
  }
}
