/*
 * Fetches the module's page-name String, which takes no inputs, and throws if the module returns
 * null.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EsportsCategoryModule_ProvidePageNameFactory implements Factory<String> {
  public static String providePageName(EsportsCategoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePageName());
  }
}
