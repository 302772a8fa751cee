package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.activities.backpress.ActivityBackPressManager;
import tv.twitch.android.core.activities.backpress.BackPressManager;

public final class ActivityModule_ProvideBackPressManagerFactory implements Factory<BackPressManager> {
  /**
   * Exposes the ActivityBackPressManager through the BackPressManager type; if the module returns
   * null, a NullPointerException with the message below is thrown.
   */
  public static BackPressManager provideBackPressManager(
      ActivityModule instance, ActivityBackPressManager backPressManagerActivityImpl) {
    return Preconditions.checkNotNull(
        instance.provideBackPressManager(backPressManagerActivityImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
