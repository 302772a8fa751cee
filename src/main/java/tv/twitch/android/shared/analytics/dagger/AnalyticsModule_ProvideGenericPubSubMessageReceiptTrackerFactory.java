/*
 * Supplies an IPubSubTracker by handing the given AnalyticsTracker to AnalyticsModule and passing
 * the module's result through a null check.
 */
package tv.twitch.android.shared.analytics.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.pubsub.IPubSubTracker;
import tv.twitch.android.shared.analytics.AnalyticsTracker;

public final class AnalyticsModule_ProvideGenericPubSubMessageReceiptTrackerFactory implements Factory<IPubSubTracker> {
  public static IPubSubTracker provideGenericPubSubMessageReceiptTracker(AnalyticsModule module,
    AnalyticsTracker analyticsTracker) {
    // The tracker is forwarded unchanged; if the module returns null, checkNotNullFromProvides
    // throws instead of returning it.
    return Preconditions.checkNotNullFromProvides(module.provideGenericPubSubMessageReceiptTracker(analyticsTracker));
  }
}
