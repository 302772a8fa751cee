/*
 * Supplies the screen-name String by calling the companion module's provides method. The result is
 * null-checked, so a null name throws instead of being injected.
 */
package tv.twitch.android.feature.discovery.feed.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiscoveryFeedHomeFragmentModule_Companion_ProvideScreenNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideScreenName();
  }

  public static String provideScreenName() {
    return Preconditions.checkNotNullFromProvides(DiscoveryFeedHomeFragmentModule.Companion.provideScreenName());
  }
}
