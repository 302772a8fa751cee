package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.Optional;

public final class EsportsContentListModule_ProvidePageNameFactory implements Factory<String> {
  public static String providePageName(EsportsContentListModule module,
      Optional<String> optionalGameName) {
    // The page name depends on the optional game name. That name must resolve first.
    return Preconditions.checkNotNullFromProvides(module.providePageName(optionalGameName));
  }
}
