/*
 * Derives an optional game name from the content-list arguments Bundle: get() resolves the Bundle
 * from its Provider, then the static method asks the module and rejects a null Optional.
 */
package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.util.Optional;

public final class EsportsContentListModule_ProvideOptionalGameNameFactory implements Factory<Optional<String>> {
  private final EsportsContentListModule module;

  private final Provider<Bundle> argumentsProvider;

  public EsportsContentListModule_ProvideOptionalGameNameFactory(EsportsContentListModule module,
      Provider<Bundle> argumentsProvider) {
    this.module = module;
    this.argumentsProvider = argumentsProvider;
  }

  @Override
  public Optional<String> get() {
    // The Bundle is fetched from the Provider on each get(), so this factory holds no Bundle of
    // its own between calls.
    return provideOptionalGameName(module, argumentsProvider.get());
  }
  public static Optional<String> provideOptionalGameName(EsportsContentListModule module,
      Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(module.provideOptionalGameName(arguments));
  }
}
