/*
 * Dagger factory for OkHttpClientFactory. Each get pulls a NetworkManager from the injected
 * provider and passes it to CoreNetworkModule's companion provider, whose result must be non-null.
 * The static method lets a caller supply the NetworkManager directly.
 */
package tv.twitch.android.network.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.network.NetworkManager;
import tv.twitch.android.network.OkHttpClientFactory;

public final class CoreNetworkModule_Companion_ProvideOkHttpClientFactoryFactory implements Factory<OkHttpClientFactory> {
  private final Provider<NetworkManager> managerProvider;

  public CoreNetworkModule_Companion_ProvideOkHttpClientFactoryFactory(Provider<NetworkManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public OkHttpClientFactory get() {
    // The manager is resolved on every get call, not when this factory is constructed.
    return provideOkHttpClientFactory(managerProvider.get());
  }

  public static OkHttpClientFactory provideOkHttpClientFactory(NetworkManager manager) {
    return Preconditions.checkNotNullFromProvides(CoreNetworkModule.Companion.provideOkHttpClientFactory(manager));
  }
}
