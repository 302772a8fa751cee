/*
 * Dagger factory for ActivityFeedConfiguration. get() defers to the static method, which calls the
 * module companion's provider and checks the result with checkNotNullFromProvides, so a null fails
 * here instead of reaching a consumer.
 */
package tv.twitch.android.shared.creator.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.activityfeed.ui.ActivityFeedConfiguration;

public final class CreatorHomeFragmentModule_Companion_ProvideActivityFeedConfigurationFactory implements Factory<ActivityFeedConfiguration> {
  @Override
  public ActivityFeedConfiguration get() {
    return provideActivityFeedConfiguration();
  }

  public static ActivityFeedConfiguration provideActivityFeedConfiguration() {
    return Preconditions.checkNotNullFromProvides(CreatorHomeFragmentModule.Companion.provideActivityFeedConfiguration());
  }
}
