/*
 * Gets the landing screen's optional sub-screen from the module with no inputs; a null Optional
 * throws, so absence must be an empty Optional.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.Optional;

public final class EsportsLandingModule_ProvideVerticalOptionalSubScreenFactory implements Factory<Optional<String>> {
  public static Optional<String> provideVerticalOptionalSubScreen(EsportsLandingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideVerticalOptionalSubScreen());
  }
}
