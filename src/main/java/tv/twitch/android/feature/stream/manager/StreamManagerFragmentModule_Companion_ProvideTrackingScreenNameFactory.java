/*
 * Supplies the tracking screen name String from the companion; the factory is stateless, and a
 * null name throws instead of being injected.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamManagerFragmentModule_Companion_ProvideTrackingScreenNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideTrackingScreenName();
  }

  public static String provideTrackingScreenName() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.provideTrackingScreenName());
  }
}
