/*
 * Returns the landing screen's item-page String from the module held since construction; get() and
 * the static method both end in the same non-null check.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EsportsLandingModule_ProvideItemPageFactory implements Factory<String> {
  private final EsportsLandingModule module;

  public EsportsLandingModule_ProvideItemPageFactory(EsportsLandingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideItemPage(module);
  }

  public static String provideItemPage(EsportsLandingModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideItemPage());
  }
}
