/*
 * Supplies an AppSessionIdTracker by asking AnalyticsModule for one and passing the result through
 * Preconditions.checkNotNullFromProvides.
 */
package tv.twitch.android.shared.analytics.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.analytics.AppSessionIdTracker;

public final class AnalyticsModule_ProvideAppSessionIdTrackerFactory implements Factory<AppSessionIdTracker> {
  public static AppSessionIdTracker provideAppSessionIdTracker(AnalyticsModule module) {
    // A null return from the module throws here instead of reaching the code that asked for the
    // tracker.
    return Preconditions.checkNotNullFromProvides(module.provideAppSessionIdTracker());
  }
}
