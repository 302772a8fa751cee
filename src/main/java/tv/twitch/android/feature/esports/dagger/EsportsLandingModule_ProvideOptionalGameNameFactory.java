/*
 * Supplies the landing screen's optional game name from the stored module, with get() delegating
 * to the static method.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.Optional;

public final class EsportsLandingModule_ProvideOptionalGameNameFactory implements Factory<Optional<String>> {
  private final EsportsLandingModule module;

  public EsportsLandingModule_ProvideOptionalGameNameFactory(EsportsLandingModule module) {
    this.module = module;
  }

  @Override
  public Optional<String> get() {
    return provideOptionalGameName(module);
  }

  /**
   * The Optional must be non-null; a missing game name has to come back empty, since a null throws
   * here.
   */
  public static Optional<String> provideOptionalGameName(EsportsLandingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideOptionalGameName());
  }
}
