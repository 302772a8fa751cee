/*
 * Turns the module's screen-name provider method into a Dagger Factory of String that rejects a
 * null result.
 */
package tv.twitch.android.feature.browse.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrowseArgumentsModule_ProvideScreenNameForFilterableContentFactory implements Factory<String> {
  /**
   * Calls the module and passes the result through checkNotNullFromProvides, which throws if the
   * module returned null, so callers never receive a null screen name.
   */
  public static String provideScreenNameForFilterableContent(BrowseArgumentsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenNameForFilterableContent());
  }
}
