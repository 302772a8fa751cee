/*
 * Dagger factory supplying the Kotlin Random instance from CoreNetworkModule's companion provider;
 * a null result is rejected by checkNotNullFromProvides.
 */
package tv.twitch.android.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.random.Random;

public final class CoreNetworkModule_Companion_ProvideRandomJitterProviderFactory implements Factory<Random> {
  @Override
  public Random get() {
    return provideRandomJitterProvider();
  }

  public static Random provideRandomJitterProvider() {
    return Preconditions.checkNotNullFromProvides(CoreNetworkModule.Companion.provideRandomJitterProvider());
  }
}
