/*
 * Dagger factory that supplies the Gson instance built by CoreNetworkModule's companion provider;
 * both get and the static provideGson reject a null result through checkNotNullFromProvides.
 */
package tv.twitch.android.network.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreNetworkModule_Companion_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(CoreNetworkModule.Companion.provideGson());
  }
}
