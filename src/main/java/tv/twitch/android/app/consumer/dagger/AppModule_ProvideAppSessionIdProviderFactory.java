/*
 * Builds an AppSessionIdProvider through the module's provideAppSessionIdProvider, with the
 * AnalyticsTracker as its only input besides the module; a null result throws a
 * NullPointerException carrying the @Provides message.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.network.AppSessionIdProvider;
import tv.twitch.android.shared.analytics.AnalyticsTracker;

public final class AppModule_ProvideAppSessionIdProviderFactory implements Factory<AppSessionIdProvider> {
  public static AppSessionIdProvider provideAppSessionIdProvider(AppModule instance,
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNull(instance.provideAppSessionIdProvider(analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
