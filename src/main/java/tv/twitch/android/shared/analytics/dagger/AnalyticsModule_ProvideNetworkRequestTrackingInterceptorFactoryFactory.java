/*
 * Supplies a NetworkRequestTrackingInterceptor.IFactory by passing the given AnalyticsTracker to
 * AnalyticsModule. The module's result goes through a null check before it is returned.
 */
package tv.twitch.android.shared.analytics.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor;
import tv.twitch.android.shared.analytics.AnalyticsTracker;

public final class AnalyticsModule_ProvideNetworkRequestTrackingInterceptorFactoryFactory implements Factory<NetworkRequestTrackingInterceptor.IFactory> {
  public static NetworkRequestTrackingInterceptor.IFactory provideNetworkRequestTrackingInterceptorFactory(AnalyticsModule module,
    AnalyticsTracker analyticsTracker) {
    // The returned object is a factory for interceptors, not an interceptor. A null from the
    // module throws here.
    return Preconditions.checkNotNullFromProvides(module.provideNetworkRequestTrackingInterceptorFactory(analyticsTracker));
  }
}
