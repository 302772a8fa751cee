/*
 * Supplies an ActivityFeedConfiguration by delegating to a static provider on
 * StreamManagerFragmentModule.Companion. The factory has no fields, so get() and the static method
 * give the same result. A null from the companion throws NullPointerException.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.activityfeed.ui.ActivityFeedConfiguration;

public final class StreamManagerFragmentModule_Companion_ProvideActivityFeedConfigurationFactory implements Factory<ActivityFeedConfiguration> {
  @Override
  public ActivityFeedConfiguration get() {
    return provideActivityFeedConfiguration();
  }

  public static ActivityFeedConfiguration provideActivityFeedConfiguration() {
    return Preconditions.checkNotNullFromProvides(
        StreamManagerFragmentModule.Companion.provideActivityFeedConfiguration());
  }
}
