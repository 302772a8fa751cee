package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.Optional;

public final class EsportsContentListModule_ProvideOptionalGameNameFactory implements Factory<Optional<String>> {
  public static Optional<String> provideOptionalGameName(EsportsContentListModule module,
      Bundle arguments) {
    // Read straight from the fragment arguments and used as the input for the page name. Only a
    // null Optional is rejected.
    return Preconditions.checkNotNullFromProvides(module.provideOptionalGameName(arguments));
  }
}
