/*
 * Builds the content-list page name from the optional game name: get() resolves the Optional from
 * its Provider and the static method passes it to the module, throwing if the module returns null.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.util.Optional;

public final class EsportsContentListModule_ProvidePageNameFactory implements Factory<String> {
  private final EsportsContentListModule module;

  /**
   * Held as a Provider so the game name is resolved only when get() runs.
   */
  private final Provider<Optional<String>> optionalGameNameProvider;

  public EsportsContentListModule_ProvidePageNameFactory(EsportsContentListModule module,
      Provider<Optional<String>> optionalGameNameProvider) {
    this.module = module;
    this.optionalGameNameProvider = optionalGameNameProvider;
  }

  @Override
  public String get() {
    return providePageName(module, optionalGameNameProvider.get());
  }

  public static String providePageName(EsportsContentListModule module,
      Optional<String> optionalGameName) {
    return Preconditions.checkNotNullFromProvides(module.providePageName(optionalGameName));
  }
}
