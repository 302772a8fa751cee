/*
 * Builds a NetworkRequestTrackingInterceptor for Dagger from two providers. Each get call wraps
 * the ExperimentHelper provider in DoubleCheck.lazy, so the helper is resolved only when the
 * interceptor first asks for it and is then reused, while the AnalyticsTracker is fetched at once.
 * The static method hands both to ExperimentsModule.Companion and throws if the module returns
 * null.
 */
package tv.twitch.android.shared.experiments;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.network.retrofit.NetworkRequestTrackingInterceptor;
import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.shared.analytics.AnalyticsTracker;

public final class ExperimentsModule_Companion_ProvideNetworkRequestTrackingInterceptorFactory implements Factory<NetworkRequestTrackingInterceptor> {
  private final Provider<ExperimentHelper> experimentHelperProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ExperimentsModule_Companion_ProvideNetworkRequestTrackingInterceptorFactory(
      Provider<ExperimentHelper> experimentHelperProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.experimentHelperProvider = experimentHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public NetworkRequestTrackingInterceptor get() {
    // A new Lazy is made on every get call, so the helper is reused within one interceptor but not
    // shared across separate get calls.
    return provideNetworkRequestTrackingInterceptor(DoubleCheck.lazy(experimentHelperProvider), analyticsTrackerProvider.get());
  }

  public static NetworkRequestTrackingInterceptor provideNetworkRequestTrackingInterceptor(
      Lazy<ExperimentHelper> experimentHelper, AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(ExperimentsModule.Companion.provideNetworkRequestTrackingInterceptor(experimentHelper, analyticsTracker));
  }
}
