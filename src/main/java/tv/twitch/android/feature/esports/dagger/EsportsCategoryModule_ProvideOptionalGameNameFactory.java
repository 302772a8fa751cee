/*
 * Maps an EsportsCategoryLauncherModel to an Optional game name through the module; the Optional
 * itself must be non-null, so an absent name has to be expressed inside it, not as null.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.esports.EsportsCategoryLauncherModel;
import tv.twitch.android.util.Optional;

public final class EsportsCategoryModule_ProvideOptionalGameNameFactory implements Factory<Optional<String>> {
  public static Optional<String> provideOptionalGameName(EsportsCategoryModule module,
      EsportsCategoryLauncherModel launcherModel) {
    return Preconditions.checkNotNullFromProvides(module.provideOptionalGameName(launcherModel));
  }
}
