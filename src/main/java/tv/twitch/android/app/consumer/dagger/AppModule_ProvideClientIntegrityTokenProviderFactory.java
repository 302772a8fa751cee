/*
 * Takes a ClientIntegrityTokenManagerImpl, hands it to the module's
 * provideClientIntegrityTokenProvider and returns the ClientIntegrityTokenManager it yields, so
 * dependents see only that type; a null result throws a NullPointerException with the @Provides
 * message.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.network.clientintegrity.ClientIntegrityTokenManager;
import tv.twitch.android.network.clientintegrity.ClientIntegrityTokenManagerImpl;

public final class AppModule_ProvideClientIntegrityTokenProviderFactory implements Factory<ClientIntegrityTokenManager> {
  public static ClientIntegrityTokenManager provideClientIntegrityTokenProvider(AppModule instance,
      ClientIntegrityTokenManagerImpl clientIntegrityTokenManagerImpl) {
    return Preconditions.checkNotNull(instance.provideClientIntegrityTokenProvider(clientIntegrityTokenManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
