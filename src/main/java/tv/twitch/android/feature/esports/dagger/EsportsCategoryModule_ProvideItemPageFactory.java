/*
 * Returns the module's item-page String for the esports category screen, throwing if the module
 * yields null.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EsportsCategoryModule_ProvideItemPageFactory implements Factory<String> {
  public static String provideItemPage(EsportsCategoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideItemPage());
  }
}
