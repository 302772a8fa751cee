/*
 * Supplies AVODContentUrlFetcher instances through Dagger's Factory interface by keeping one
 * Provider for each argument of the injected constructor. Each get call pulls a value from every
 * provider and calls that public constructor. Whether dependencies are shared therefore depends on
 * the providers, not on this class.
 */
package com.amazon.avod.media.service;

import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AVODContentUrlFetcher_Factory implements Factory<AVODContentUrlFetcher> {
  private final Provider<MediaProfiler> mediaProfilerProvider;

  private final Provider<PlaybackSupportEvaluator> supportEvaluatorProvider;

  private final Provider<AdvertisingIdCollector> advertisingIdCollectorProvider;

  private final Provider<QOSCommunicationService> qosCommunicationServiceProvider;

  public AVODContentUrlFetcher_Factory(
      Provider<MediaProfiler> mediaProfilerProvider,
      Provider<PlaybackSupportEvaluator> supportEvaluatorProvider,
      Provider<AdvertisingIdCollector> advertisingIdCollectorProvider,
      Provider<QOSCommunicationService> qosCommunicationServiceProvider) {
    this.mediaProfilerProvider = mediaProfilerProvider;
    this.supportEvaluatorProvider = supportEvaluatorProvider;
    this.advertisingIdCollectorProvider = advertisingIdCollectorProvider;
    this.qosCommunicationServiceProvider = qosCommunicationServiceProvider;
  }

  @Override
  public AVODContentUrlFetcher get() {
    // Values are pulled in constructor order: profiler, support evaluator, advertising-ID
    // collector, then QOS service. Each call builds a new fetcher, which creates its own pair of
    // service clients.
    return new AVODContentUrlFetcher(mediaProfilerProvider.get(), supportEvaluatorProvider.get(),
        advertisingIdCollectorProvider.get(), qosCommunicationServiceProvider.get());
  }

  /**
   * Static creation path equivalent to calling the constructor with the same four providers.
   */
  public static Factory<AVODContentUrlFetcher> create(
      Provider<MediaProfiler> mediaProfilerProvider,
      Provider<PlaybackSupportEvaluator> supportEvaluatorProvider,
      Provider<AdvertisingIdCollector> advertisingIdCollectorProvider,
      Provider<QOSCommunicationService> qosCommunicationServiceProvider) {
    return new AVODContentUrlFetcher_Factory(mediaProfilerProvider, supportEvaluatorProvider,
        advertisingIdCollectorProvider, qosCommunicationServiceProvider);
  }
}
