/*
 * Returns the NetworkManager from the module's argument-free provideNetworkManager, raising a
 * NullPointerException with the @Provides message on a null result.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.network.NetworkManager;

public final class AppModule_ProvideNetworkManagerFactory implements Factory<NetworkManager> {
  public static NetworkManager provideNetworkManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
