/*
 * Supplies the esports screen name from the module it was constructed with; get() simply delegates
 * to the static method, which throws if the module returns null.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EsportsCoreModule_ProvideScreenNameFactory implements Factory<String> {
  private final EsportsCoreModule module;

  public EsportsCoreModule_ProvideScreenNameFactory(EsportsCoreModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideScreenName(module);
  }

  public static String provideScreenName(EsportsCoreModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideScreenName());
  }
}
