/*
 * Gets the category screen's optional sub-screen from the module, taking no inputs; a null
 * Optional throws, so absence must be an empty Optional.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.Optional;

public final class EsportsCategoryModule_ProvideVerticalOptionalSubScreenFactory implements Factory<Optional<String>> {
  public static Optional<String> provideVerticalOptionalSubScreen(EsportsCategoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideVerticalOptionalSubScreen());
  }
}
