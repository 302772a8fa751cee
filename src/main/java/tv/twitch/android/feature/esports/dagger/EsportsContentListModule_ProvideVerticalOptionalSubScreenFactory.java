/*
 * Maps a ShelfType to the content-list screen's optional sub-screen through the module; the
 * Optional must be non-null, so a missing sub-screen has to come back as an empty Optional.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.verticals.pub.ShelfType;
import tv.twitch.android.util.Optional;

public final class EsportsContentListModule_ProvideVerticalOptionalSubScreenFactory implements Factory<Optional<String>> {
  public static Optional<String> provideVerticalOptionalSubScreen(
      EsportsContentListModule module, ShelfType shelfType) {
    return Preconditions.checkNotNullFromProvides(module.provideVerticalOptionalSubScreen(shelfType));
  }
}
