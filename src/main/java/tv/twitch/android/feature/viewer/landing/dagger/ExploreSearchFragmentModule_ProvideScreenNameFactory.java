/*
 * Supplies a String: get() builds a new ExploreSearchFragmentModule on each call and hands it to
 * provideScreenName(), which returns that module's value after checkNotNullFromProvides turns a
 * null into a NullPointerException.
 */
package tv.twitch.android.feature.viewer.landing.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreSearchFragmentModule_ProvideScreenNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideScreenName(new ExploreSearchFragmentModule());
  }

  public static String provideScreenName(ExploreSearchFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenName());
  }
}
