/*
 * Returns the landing screen's page-name String from the module held since construction, with
 * get() delegating to the static method that throws on a null result.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EsportsLandingModule_ProvidePageNameFactory implements Factory<String> {
  private final EsportsLandingModule module;

  public EsportsLandingModule_ProvidePageNameFactory(EsportsLandingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePageName(module);
  }

  public static String providePageName(EsportsLandingModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePageName());
  }
}
