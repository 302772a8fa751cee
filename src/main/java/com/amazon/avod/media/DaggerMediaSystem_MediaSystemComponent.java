/*
 * Builds and holds the object graph behind MediaSystem.MediaSystemComponent. The Builder supplies
 * module instances, the constructor wires one Provider per dependency, and the public getters and
 * injectMediaSystem hand out objects from that graph. Providers wrapped in DoubleCheck create
 * their object once and return it for the life of this component; unwrapped ones build a new
 * object on every get(). Wiring runs in two steps, initialize then initialize2, and each step may
 * only pass fields that are already assigned, because a factory keeps the value it was given at
 * creation. Wiring itself never calls get(), so objects are first created when a getter or
 * injection asks for them.
 */
package com.amazon.avod.media;

import android.content.Context;

import com.amazon.avod.content.CompositeContentSessionFactory;
import com.amazon.avod.content.CompositeContentSessionFactory_Factory;
import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.ContentStore;
import com.amazon.avod.content.DashMiyagiContentSessionFactory;
import com.amazon.avod.content.DashMiyagiContentSessionFactory_Factory;
import com.amazon.avod.content.SmoothStreamingDashHeuristicsContentSesionFactory;
import com.amazon.avod.content.SmoothStreamingDashHeuristicsContentSesionFactory_Factory;
import com.amazon.avod.content.guice.ContentModule_Dagger;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvideContentStoreFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvideFileBackedComponentContentStoreFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvideManifestComponentContentStoreFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvideMemoryAllocatorFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvideMemoryBackedComponentContentStoreFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvideNetworkHistoryManagerFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvideSingleFileComponentContentStoreFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvideSmoothStreamingContentStoreFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvidesMediaComponentFactory;
import com.amazon.avod.content.guice.ContentModule_Dagger_ProvidesMemoryAllocatorNativeLibraryFactory;
import com.amazon.avod.content.smoothstream.storage.CompositeSmoothStreamingContentStore;
import com.amazon.avod.content.smoothstream.storage.CompositeSmoothStreamingContentStore_Factory;
import com.amazon.avod.content.smoothstream.storage.DynamicManifestContentStore;
import com.amazon.avod.content.smoothstream.storage.FileBackedContentStore;
import com.amazon.avod.content.smoothstream.storage.MemoryAllocator;
import com.amazon.avod.content.smoothstream.storage.MemoryBackedContentStore;
import com.amazon.avod.content.smoothstream.storage.SmoothStreamingContentStore;
import com.amazon.avod.content.smoothstream.storage.singlefile.SingleFileContentStore;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.db.DBOpenHelperSupplier;
import com.amazon.avod.download.PlaybackDownloadExecutorFactory;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.drm.DrmLicenseCleaner;
import com.amazon.avod.drm.DrmLicenseCleaner_Factory;
import com.amazon.avod.drm.DrmModule_Dagger;
import com.amazon.avod.drm.DrmModule_Dagger_ProvideBaseDrmSystemFactory;
import com.amazon.avod.drm.DrmModule_Dagger_ProvideLicenseCleanerFactory;
import com.amazon.avod.drm.playready.DrmSystemImpl;
import com.amazon.avod.drm.playready.DrmSystemImpl_Factory;
import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.drm.widevine.WidevineLicensingService;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.internal.AdEnabledVideoModule_Dagger;
import com.amazon.avod.media.ads.internal.AdEnabledVideoModule_Dagger_ProvideAdEnabledVideoPlayerFactory;
import com.amazon.avod.media.ads.internal.AdEnabledVideoModule_Dagger_ProvideAdPlanFactoryFactory;
import com.amazon.avod.media.ads.internal.AdEnabledVideoPlayer;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdPlanFactory;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdPlanFactory_Factory;
import com.amazon.avod.media.ads.internal.AdPlanFactory;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.ads.internal.AdUriProxy_Factory;
import com.amazon.avod.media.ads.internal.AndroidVideoPlayerV2Cache;
import com.amazon.avod.media.ads.internal.AndroidVideoPlayerV2Cache_Factory;
import com.amazon.avod.media.aloysius.AloysiusInitializer;
import com.amazon.avod.media.contentcache.ContentCachingModule_Dagger;
import com.amazon.avod.media.contentcache.ContentCachingModule_Dagger_ProvideCacheManagerFactory;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.contentcache.internal.ClientCacheConfig;
import com.amazon.avod.media.contentcache.internal.PrioritizingVideoCacheManager;
import com.amazon.avod.media.contentcache.internal.PrioritizingVideoCacheManager_Factory;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.events.AloysiusBootstrapLoader;
import com.amazon.avod.media.events.BatchDispatcherListener;
import com.amazon.avod.media.events.MediaEventDispatcher;
import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.MediaReportDispatcherServices;
import com.amazon.avod.media.events.PeriodicMediaEventScheduler;
import com.amazon.avod.media.events.clientapi.MediaReportClient;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideAppBootstrapLoaderFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideBatchDispatcherListenerFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideDBOpenHelperSupplierFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideMediaEventDAOFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideMediaEventDispatcherFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideMediaEventQueueFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideMediaReportClientFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideMediaReportDAOFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideMediaReportDispatcherServicesFactory;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger_ProvideScheduledExecutorServiceFactory;
import com.amazon.avod.media.events.dao.MediaEventDAO;
import com.amazon.avod.media.events.dao.MediaReportDAO;
import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.MediaSystemSharedContext_Factory;
import com.amazon.avod.media.framework.libraries.LoadableNativeLibrary;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader_Factory;
import com.amazon.avod.media.framework.network.MultiNetworkHistoryManager;
import com.amazon.avod.media.framework.network.MultiNetworkHistoryManager_Factory;
import com.amazon.avod.media.framework.network.NetworkHistoryManager;
import com.amazon.avod.media.framework.platform.AndroidPlatform;
import com.amazon.avod.media.framework.platform.AndroidPlatform_Factory;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.media.framework.platform.power.AndroidLockFactory;
import com.amazon.avod.media.framework.platform.power.AndroidLockFactory_Factory;
import com.amazon.avod.media.framework.platform.power.PowerManagementLockFactory;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.framework.volume.VolumeManager;
import com.amazon.avod.media.framework.volume.VolumeManager_Factory;
import com.amazon.avod.media.guice.MediaModule_Dagger;
import com.amazon.avod.media.guice.MediaModule_Dagger_GetHeuristicsConfigurationSynchronizerAsMediaComponentFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideAdEnabledVideoPresentationFactoryFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideAndroidVideoPresentationFactoryFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideAppContextFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideConfigurablePlaybackSupportEvaluatorFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideContentUrlFetcherFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideDownloadServiceFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideExecutorServiceFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideFileSystemFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideImageVideoPresentationFactoryFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideMediaProfilerFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvidePlayReadyLicensingServiceFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvidePlaybackSupportEvaluatorFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvidePowerManagementLockFactoryFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideVideoPresentationFactoryFactory;
import com.amazon.avod.media.guice.MediaModule_Dagger_ProvideWidevineLicensingServiceFactory;
import com.amazon.avod.media.playback.FirstMatchVideoPresentationFactory;
import com.amazon.avod.media.playback.FirstMatchVideoPresentationFactory_Factory;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.android.AndroidVideoPlayer;
import com.amazon.avod.media.playback.android.AndroidVideoPlayerDiagnosticsController_Factory;
import com.amazon.avod.media.playback.android.AndroidVideoPlayer_Factory;
import com.amazon.avod.media.playback.android.AndroidVideoPresentationFactory;
import com.amazon.avod.media.playback.android.AndroidVideoPresentationFactory_Factory;
import com.amazon.avod.media.playback.image.ImageVideoPlayer;
import com.amazon.avod.media.playback.image.ImageVideoPlayerDiagnosticsController_Factory;
import com.amazon.avod.media.playback.image.ImageVideoPlayer_Factory;
import com.amazon.avod.media.playback.image.ImageVideoPresentationFactory;
import com.amazon.avod.media.playback.image.ImageVideoPresentationFactory_Factory;
import com.amazon.avod.media.playback.reporting.EventReporterFactory;
import com.amazon.avod.media.playback.reporting.VideoPresentationEventReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDeviceReporter;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters_Factory_Factory;
import com.amazon.avod.media.playback.reporting.aloysius.SyeAloysiusReporters;
import com.amazon.avod.media.playback.reporting.aloysius.SyeAloysiusReporters_Factory_Factory;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger_ProvideAloysiusAudioReporterEventProducerFactory;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger_ProvideAloysiusDeviceReporterEventProducerFactory;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger_ProvideAloysiusDeviceReporterFactory;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger_ProvideAloysiusDisplayReporterFactory;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger_ProvideAloysiusNetworkReporterEventProducerFactory;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger_ProvideAloysiusWeblabReporterFactory;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger_ProvidePeriodicMediaEventSchedulerFactory;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger_ProvideQOSCommunicationServiceFactory;
import com.amazon.avod.media.playback.support.ConfigurablePlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.playback.support.RendererSchemeController_Factory;
import com.amazon.avod.media.service.AVODContentUrlFetcher;
import com.amazon.avod.media.service.AVODContentUrlFetcher_Factory;
import com.amazon.avod.media.service.PlayReadyAvodLicensingService;
import com.amazon.avod.media.service.PlayReadyAvodLicensingService_Factory;
import com.amazon.avod.media.service.WidevineAvodLicensingService;
import com.amazon.avod.media.service.WidevineAvodLicensingService_Factory;
import com.amazon.avod.media.service.playbackoptimizationservice.DefaultHeuristicsConfigurationSynchronizer;
import com.amazon.avod.media.service.playbackoptimizationservice.DefaultHeuristicsConfigurationSynchronizer_Factory;
import com.amazon.avod.playback.capability.BatteryInfoProvider;
import com.amazon.avod.playback.capability.BatteryInfoProvider_Factory;
import com.amazon.avod.playback.session.AdEnabledVideoPresentationFactory;
import com.amazon.avod.playback.session.AdEnabledVideoPresentationFactory_Factory;
import com.amazon.avod.playback.session.AmazonVideoPlayerFactory;
import com.amazon.avod.playback.session.AmazonVideoPlayerFactory_Factory;
import com.amazon.avod.playback.session.PlaybackSessionFactory;
import com.amazon.avod.playback.session.PlaybackSessionFactory_Factory;
import com.amazon.avod.playback.smoothstream.AdaptiveStreamingModule_Dagger;
import com.amazon.avod.playback.smoothstream.AdaptiveStreamingModule_Dagger_ProvideAdIdProviderFactory;
import com.amazon.avod.playback.smoothstream.AdaptiveStreamingModule_Dagger_ProvideContentSessionFactoryFactory;
import com.amazon.avod.playback.smoothstream.AdaptiveStreamingModule_Dagger_ProvidePlaybackClientsConfigFactory;
import com.amazon.avod.playback.smoothstream.AdaptiveStreamingModule_Dagger_ProvideVideoPresentationEventReporterFactory;
import com.amazon.avod.playback.smoothstream.SmoothStreamModule_Dagger;
import com.amazon.avod.playback.smoothstream.SmoothStreamModule_Dagger_ProvideSmoothStreamNativeLibraryFactory;
import com.amazon.avod.playback.sye.SyeVideoPresentationFactory;
import com.amazon.avod.playback.sye.SyeVideoPresentationFactory_Factory;
import com.amazon.avod.playerheuristics.PlayerHeuristicsModule_Dagger;
import com.amazon.avod.playerheuristics.PlayerHeuristicsModule_Dagger_ProvidePlayerHeuristicsNativeLibraryFactory;
import com.amazon.avod.qos.QoSModule_Dagger;
import com.amazon.avod.qos.QoSModule_Dagger_ProvideEventModelMediaComponentFactory;
import com.amazon.avod.qos.QoSModule_Dagger_ProvideEventReporterFactoryFactory;
import com.amazon.avod.qos.SimpleVideoPresentationEventReporter;
import com.amazon.avod.qos.SimpleVideoPresentationEventReporter_Factory;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter_Factory;
import com.amazon.avod.qos.internal.event.QosEventModelMediaComponent;
import com.amazon.avod.qos.internal.event.QosEventModelMediaComponent_Factory;
import com.amazon.avod.qos.listeners.QoSEventManagerFactory;
import com.amazon.avod.qos.listeners.QoSEventManagerFactory_Factory;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.amazon.avod.qos.reporter.QosEventReporterFactory_Factory;
import com.amazon.avod.smoothstream.DashContentSessionFactory;
import com.amazon.avod.smoothstream.DashContentSessionFactory_Factory;
import com.amazon.avod.smoothstream.DashDownloadContentSessionFactory;
import com.amazon.avod.smoothstream.DashDownloadContentSessionFactory_Factory;
import com.amazon.avod.smoothstream.DashModule_Dagger;
import com.amazon.avod.smoothstream.DashModule_Dagger_ProvideDashNativeLibraryFactory;
import com.google.common.collect.ImmutableSet;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Obtained only through builder(), since the constructor is private. Each instance owns its own
 * set of memoized providers, so two components never share singletons.
 */
public final class DaggerMediaSystem_MediaSystemComponent implements MediaSystem.MediaSystemComponent {
  /**
   * Message for the NullPointerException that Preconditions.checkNotNull throws when a module
   * method called directly by a getter below returns null.
   */
  private static final String NON_NULL_PROVIDES_MESSAGE =
      "Cannot return null from a non-@Nullable @Provides method";

  /**
   * Unscoped, so each get() builds a new fetcher. provideContentUrlFetcherProvider wraps it for
   * the graph, while getContentUrlFetcher builds its own fetcher without this provider.
   */
  private Provider<AVODContentUrlFetcher> aVODContentUrlFetcherProvider;

  private Provider<AdEnabledVideoPresentationFactory>
      adEnabledVideoPresentationFactoryProvider;

  private Provider<AdManagerBasedAdPlanFactory> adManagerBasedAdPlanFactoryProvider;

  private Provider<AdUriProxy> adUriProxyProvider;

  /**
   * Kept as a field because getAloysiusDeviceReporter calls the module directly after
   * construction. It is assigned near the end of initialize; until then the factories read the
   * module from the builder instead.
   */
  private AloysiusReporterModule_Dagger aloysiusReporterModule_Dagger;

  private Provider<AmazonVideoPlayerFactory> amazonVideoPlayerFactoryProvider;

  private Provider<AndroidLockFactory> androidLockFactoryProvider;

  private Provider<AndroidVideoPlayer> androidVideoPlayerProvider;

  private Provider<AndroidVideoPlayerV2Cache> androidVideoPlayerV2CacheProvider;

  private Provider<AndroidVideoPresentationFactory> androidVideoPresentationFactoryProvider;

  private Provider<BatteryInfoProvider> batteryInfoProvider;

  private Provider<CompositeContentSessionFactory> compositeContentSessionFactoryProvider;

  private Provider<CompositeSmoothStreamingContentStore>
      compositeSmoothStreamingContentStoreProvider;

  /**
   * Read by getContentStore and getSetOfLoadableNativeLibrary, which call module methods on it
   * directly rather than through a provider.
   */
  private ContentModule_Dagger contentModule_Dagger;

  private Provider<DashContentSessionFactory> dashContentSessionFactoryProvider;

  private Provider<DashDownloadContentSessionFactory> dashDownloadContentSessionFactoryProvider;

  private Provider<DashMiyagiContentSessionFactory> dashMiyagiContentSessionFactoryProvider;

  /**
   * Used only by getSetOfLoadableNativeLibrary to obtain the DASH native library.
   */
  private DashModule_Dagger dashModule_Dagger;

  private Provider<DefaultHeuristicsConfigurationSynchronizer>
      defaultHeuristicsConfigurationSynchronizerProvider;

  private Provider<DrmLicenseCleaner> drmLicenseCleanerProvider;

  private Provider<DrmSystemImpl> drmSystemImplProvider;

  /**
   * Unscoped factory provider built from the same seven dependencies as
   * playbackMediaEventReportersFactoryProvider; its only consumer here is the Sye presentation
   * factory.
   */
  private Provider<SyeAloysiusReporters.Factory> syeAloysiusReportersFactoryProvider;

  private Provider<PlaybackMediaEventReporters.Factory> playbackMediaEventReportersFactoryProvider;

  /**
   * Holds a DelegateFactory while initialize wires the ad plan factory, then is overwritten with
   * the memoized real provider. Both the delegate and this field end up returning the same single
   * instance.
   */
  private Provider<FirstMatchVideoPresentationFactory> firstMatchVideoPresentationFactoryProvider;

  private Provider<MediaComponent> getHeuristicsConfigurationSynchronizerAsMediaComponentProvider;

  private Provider<ImageVideoPlayer> imageVideoPlayerProvider;

  private Provider<ImageVideoPresentationFactory> imageVideoPresentationFactoryProvider;

  /**
   * Assigned first in initialize. getVideoPresentationFactory, getContentUrlFetcher and
   * getFileSystem call module methods on it directly.
   */
  private MediaModule_Dagger mediaModule_Dagger;

  private Provider<MediaSystemSharedContext> mediaSystemSharedContextProvider;

  private Provider<MultiNetworkHistoryManager> multiNetworkHistoryManagerProvider;

  private Provider<PlayReadyAvodLicensingService> playReadyAvodLicensingServiceProvider;

  private Provider<PlaybackNativeLibrariesLoader> playbackNativeLibrariesLoaderProvider;

  private Provider<PlaybackSessionFactory> playbackSessionFactoryProvider;

  /**
   * Used only by getSetOfLoadableNativeLibrary for the player heuristics native library.
   */
  private PlayerHeuristicsModule_Dagger playerHeuristicsModule_Dagger;

  private Provider<PrioritizingVideoCacheManager> prioritizingVideoCacheManagerProvider;

  private Provider<AdEnabledVideoPlayer> provideAdEnabledVideoPlayerProvider;

  private Provider<VideoPresentationFactory> provideAdEnabledVideoPresentationFactoryProvider;

  /**
   * Memoized, so the Sye presentation factory, URL fetchers, ad plan factory and ad-enabled
   * presentation factory all share one AdvertisingIdCollector.
   */
  private Provider<AdvertisingIdCollector> provideAdIdProvider;

  private Provider<AdPlanFactory> provideAdPlanFactoryProvider;

  /**
   * The only memoized producer among the five MediaEventProducer providers, so every producer set
   * shares one audio producer while the other four are rebuilt.
   */
  private Provider<MediaEventProducer> provideAloysiusAudioReporterEventProducerProvider;

  private Provider<MediaEventProducer> provideAloysiusDeviceReporterEventProducerProvider;

  private Provider<AloysiusDeviceReporter> provideAloysiusDeviceReporterProvider;

  private Provider<MediaEventProducer> provideAloysiusDisplayReporterProvider;

  private Provider<MediaEventProducer> provideAloysiusNetworkReporterEventProducerProvider;

  private Provider<MediaEventProducer> provideAloysiusWeblabReporterProvider;

  private Provider<VideoPresentationFactory> provideAndroidVideoPresentationFactoryProvider;

  private Provider<AloysiusBootstrapLoader> provideBootstrapLoaderProvider;

  private Provider<Context> provideAppContextProvider;

  private Provider<BaseDrmSystem> provideBaseDrmSystemProvider;

  private Provider<BatchDispatcherListener> provideBatchDispatcherListenerProvider;

  private Provider<VideoCacheManager> provideCacheManagerProvider;

  private Provider<ConfigurablePlaybackSupportEvaluator>
      provideConfigurablePlaybackSupportEvaluatorProvider;

  private Provider<ContentSessionFactory> provideContentSessionFactoryProvider;

  private Provider<ContentStore> provideContentStoreProvider;

  private Provider<ContentUrlFetcher> provideContentUrlFetcherProvider;

  /**
   * One DBOpenHelperSupplier, memoized, so MediaEventDAO and MediaReportDAO open the same database
   * helper.
   */
  private Provider<DBOpenHelperSupplier> provideSQLiteOpenHelperProvider;

  private Provider<DownloadService> provideDownloadServiceProvider;

  private Provider<MediaComponent> provideEventModelMediaComponentProvider;

  private Provider<EventReporterFactory> provideEventReporterFactoryProvider;

  private Provider<ExecutorService> provideExecutorServiceProvider;

  private Provider<FileBackedContentStore> provideFileBackedComponentContentStoreProvider;

  private Provider<FileSystem> provideFileSystemProvider;

  private Provider<VideoPresentationFactory> provideImageVideoPresentationFactoryProvider;

  private Provider<MediaComponent> provideLicenseCleanerProvider;

  private Provider<DynamicManifestContentStore> provideManifestComponentContentStoreProvider;

  private Provider<MediaEventDAO> provideMediaEventDAOProvider;

  private Provider<MediaEventDispatcher> provideMediaEventDispatcherProvider;

  /**
   * The single event queue that all five producers, the dispatcher, the bootstrap loader, the
   * device reporter and both reporter factories write to or read from.
   */
  private Provider<MediaEventQueue> provideMediaEventQueueProvider;

  private Provider<MediaProfiler> provideMediaProfilerProvider;

  private Provider<MediaReportClient> provideMediaReportClientProvider;

  private Provider<MediaReportDAO> provideMediaReportDAOProvider;

  private Provider<MediaReportDispatcherServices> provideMediaReportDispatcherServicesProvider;

  private Provider<MemoryAllocator> provideMemoryAllocatorProvider;

  private Provider<MemoryBackedContentStore> provideMemoryBackedComponentContentStoreProvider;

  private Provider<NetworkHistoryManager> provideNetworkHistoryManagerProvider;

  private Provider<PeriodicMediaEventScheduler> providePeriodicMediaEventSchedulerProvider;

  private Provider<PlayReadyLicensingService> providePlayReadyLicensingServiceProvider;

  private Provider<ClientCacheConfig> providePlaybackClientsConfigProvider;

  private Provider<PlaybackSupportEvaluator> providePlaybackSupportEvaluatorProvider;

  private Provider<PowerManagementLockFactory> providePowerManagementLockFactoryProvider;

  private Provider<QOSCommunicationService> provideQOSCommunicationServiceProvider;

  private Provider<ScheduledExecutorService> provideScheduledExecutorServiceProvider;

  private Provider<SingleFileContentStore> provideSingleFileComponentContentStoreProvider;

  private Provider<SmoothStreamingContentStore> provideSmoothStreamingContentStoreProvider;

  private Provider<VideoPresentationEventReporter> provideVideoPresentationEventReporterProvider;

  private Provider<WidevineLicensingService> provideWidevineLicensingServiceProvider;

  private Provider<MediaComponent> providesMediaComponentProvider;

  private Provider<QoSEventManagerFactory> qoSEventManagerFactoryProvider;

  /**
   * Read by getEventReporterFactory, which calls the module directly with a freshly built
   * QosEventReporterFactory.
   */
  private QoSModule_Dagger qoSModule_Dagger;

  private Provider<QosEventModelMediaComponent> qosEventModelMediaComponentProvider;

  private Provider<QosEventReporterFactory> qosEventReporterFactoryProvider;

  private Provider<RendererSchemeController> rendererSchemeControllerProvider;

  /**
   * Passed as a provider, not a set, to MediaSystem. Each get() builds a new four-element set, so
   * MediaSystem chooses when the components are created.
   */
  private Provider<Set<MediaComponent>> setOfMediaComponentProvider;

  /**
   * Each get() builds a new set by calling all five producer providers.
   */
  private Provider<Set<MediaEventProducer>> setOfMediaEventProducerProvider;

  /**
   * Holds the image, Android and ad-enabled presentation factories; the Sye factory is not in this
   * set and is passed to the first-match factory on its own.
   */
  private Provider<Set<VideoPresentationFactory>> setOfVideoPresentationFactoryProvider;

  private Provider<SimpleVideoPresentationEventReporter>
      simpleVideoPresentationEventReporterProvider;

  /**
   * Used only by getSetOfLoadableNativeLibrary for the smooth streaming native library.
   */
  private SmoothStreamModule_Dagger smoothStreamModule_Dagger;

  private Provider<SmoothStreamingDashHeuristicsContentSesionFactory>
      smoothStreamingDashHeuristicsContentSesionFactoryProvider;

  private Provider<SmoothStreamingVideoPresentationEventReporter>
      smoothStreamingVideoPresentationEventReporterProvider;

  private Provider<SyeVideoPresentationFactory> syeVideoPresentationFactoryProvider;

  private Provider<VolumeManager> volumeManagerProvider;

  private Provider<WidevineAvodLicensingService> widevineAvodLicensingServiceProvider;

  /**
   * initialize must run before initialize2, because initialize2 reads four providers that
   * initialize assigns. Splitting the wiring over two methods leaves the order unchanged.
   */
  private DaggerMediaSystem_MediaSystemComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Starting point for building the component. Only the adaptive streaming module must be set
   * before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires every provider except the four assigned in initialize2. A factory receives the current
   * value of each field it is given, so moving an assignment below a use would hand that factory
   * null and fail only at its first get(). The unchecked warning comes from the DelegateFactory
   * cast near the end.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Stored first, but the factories below still take the module from the builder; both refer to
    // the same instance.
    this.mediaModule_Dagger = builder.mediaModule_Dagger;
    // MediaSystemSharedContext is memoized, and most of the graph below depends on this one
    // instance.
    this.mediaSystemSharedContextProvider = DoubleCheck.provider(MediaSystemSharedContext_Factory.create());
    // Unscoped: each get() calls the module again to derive the Context from the shared context.
    this.provideAppContextProvider = MediaModule_Dagger_ProvideAppContextFactory.create(builder.mediaModule_Dagger, mediaSystemSharedContextProvider);
    // The two DAOs below are built on this memoized supplier, so they share one open helper.
    this.provideSQLiteOpenHelperProvider = DoubleCheck.provider(MediaEventModule_Dagger_ProvideDBOpenHelperSupplierFactory.create(builder.mediaEventModule_Dagger, provideAppContextProvider));
    this.provideMediaEventDAOProvider =
        DoubleCheck.provider(
            MediaEventModule_Dagger_ProvideMediaEventDAOFactory.create(
                builder.mediaEventModule_Dagger,
                provideSQLiteOpenHelperProvider));
    // Memoized so that every producer and the dispatcher see the same queue; it is built on the
    // DAO just above.
    this.provideMediaEventQueueProvider =
        DoubleCheck.provider(MediaEventModule_Dagger_ProvideMediaEventQueueFactory.create(builder.mediaEventModule_Dagger, provideMediaEventDAOProvider));
    // Takes both the shared helper supplier and the app context.
    this.provideMediaReportDAOProvider =
        DoubleCheck.provider(
            MediaEventModule_Dagger_ProvideMediaReportDAOFactory.create(
                builder.mediaEventModule_Dagger,
                provideSQLiteOpenHelperProvider,
                provideAppContextProvider));
    // One report client, memoized, shared by the dispatcher services and the bootstrap loader.
    this.provideMediaReportClientProvider =
        DoubleCheck.provider(MediaEventModule_Dagger_ProvideMediaReportClientFactory.create(builder.mediaEventModule_Dagger));
    this.provideMediaReportDispatcherServicesProvider =
        DoubleCheck.provider(
            MediaEventModule_Dagger_ProvideMediaReportDispatcherServicesFactory.create(
                builder.mediaEventModule_Dagger,
                provideMediaReportClientProvider));
    // One scheduled executor, shared by the dispatcher and the bootstrap loader.
    this.provideScheduledExecutorServiceProvider =
        DoubleCheck.provider(MediaEventModule_Dagger_ProvideScheduledExecutorServiceFactory.create(builder.mediaEventModule_Dagger));
    // Both battery info and the QoS reporter factory are unscoped, so every consumer that calls
    // get() receives its own new instance.
    this.batteryInfoProvider = BatteryInfoProvider_Factory.create(provideAppContextProvider);
    this.qosEventReporterFactoryProvider =
        QosEventReporterFactory_Factory.create(mediaSystemSharedContextProvider, batteryInfoProvider);
    // Unscoped, so each producer set gets a fresh network producer writing to the shared queue.
    this.provideAloysiusNetworkReporterEventProducerProvider =
        AloysiusReporterModule_Dagger_ProvideAloysiusNetworkReporterEventProducerFactory.create(
            builder.aloysiusReporterModule_Dagger,
            provideMediaEventQueueProvider);
    // Unscoped: the memoized audio producer keeps the one VolumeManager it got first, while the
    // ad-enabled presentation factory gets a separate one.
    this.volumeManagerProvider =
        VolumeManager_Factory.create(provideAppContextProvider);
    // Memoized, unlike the other four producers, so every producer set returns the same audio
    // producer instance.
    this.provideAloysiusAudioReporterEventProducerProvider =
        DoubleCheck.provider(
            AloysiusReporterModule_Dagger_ProvideAloysiusAudioReporterEventProducerFactory.create(
                builder.aloysiusReporterModule_Dagger,
                provideMediaEventQueueProvider,
                volumeManagerProvider));
    // One RendererSchemeController shared by the device reporters, content session factories, DRM
    // system, cache manager, playback session factory and configurable evaluator.
    this.rendererSchemeControllerProvider =
        DoubleCheck.provider(RendererSchemeController_Factory.create());
    // The device producer and the device reporter take the same three dependencies through two
    // different module methods; neither is memoized.
    this.provideAloysiusDeviceReporterEventProducerProvider =
        AloysiusReporterModule_Dagger_ProvideAloysiusDeviceReporterEventProducerFactory.create(
            builder.aloysiusReporterModule_Dagger,
            provideMediaEventQueueProvider,
            provideAppContextProvider,
            rendererSchemeControllerProvider);
    this.provideAloysiusDisplayReporterProvider =
        AloysiusReporterModule_Dagger_ProvideAloysiusDisplayReporterFactory.create(
            builder.aloysiusReporterModule_Dagger,
            provideMediaEventQueueProvider,
            provideAppContextProvider);
    this.provideAloysiusWeblabReporterProvider =
        AloysiusReporterModule_Dagger_ProvideAloysiusWeblabReporterFactory.create(
            builder.aloysiusReporterModule_Dagger,
            provideMediaEventQueueProvider);
    // Sized for five individual providers and no collection providers. Each get() calls every
    // provider, so four producers are new per set while the audio one is reused.
    this.setOfMediaEventProducerProvider =
        SetFactory.<MediaEventProducer>builder(5, 0)
            .addProvider(provideAloysiusNetworkReporterEventProducerProvider)
            .addProvider(provideAloysiusAudioReporterEventProducerProvider)
            .addProvider(provideAloysiusDeviceReporterEventProducerProvider)
            .addProvider(provideAloysiusDisplayReporterProvider)
            .addProvider(provideAloysiusWeblabReporterProvider)
            .build();
    // The batch listener receives the set provider, not a set, and is memoized so it is created at
    // most once.
    this.provideBatchDispatcherListenerProvider =
        DoubleCheck.provider(
            MediaEventModule_Dagger_ProvideBatchDispatcherListenerFactory.create(
                builder.mediaEventModule_Dagger,
                setOfMediaEventProducerProvider));
    // The dispatcher combines the queue, report DAO, dispatcher services, scheduled executor, a
    // QoS reporter factory and the batch listener. Because it is memoized, it keeps the one
    // reporter factory it receives on first creation.
    this.provideMediaEventDispatcherProvider =
        DoubleCheck.provider(
            MediaEventModule_Dagger_ProvideMediaEventDispatcherFactory.create(
                builder.mediaEventModule_Dagger,
                provideMediaEventQueueProvider,
                provideMediaReportDAOProvider,
                provideMediaReportDispatcherServicesProvider,
                provideScheduledExecutorServiceProvider,
                qosEventReporterFactoryProvider,
                provideBatchDispatcherListenerProvider));
    // Unscoped: each get() asks the module for a scheduler, and the reporter factories receive the
    // provider, so they can request more than one.
    this.providePeriodicMediaEventSchedulerProvider =
        AloysiusReporterModule_Dagger_ProvidePeriodicMediaEventSchedulerFactory.create(
            builder.aloysiusReporterModule_Dagger);
    // Memoized, and built from the same report client, dispatcher services and scheduled executor
    // that the dispatcher uses.
    this.provideBootstrapLoaderProvider =
        DoubleCheck.provider(
            MediaEventModule_Dagger_ProvideAppBootstrapLoaderFactory.create(
                builder.mediaEventModule_Dagger,
                provideMediaReportClientProvider,
                provideMediaEventDispatcherProvider,
                provideMediaReportDispatcherServicesProvider,
                provideScheduledExecutorServiceProvider));
    // Unscoped device reporter provider, consumed only by the two reporter factory providers;
    // getAloysiusDeviceReporter builds its own reporter instead.
    this.provideAloysiusDeviceReporterProvider =
        AloysiusReporterModule_Dagger_ProvideAloysiusDeviceReporterFactory.create(
            builder.aloysiusReporterModule_Dagger,
            provideMediaEventQueueProvider,
            provideAppContextProvider,
            rendererSchemeControllerProvider);
    // Same seven dependencies in the same order as the playback reporters factory further below.
    this.syeAloysiusReportersFactoryProvider =
        SyeAloysiusReporters_Factory_Factory.create(
            provideMediaEventQueueProvider,
            provideMediaEventDispatcherProvider,
            providePeriodicMediaEventSchedulerProvider,
            setOfMediaEventProducerProvider,
            provideBootstrapLoaderProvider,
            provideAppContextProvider,
            provideAloysiusDeviceReporterProvider);
    // Wraps the unscoped QoS reporter factory through the QoS module; also unscoped.
    this.provideEventReporterFactoryProvider =
        QoSModule_Dagger_ProvideEventReporterFactoryFactory.create(
            builder.qoSModule_Dagger,
            qosEventReporterFactoryProvider);
    // Comes from the adaptive streaming module, the one module that build() refuses to default.
    this.provideAdIdProvider =
        DoubleCheck.provider(
            AdaptiveStreamingModule_Dagger_ProvideAdIdProviderFactory.create(
                builder.adaptiveStreamingModule_Dagger));
    // Unscoped: the memoized first-match factory keeps one Sye factory, built on the first get().
    this.syeVideoPresentationFactoryProvider =
        SyeVideoPresentationFactory_Factory.create(
            syeAloysiusReportersFactoryProvider,
            provideAppContextProvider,
            provideEventReporterFactoryProvider,
            provideAdIdProvider,
            mediaSystemSharedContextProvider);
    this.imageVideoPlayerProvider =
        ImageVideoPlayer_Factory.create( mediaSystemSharedContextProvider);
    this.simpleVideoPresentationEventReporterProvider =
        SimpleVideoPresentationEventReporter_Factory.create(qosEventReporterFactoryProvider);
    // The image and Android presentation factories share this wrapper around the simple reporter;
    // neither provider is memoized.
    this.provideVideoPresentationEventReporterProvider =
        AdaptiveStreamingModule_Dagger_ProvideVideoPresentationEventReporterFactory.create(
            builder.adaptiveStreamingModule_Dagger,
            simpleVideoPresentationEventReporterProvider);
    // The diagnostics controller factory is created inline and kept in no field.
    this.imageVideoPresentationFactoryProvider =
        ImageVideoPresentationFactory_Factory.create(
        imageVideoPlayerProvider,
        provideVideoPresentationEventReporterProvider,
        ImageVideoPlayerDiagnosticsController_Factory.create(),
				provideAppContextProvider);
    // Exposes the image factory as a plain VideoPresentationFactory so it can join the
    // presentation factory set.
    this.provideImageVideoPresentationFactoryProvider =
        MediaModule_Dagger_ProvideImageVideoPresentationFactoryFactory.create(
                builder.mediaModule_Dagger,
                imageVideoPresentationFactoryProvider);
    // One QOSCommunicationService, memoized, shared by the players, the licensing services, the
    // URL fetchers, the ad proxy, the ad plan factory and the playback session factory.
    this.provideQOSCommunicationServiceProvider =
        DoubleCheck.provider(
            AloysiusReporterModule_Dagger_ProvideQOSCommunicationServiceFactory.create(
                builder.aloysiusReporterModule_Dagger));
    // The player itself is unscoped, but the V2 cache below is memoized and shared with the ad URI
    // proxy and the ad plan factory.
    this.androidVideoPlayerProvider =
        AndroidVideoPlayer_Factory.create(mediaSystemSharedContextProvider, provideQOSCommunicationServiceProvider);
    this.androidVideoPlayerV2CacheProvider =
        DoubleCheck.provider(
            AndroidVideoPlayerV2Cache_Factory.create(mediaSystemSharedContextProvider, provideQOSCommunicationServiceProvider));
    // Combines the player, event reporter, a new diagnostics controller factory, the shared
    // context, the QoS service and the shared V2 cache.
    this.androidVideoPresentationFactoryProvider =
        AndroidVideoPresentationFactory_Factory.create(
            androidVideoPlayerProvider,
            provideVideoPresentationEventReporterProvider,
            AndroidVideoPlayerDiagnosticsController_Factory.create(),
            mediaSystemSharedContextProvider,
            provideQOSCommunicationServiceProvider,
            androidVideoPlayerV2CacheProvider);
    this.provideAndroidVideoPresentationFactoryProvider =
        MediaModule_Dagger_ProvideAndroidVideoPresentationFactoryFactory.create(
                builder.mediaModule_Dagger,
                androidVideoPresentationFactoryProvider);
    // Memoized, and further wrapped by a memoized module provider, so all four content session
    // factories share one history manager.
    this.multiNetworkHistoryManagerProvider =
        DoubleCheck.provider(MultiNetworkHistoryManager_Factory.create(provideAppContextProvider));
    this.provideNetworkHistoryManagerProvider =
        DoubleCheck.provider(
            ContentModule_Dagger_ProvideNetworkHistoryManagerFactory.create(
                builder.contentModule_Dagger,
                multiNetworkHistoryManagerProvider));
    // One DownloadService shared by the session factories, ad URI proxy, ad plan factory and
    // playback session factory.
    this.provideDownloadServiceProvider =
        DoubleCheck.provider(
            MediaModule_Dagger_ProvideDownloadServiceFactory.create(builder.mediaModule_Dagger));
    // Unscoped: each get() passes a fresh AndroidPlatform to the module, just as getFileSystem
    // does.
    this.provideFileSystemProvider =
        MediaModule_Dagger_ProvideFileSystemFactory.create(
        		builder.mediaModule_Dagger,
            AndroidPlatform_Factory.create());
    this.provideMediaProfilerProvider =
        DoubleCheck.provider(
            MediaModule_Dagger_ProvideMediaProfilerFactory.create(builder.mediaModule_Dagger));
    // Memoized loader that the memory allocator, the content session factories and the cache
    // manager all share.
    this.playbackNativeLibrariesLoaderProvider =
        DoubleCheck.provider(
        	PlaybackNativeLibrariesLoader_Factory.create(mediaSystemSharedContextProvider));
    // The allocator takes the loader provider, so creating the allocator does not by itself create
    // the loader until the allocator's own code asks for it.
    this.provideMemoryAllocatorProvider =
        DoubleCheck.provider(
            ContentModule_Dagger_ProvideMemoryAllocatorFactory.create(
                builder.contentModule_Dagger,
                playbackNativeLibrariesLoaderProvider));
    // Unscoped: whether callers share an executor depends on what the module method returns on
    // each call.
    this.provideExecutorServiceProvider =
        MediaModule_Dagger_ProvideExecutorServiceFactory.create(
            builder.mediaModule_Dagger,
            mediaSystemSharedContextProvider);
    // Memoized file-backed store. It backs the memory-backed and single-file stores, every
    // composite store and the session factories, and is also exposed as a MediaComponent in
    // initialize2.
    this.provideFileBackedComponentContentStoreProvider =
        DoubleCheck.provider(
            ContentModule_Dagger_ProvideFileBackedComponentContentStoreFactory.create(
                builder.contentModule_Dagger,
                provideAppContextProvider,
                provideFileSystemProvider,
                provideExecutorServiceProvider));
    // Layered over the allocator and the shared file-backed store.
    this.provideMemoryBackedComponentContentStoreProvider =
        DoubleCheck.provider(
            ContentModule_Dagger_ProvideMemoryBackedComponentContentStoreFactory.create(
                builder.contentModule_Dagger,
                provideMemoryAllocatorProvider,
                provideFileBackedComponentContentStoreProvider));
    this.provideManifestComponentContentStoreProvider =
        DoubleCheck.provider(
            ContentModule_Dagger_ProvideManifestComponentContentStoreFactory.create(
                builder.contentModule_Dagger));
    // Unscoped: each get() builds a new composite over the same three memoized component stores.
    this.compositeSmoothStreamingContentStoreProvider =
        CompositeSmoothStreamingContentStore_Factory.create(
            provideMemoryBackedComponentContentStoreProvider,
            provideFileBackedComponentContentStoreProvider,
            provideManifestComponentContentStoreProvider);
    // Also unscoped, so each content session factory receives its own composite store instance.
    this.provideSmoothStreamingContentStoreProvider =
        ContentModule_Dagger_ProvideSmoothStreamingContentStoreFactory.create(
            builder.contentModule_Dagger,
            compositeSmoothStreamingContentStoreProvider);
    // Built on the same file-backed store that the other stores use.
    this.provideSingleFileComponentContentStoreProvider =
        DoubleCheck.provider(
            ContentModule_Dagger_ProvideSingleFileComponentContentStoreFactory.create(
                builder.contentModule_Dagger,
                provideFileBackedComponentContentStoreProvider));
    // Takes ten dependencies, ending with the file-backed and single-file stores; the download
    // variant below takes the same ten.
    this.dashContentSessionFactoryProvider =
        DoubleCheck.provider(
            DashContentSessionFactory_Factory.create(
                provideNetworkHistoryManagerProvider,
                mediaSystemSharedContextProvider,
                provideDownloadServiceProvider,
                provideFileSystemProvider,
                provideMediaProfilerProvider,
                provideSmoothStreamingContentStoreProvider,
                playbackNativeLibrariesLoaderProvider,
                rendererSchemeControllerProvider,
                provideFileBackedComponentContentStoreProvider,
                provideSingleFileComponentContentStoreProvider));
    // Takes the first nine of those dependencies, without the single-file store, and is the only
    // session factory left unmemoized; the memoized composite keeps the one instance it receives.
    this.dashMiyagiContentSessionFactoryProvider =
        DashMiyagiContentSessionFactory_Factory.create(
            provideNetworkHistoryManagerProvider,
            mediaSystemSharedContextProvider,
            provideDownloadServiceProvider,
            provideFileSystemProvider,
            provideMediaProfilerProvider,
            provideSmoothStreamingContentStoreProvider,
            playbackNativeLibrariesLoaderProvider,
            rendererSchemeControllerProvider,
            provideFileBackedComponentContentStoreProvider);
    // Same nine dependencies as the Miyagi factory, but memoized.
    this.smoothStreamingDashHeuristicsContentSesionFactoryProvider =
        DoubleCheck.provider(
            SmoothStreamingDashHeuristicsContentSesionFactory_Factory.create(
                provideNetworkHistoryManagerProvider,
                mediaSystemSharedContextProvider,
                provideDownloadServiceProvider,
                provideFileSystemProvider,
                provideMediaProfilerProvider,
                provideSmoothStreamingContentStoreProvider,
                playbackNativeLibrariesLoaderProvider,
                rendererSchemeControllerProvider,
                provideFileBackedComponentContentStoreProvider));
    this.dashDownloadContentSessionFactoryProvider =
        DoubleCheck.provider(
            DashDownloadContentSessionFactory_Factory.create(
                provideNetworkHistoryManagerProvider,
                mediaSystemSharedContextProvider,
                provideDownloadServiceProvider,
                provideFileSystemProvider,
                provideMediaProfilerProvider,
                provideSmoothStreamingContentStoreProvider,
                playbackNativeLibrariesLoaderProvider,
                rendererSchemeControllerProvider,
                provideFileBackedComponentContentStoreProvider,
                provideSingleFileComponentContentStoreProvider));
    // One synchronizer shared by the composite session factory and, through a module method, the
    // media component set.
    this.defaultHeuristicsConfigurationSynchronizerProvider =
        DoubleCheck.provider(
            DefaultHeuristicsConfigurationSynchronizer_Factory.create(
                provideEventReporterFactoryProvider));
    // Receives all four content session factories and the synchronizer; the adaptive streaming
    // module exposes it below as the ContentSessionFactory.
    this.compositeContentSessionFactoryProvider =
        DoubleCheck.provider(
            CompositeContentSessionFactory_Factory.create(
                dashContentSessionFactoryProvider,
                dashMiyagiContentSessionFactoryProvider,
                smoothStreamingDashHeuristicsContentSesionFactoryProvider,
                dashDownloadContentSessionFactoryProvider,
                defaultHeuristicsConfigurationSynchronizerProvider));
    this.provideContentSessionFactoryProvider =
        DoubleCheck.provider(
            AdaptiveStreamingModule_Dagger_ProvideContentSessionFactoryFactory.create(
                builder.adaptiveStreamingModule_Dagger,
                compositeContentSessionFactoryProvider));
    // Memoized evaluator shared by both licensing services, the URL fetchers, the ad plan factory
    // and the playback session factory.
    this.providePlaybackSupportEvaluatorProvider =
        DoubleCheck.provider(
            MediaModule_Dagger_ProvidePlaybackSupportEvaluatorFactory.create(
                builder.mediaModule_Dagger));
    // Each licensing service is unscoped but wrapped in a memoized module provider, so the DRM
    // system and the license cleaner share one PlayReady service.
    this.playReadyAvodLicensingServiceProvider = PlayReadyAvodLicensingService_Factory.create(providePlaybackSupportEvaluatorProvider, provideQOSCommunicationServiceProvider);
    this.providePlayReadyLicensingServiceProvider = DoubleCheck.provider(MediaModule_Dagger_ProvidePlayReadyLicensingServiceFactory.create(builder.mediaModule_Dagger, playReadyAvodLicensingServiceProvider));
    this.widevineAvodLicensingServiceProvider = WidevineAvodLicensingService_Factory.create(providePlaybackSupportEvaluatorProvider, provideQOSCommunicationServiceProvider);
    this.provideWidevineLicensingServiceProvider = DoubleCheck.provider(MediaModule_Dagger_ProvideWidevineLicensingServiceFactory.create(builder.mediaModule_Dagger, widevineAvodLicensingServiceProvider));
    // The DRM system takes both licensing services plus the renderer controller, event reporter
    // factory, executor and profiler, and is memoized.
    this.drmSystemImplProvider = DoubleCheck.provider(DrmSystemImpl_Factory.create(
        rendererSchemeControllerProvider,
        provideEventReporterFactoryProvider,
        provideExecutorServiceProvider,
        providePlayReadyLicensingServiceProvider,
        provideWidevineLicensingServiceProvider,
        provideMediaProfilerProvider));
    // Exposes the memoized DrmSystemImpl as BaseDrmSystem, also memoized, for the cache manager,
    // playback session factory, license cleaner and MediaSystem.
    this.provideBaseDrmSystemProvider =
        DoubleCheck.provider(
        	DrmModule_Dagger_ProvideBaseDrmSystemFactory.create(
                builder.drmModule_Dagger,
                drmSystemImplProvider));
    // Uses the same unscoped composite provider as the smooth streaming store, so each get()
    // builds a separate composite over the shared stores.
    this.provideContentStoreProvider =
        ContentModule_Dagger_ProvideContentStoreFactory.create(
            builder.contentModule_Dagger,
            compositeSmoothStreamingContentStoreProvider);
    // Memoized, and built on a fresh QoS reporter factory at its first creation.
    this.qoSEventManagerFactoryProvider =
        DoubleCheck.provider(
            QoSEventManagerFactory_Factory.create(
                mediaSystemSharedContextProvider,
                qosEventReporterFactoryProvider));
    // Unscoped fetcher wrapped by an unscoped module provider, so the cache manager and playback
    // session factory each get a new fetcher on first creation.
    this.aVODContentUrlFetcherProvider = AVODContentUrlFetcher_Factory.create(provideMediaProfilerProvider, providePlaybackSupportEvaluatorProvider, provideAdIdProvider, provideQOSCommunicationServiceProvider);
    this.provideContentUrlFetcherProvider = MediaModule_Dagger_ProvideContentUrlFetcherFactory.create(builder.mediaModule_Dagger, aVODContentUrlFetcherProvider);
    // Comes from the adaptive streaming module; memoized, so getClientCacheConfig and the cache
    // manager see the same config.
    this.providePlaybackClientsConfigProvider =
        DoubleCheck.provider(
            AdaptiveStreamingModule_Dagger_ProvidePlaybackClientsConfigFactory.create(
                builder.adaptiveStreamingModule_Dagger));
    // The cache manager takes eleven dependencies drawn from the DRM, content, QoS and native
    // library parts of the graph wired above.
    this.prioritizingVideoCacheManagerProvider = DoubleCheck.provider(PrioritizingVideoCacheManager_Factory.create(
        provideBaseDrmSystemProvider,
        provideAppContextProvider,
        provideContentSessionFactoryProvider,
        provideFileSystemProvider,
        provideContentStoreProvider,
        qoSEventManagerFactoryProvider,
        provideContentUrlFetcherProvider,
        qosEventReporterFactoryProvider,
        playbackNativeLibrariesLoaderProvider,
        rendererSchemeControllerProvider,
        providePlaybackClientsConfigProvider));
    // The content caching module exposes the memoized prioritizing manager as VideoCacheManager,
    // which is memoized again.
    this.provideCacheManagerProvider = DoubleCheck.provider(ContentCachingModule_Dagger_ProvideCacheManagerFactory.create(builder.contentCachingModule_Dagger, prioritizingVideoCacheManagerProvider));
    // Unscoped reporter taking a QoS reporter factory and the shared context; used only by the
    // playback session factory.
    this.smoothStreamingVideoPresentationEventReporterProvider =
        SmoothStreamingVideoPresentationEventReporter_Factory.create(qosEventReporterFactoryProvider, mediaSystemSharedContextProvider);
    // The ad plan factory and the presentation factories depend on each other, so a delegate
    // stands in until the real provider is built below.
    this.firstMatchVideoPresentationFactoryProvider = new DelegateFactory<>();
    // Memoized ad URI proxy shared by the ad plan factory, the playback session factory and the
    // ad-enabled presentation factory.
    this.adUriProxyProvider =
        DoubleCheck.provider(
            AdUriProxy_Factory.create(
                provideDownloadServiceProvider,
                provideFileSystemProvider,
                provideExecutorServiceProvider,
                provideQOSCommunicationServiceProvider,
                androidVideoPlayerV2CacheProvider));
    // Receives the delegate rather than a real provider. Calling get() on the delegate before
    // setDelegatedProvider runs would throw, which cannot happen here because wiring never calls
    // get().
    this.adManagerBasedAdPlanFactoryProvider =
        AdManagerBasedAdPlanFactory_Factory.create(
            mediaSystemSharedContextProvider,
            firstMatchVideoPresentationFactoryProvider,
            adUriProxyProvider,
            provideDownloadServiceProvider,
            providePlaybackSupportEvaluatorProvider,
            provideQOSCommunicationServiceProvider,
            provideAdIdProvider,
            androidVideoPlayerV2CacheProvider);
    // Unscoped: each consumer that calls get() builds its own ad plan factory over the shared
    // dependencies.
    this.provideAdPlanFactoryProvider =
        AdEnabledVideoModule_Dagger_ProvideAdPlanFactoryFactory.create(
                builder.adEnabledVideoModule_Dagger,
                adManagerBasedAdPlanFactoryProvider);
    // Same seven dependencies as the Sye reporters factory; used by the playback session factory.
    this.playbackMediaEventReportersFactoryProvider =
        PlaybackMediaEventReporters_Factory_Factory.create(
            provideMediaEventQueueProvider,
            provideMediaEventDispatcherProvider,
            providePeriodicMediaEventSchedulerProvider,
            setOfMediaEventProducerProvider,
            provideBootstrapLoaderProvider,
            provideAppContextProvider,
            provideAloysiusDeviceReporterProvider);
    // The playback session factory gathers fourteen dependencies, including the ad plan factory
    // whose chain leads back to the delegate above.
    this.playbackSessionFactoryProvider =
        DoubleCheck.provider(
            PlaybackSessionFactory_Factory.create(
                mediaSystemSharedContextProvider,
                provideContentSessionFactoryProvider,
                provideMediaProfilerProvider,
                provideBaseDrmSystemProvider,
                provideCacheManagerProvider,
                provideDownloadServiceProvider,
                smoothStreamingVideoPresentationEventReporterProvider,
                provideContentUrlFetcherProvider,
                providePlaybackSupportEvaluatorProvider,
                rendererSchemeControllerProvider,
                provideAdPlanFactoryProvider,
                adUriProxyProvider,
                playbackMediaEventReportersFactoryProvider,
                provideQOSCommunicationServiceProvider));
    // Unscoped lock factory exposed as PowerManagementLockFactory for the player factory.
    this.androidLockFactoryProvider =
        AndroidLockFactory_Factory.create(provideAppContextProvider);
    this.providePowerManagementLockFactoryProvider =
        MediaModule_Dagger_ProvidePowerManagementLockFactoryFactory.create(
            builder.mediaModule_Dagger,
            androidLockFactoryProvider);
    this.amazonVideoPlayerFactoryProvider =
        DoubleCheck.provider(
            AmazonVideoPlayerFactory_Factory.create(
                mediaSystemSharedContextProvider,
                providePowerManagementLockFactoryProvider));
    // Unscoped: each get() calls the module for a new AdEnabledVideoPlayer.
    this.provideAdEnabledVideoPlayerProvider =
          AdEnabledVideoModule_Dagger_ProvideAdEnabledVideoPlayerFactory.create(
              builder.adEnabledVideoModule_Dagger);
    // Memoized, so the presentation factory set always contains the same ad-enabled factory
    // instance.
    this.adEnabledVideoPresentationFactoryProvider =
        DoubleCheck.provider(
            AdEnabledVideoPresentationFactory_Factory.create(
                playbackSessionFactoryProvider,
                amazonVideoPlayerFactoryProvider,
                provideAdEnabledVideoPlayerProvider,
                provideAdPlanFactoryProvider,
                volumeManagerProvider,
                provideAdIdProvider,
                provideExecutorServiceProvider,
                adUriProxyProvider));
    this.provideAdEnabledVideoPresentationFactoryProvider =
        MediaModule_Dagger_ProvideAdEnabledVideoPresentationFactoryFactory.create(
                builder.mediaModule_Dagger,
                adEnabledVideoPresentationFactoryProvider);
    // Three members in order: image, Android, ad-enabled. The Sye factory stays out of the set.
    this.setOfVideoPresentationFactoryProvider =
        SetFactory.<VideoPresentationFactory>builder(3, 0)
            .addProvider(provideImageVideoPresentationFactoryProvider)
            .addProvider(provideAndroidVideoPresentationFactoryProvider)
            .addProvider(provideAdEnabledVideoPresentationFactoryProvider)
            .build();
    // Saves the delegate before the field is overwritten, so it can still be linked after the real
    // provider is stored.
    Provider<FirstMatchVideoPresentationFactory> firstMatchVideoPresentationFactoryDelegate =
        firstMatchVideoPresentationFactoryProvider;
    // Closes the cycle from first-match to the presentation set, then the ad-enabled factory, the
    // ad plan factory and the delegate, back to first-match. The delegate now forwards to this
    // memoized provider, so both paths return one instance; setting the delegate a second time
    // would throw.
    this.firstMatchVideoPresentationFactoryProvider =
        DoubleCheck.provider(
            FirstMatchVideoPresentationFactory_Factory.create(
                syeVideoPresentationFactoryProvider,
                setOfVideoPresentationFactoryProvider));
    ((DelegateFactory<FirstMatchVideoPresentationFactory>) firstMatchVideoPresentationFactoryDelegate)
        .setDelegatedProvider(firstMatchVideoPresentationFactoryProvider);
    // Memoized evaluator built only from the renderer controller; returned by
    // getConfigurablePlaybackSupportEvaluator.
    this.provideConfigurablePlaybackSupportEvaluatorProvider =
        DoubleCheck.provider(
            MediaModule_Dagger_ProvideConfigurablePlaybackSupportEvaluatorFactory.create(
                builder.mediaModule_Dagger,
                rendererSchemeControllerProvider));
    // These module fields are read by the direct-call getters after construction; they are stored
    // here because the factories above took the modules from the builder.
    this.qoSModule_Dagger = builder.qoSModule_Dagger;
    this.aloysiusReporterModule_Dagger = builder.aloysiusReporterModule_Dagger;
    this.contentModule_Dagger = builder.contentModule_Dagger;
    this.dashModule_Dagger = builder.dashModule_Dagger;
    this.smoothStreamModule_Dagger = builder.smoothStreamModule_Dagger;
    this.playerHeuristicsModule_Dagger = builder.playerHeuristicsModule_Dagger;
    // Memoized event model component that the QoS module exposes as a MediaComponent for the
    // component set.
    this.qosEventModelMediaComponentProvider =
        DoubleCheck.provider(QosEventModelMediaComponent_Factory.create());
    this.provideEventModelMediaComponentProvider =
        QoSModule_Dagger_ProvideEventModelMediaComponentFactory.create(
            builder.qoSModule_Dagger,
            qosEventModelMediaComponentProvider);
    // Memoized cleaner built on the shared DRM system, PlayReady service and executor, and exposed
    // both by getDrmLicenseCleaner and as a MediaComponent.
    this.drmLicenseCleanerProvider =
        DoubleCheck.provider(
            DrmLicenseCleaner_Factory.create(
                provideBaseDrmSystemProvider,
                providePlayReadyLicensingServiceProvider,
                provideExecutorServiceProvider));
    this.provideLicenseCleanerProvider =
        DrmModule_Dagger_ProvideLicenseCleanerFactory.create(
            builder.drmModule_Dagger,
            drmLicenseCleanerProvider);
  }

  /**
   * Must run after initialize, because it reads the heuristics synchronizer, file-backed store,
   * event model and license cleaner providers that initialize assigns.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // Exposes the shared heuristics synchronizer as a MediaComponent through the media module.
    this.getHeuristicsConfigurationSynchronizerAsMediaComponentProvider =
        MediaModule_Dagger_GetHeuristicsConfigurationSynchronizerAsMediaComponentFactory.create(
            builder.mediaModule_Dagger,
            defaultHeuristicsConfigurationSynchronizerProvider);
    // Exposes the shared file-backed store as a MediaComponent through the content module.
    this.providesMediaComponentProvider =
        ContentModule_Dagger_ProvidesMediaComponentFactory.create(
            builder.contentModule_Dagger,
            provideFileBackedComponentContentStoreProvider);
    // Four individual providers and no collection providers. Each get() builds a new set that
    // MediaSystem receives as a provider.
    this.setOfMediaComponentProvider =
        SetFactory.<MediaComponent>builder(4, 0)
            .addProvider(provideEventModelMediaComponentProvider)
            .addProvider(provideLicenseCleanerProvider)
            .addProvider(getHeuristicsConfigurationSynchronizerAsMediaComponentProvider)
            .addProvider(providesMediaComponentProvider)
            .build();
  }

  /**
   * Passes the memoized first-match factory through the media module's method. A null result
   * throws NullPointerException with the message above rather than returning null.
   */
  @Override
  public VideoPresentationFactory getVideoPresentationFactory() {
    return Preconditions.checkNotNull(
        MediaModule_Dagger_ProvideVideoPresentationFactoryFactory
            .proxyProvideVideoPresentationFactory(
                mediaModule_Dagger, getFirstMatchVideoPresentationFactory()),
        NON_NULL_PROVIDES_MESSAGE);
  }

  /**
   * Reads the field as it stands after wiring, which is the memoized real provider, not the
   * delegate.
   */
  private FirstMatchVideoPresentationFactory getFirstMatchVideoPresentationFactory() {
    return firstMatchVideoPresentationFactoryProvider.get();
  }

  @Override
  public ConfigurablePlaybackSupportEvaluator getConfigurablePlaybackSupportEvaluator() {
    return provideConfigurablePlaybackSupportEvaluatorProvider.get();
  }

  @Override
  public MediaSystemSharedContext getMediaSystemSharedContext() {
    return mediaSystemSharedContextProvider.get();
  }

  /**
   * Builds a new executor factory on every call. The DRM system, session factory, QoS manager
   * factory and renderer controller are shared; the content store and URL fetcher are rebuilt each
   * time.
   */
  @Override
  public PlaybackDownloadExecutorFactory getPlaybackDownloadExecutorFactory() {
    return new PlaybackDownloadExecutorFactory(
        provideBaseDrmSystemProvider.get(),
        getContentStore(),
        provideContentSessionFactoryProvider.get(),
        qoSEventManagerFactoryProvider.get(),
        getContentUrlFetcher(),
        rendererSchemeControllerProvider.get());
  }

  /**
   * Each call wraps a newly built composite in the content module; the three component stores
   * inside it are the shared memoized ones.
   */
  @Override
  public ContentStore getContentStore() {
    return Preconditions.checkNotNull(
        ContentModule_Dagger_ProvideContentStoreFactory.proxyProvideContentStore(
            contentModule_Dagger, getCompositeSmoothStreamingContentStore()),
        NON_NULL_PROVIDES_MESSAGE);
  }

  /**
   * Builds the composite directly instead of using compositeSmoothStreamingContentStoreProvider;
   * the result matches because that provider is unscoped too.
   */
  private CompositeSmoothStreamingContentStore getCompositeSmoothStreamingContentStore() {
    return new CompositeSmoothStreamingContentStore(
        provideMemoryBackedComponentContentStoreProvider.get(),
        provideFileBackedComponentContentStoreProvider.get(),
        provideManifestComponentContentStoreProvider.get());
  }

  /**
   * Each call builds a new fetcher and passes it through the media module. A null result throws
   * NullPointerException.
   */
  @Override
  public ContentUrlFetcher getContentUrlFetcher() {
    return Preconditions.checkNotNull(
        MediaModule_Dagger_ProvideContentUrlFetcherFactory.proxyProvideContentUrlFetcher(
            mediaModule_Dagger, getAVODContentUrlFetcher()),
        NON_NULL_PROVIDES_MESSAGE);
  }

  /**
   * The four dependencies are all memoized, so only the fetcher object itself is new on each call.
   */
  private AVODContentUrlFetcher getAVODContentUrlFetcher() {
    return new AVODContentUrlFetcher(
        provideMediaProfilerProvider.get(),
        providePlaybackSupportEvaluatorProvider.get(),
        provideAdIdProvider.get(),
        provideQOSCommunicationServiceProvider.get());
  }

  /**
   * Returns the one memoized cache manager, creating the DRM system, content session factory and
   * the rest of its chain on the first call.
   */
  @Override
  public VideoCacheManager getVideoCacheManager() {
    return provideCacheManagerProvider.get();
  }

  /**
   * Returns the memoized config from the adaptive streaming module.
   */
  @Override
  public ClientCacheConfig getClientCacheConfig() {
    return providePlaybackClientsConfigProvider.get();
  }

  /**
   * Returns the memoized PlayReady service, the same instance held by the DRM system and the
   * license cleaner.
   */
  @Override
  public PlayReadyLicensingService getPlayReadyLicensingService() {
    return providePlayReadyLicensingServiceProvider.get();
  }

  /**
   * Each call wraps a new QoS reporter factory, and that factory's new BatteryInfoProvider,
   * through the QoS module. A null result throws NullPointerException.
   */
  @Override
  public EventReporterFactory getEventReporterFactory() {
    return Preconditions.checkNotNull(
        QoSModule_Dagger_ProvideEventReporterFactoryFactory.proxyProvideEventReporterFactory(
            qoSModule_Dagger, getQosEventReporterFactory()),
        NON_NULL_PROVIDES_MESSAGE);
  }

  /**
   * Pairs the shared context with a newly built BatteryInfoProvider.
   */
  private QosEventReporterFactory getQosEventReporterFactory() {
    return new QosEventReporterFactory(
        mediaSystemSharedContextProvider.get(), getBatteryInfoProvider());
  }

  private BatteryInfoProvider getBatteryInfoProvider() {
    return new BatteryInfoProvider(provideAppContextProvider.get());
  }

  /**
   * Builds a new reporters factory on every call. It passes the periodic scheduler provider
   * itself, so the factory can request schedulers later, and builds a fresh producer set and
   * device reporter.
   */
  @Override
  public PlaybackMediaEventReporters.Factory getPlaybackMediaEventReportersFactory() {
    return new PlaybackMediaEventReporters.Factory(
        provideMediaEventQueueProvider.get(),
        provideMediaEventDispatcherProvider.get(),
        providePeriodicMediaEventSchedulerProvider,
        getSetOfMediaEventProducer(),
        provideBootstrapLoaderProvider.get(),
        provideAppContextProvider.get(),
        getAloysiusDeviceReporter());
  }

  /**
   * Returns the same instance it was given, after its fields are filled.
   */
  @Override
  public MediaSystem injectMediaSystem(MediaSystem instance) {
    return injectMediaSystem2(instance);
  }

  /**
   * Returns the memoized cleaner, building the DRM system and PlayReady service on the first call
   * if needed.
   */
  @Override
  public DrmLicenseCleaner getDrmLicenseCleaner() {
    return drmLicenseCleanerProvider.get();
  }

  @Override
  public BaseDrmSystem getBaseDrmSystem() {
    return provideBaseDrmSystemProvider.get();
  }

  /**
   * Returns the memoized adaptive streaming wrapper around the composite session factory.
   */
  @Override
  public ContentSessionFactory getContentSessionFactory() {
    return provideContentSessionFactoryProvider.get();
  }

  /**
   * Returns the memoized QoS event manager factory, which the cache manager also holds.
   */
  @Override
  public QoSEventManagerFactory getQoSEventManagerFactory() {
    return qoSEventManagerFactoryProvider.get();
  }

  @Override
  public RendererSchemeController getRendererSchemeController() {
    return rendererSchemeControllerProvider.get();
  }

  /**
   * Fills MediaSystem's fields in this order. The base DRM system and the component set are passed
   * as providers, so they are created only when MediaSystem calls get(). The other dependencies
   * are resolved now, which creates the loader, profiler and event pipeline singletons if they do
   * not exist yet.
   */
  private MediaSystem injectMediaSystem2(MediaSystem instance) {
    MediaSystem_MembersInjector.injectMBaseDrmSystem(instance, provideBaseDrmSystemProvider);
    MediaSystem_MembersInjector.injectMEventReporterFactory(instance, getEventReporterFactory());
    MediaSystem_MembersInjector.injectMLibrariesLoader(instance, playbackNativeLibrariesLoaderProvider.get());
    MediaSystem_MembersInjector.injectMFileSystem(instance, getFileSystem());
    MediaSystem_MembersInjector.injectMProfiler(instance, provideMediaProfilerProvider.get());
    MediaSystem_MembersInjector.injectMLibraries(instance, getSetOfLoadableNativeLibrary());
    MediaSystem_MembersInjector.injectMRendererSchemeController(
        instance, rendererSchemeControllerProvider.get());
    MediaSystem_MembersInjector.injectMPlaybackMediaEventReportersFactory(
        instance, getPlaybackMediaEventReportersFactory());
    MediaSystem_MembersInjector.injectMAloysiusInitializer(instance, getAloysiusInitializer());
    MediaSystem_MembersInjector.injectMComponentProvider(
        instance, setOfMediaComponentProvider);
    return instance;
  }

  /**
   * Each call hands the media module a new AndroidPlatform. A null result throws
   * NullPointerException.
   */
  private FileSystem getFileSystem() {
    return Preconditions.checkNotNull(
        MediaModule_Dagger_ProvideFileSystemFactory.proxyProvideFileSystem(
            mediaModule_Dagger, new AndroidPlatform()),
        NON_NULL_PROVIDES_MESSAGE);
  }

  /**
   * Calls each of the four module methods directly and checks each result for null. ImmutableSet
   * keeps insertion order and drops duplicates, so equal libraries from two modules would leave
   * fewer than four elements.
   */
  private Set<LoadableNativeLibrary> getSetOfLoadableNativeLibrary() {
    return ImmutableSet.<LoadableNativeLibrary>of(
        Preconditions.checkNotNull(
            ContentModule_Dagger_ProvidesMemoryAllocatorNativeLibraryFactory
                .proxyProvidesMemoryAllocatorNativeLibrary(contentModule_Dagger),
            NON_NULL_PROVIDES_MESSAGE),
        Preconditions.checkNotNull(
            DashModule_Dagger_ProvideDashNativeLibraryFactory.proxyProvideDashNativeLibrary(
                dashModule_Dagger),
            NON_NULL_PROVIDES_MESSAGE),
        Preconditions.checkNotNull(
            SmoothStreamModule_Dagger_ProvideSmoothStreamNativeLibraryFactory
                .proxyProvideSmoothStreamNativeLibrary(smoothStreamModule_Dagger),
            NON_NULL_PROVIDES_MESSAGE),
        Preconditions.checkNotNull(
            PlayerHeuristicsModule_Dagger_ProvidePlayerHeuristicsNativeLibraryFactory
                .proxyProvidePlayerHeuristicsNativeLibrary(playerHeuristicsModule_Dagger),
            NON_NULL_PROVIDES_MESSAGE));
  }

  /**
   * Builds a new initializer on each call from the shared bootstrap loader, dispatcher and queue.
   */
  private AloysiusInitializer getAloysiusInitializer() {
    return new AloysiusInitializer(
        provideBootstrapLoaderProvider.get(),
        provideMediaEventDispatcherProvider.get(),
        provideMediaEventQueueProvider.get());
  }

  /**
   * Calls the five providers in the same order as setOfMediaEventProducerProvider. Only the audio
   * producer is shared with other sets; ImmutableSet drops duplicates and throws on a null
   * element.
   */
  private Set<MediaEventProducer> getSetOfMediaEventProducer() {
    return ImmutableSet.<MediaEventProducer>of(
        provideAloysiusNetworkReporterEventProducerProvider.get(),
        provideAloysiusAudioReporterEventProducerProvider.get(),
        provideAloysiusDeviceReporterEventProducerProvider.get(),
        provideAloysiusDisplayReporterProvider.get(),
        provideAloysiusWeblabReporterProvider.get());
  }

  /**
   * Calls the stored module directly on each call rather than using
   * provideAloysiusDeviceReporterProvider, passing the shared queue, the app context and the
   * renderer controller.
   */
  private AloysiusDeviceReporter getAloysiusDeviceReporter() {
    return Preconditions.checkNotNull(
        aloysiusReporterModule_Dagger.provideAloysiusDeviceReporter(
            provideMediaEventQueueProvider.get(),
            provideAppContextProvider.get(),
            rendererSchemeControllerProvider.get()),
        NON_NULL_PROVIDES_MESSAGE);
  }

  /**
   * Collects module instances before build(). Each setter rejects null and returns this for
   * chaining; calling a setter twice keeps the last module.
   */
  public static final class Builder {
    private MediaModule_Dagger mediaModule_Dagger;

    private MediaEventModule_Dagger mediaEventModule_Dagger;

    private AloysiusReporterModule_Dagger aloysiusReporterModule_Dagger;

    private QoSModule_Dagger qoSModule_Dagger;

    private AdaptiveStreamingModule_Dagger adaptiveStreamingModule_Dagger;

    private AdEnabledVideoModule_Dagger adEnabledVideoModule_Dagger;

    private ContentModule_Dagger contentModule_Dagger;

    private DashModule_Dagger dashModule_Dagger;

    private SmoothStreamModule_Dagger smoothStreamModule_Dagger;

    private PlayerHeuristicsModule_Dagger playerHeuristicsModule_Dagger;
    
    private ContentCachingModule_Dagger  contentCachingModule_Dagger;
    
    private DrmModule_Dagger  drmModule_Dagger;
    
    private Builder() {}

    /**
     * Fills each unset module with a new default instance, except the adaptive streaming module,
     * which has no default. The new component reads the modules from this builder during
     * construction.
     */
    public MediaSystem.MediaSystemComponent build() {
      if (mediaModule_Dagger == null) {
        this.mediaModule_Dagger = new MediaModule_Dagger();
      }
      if (mediaEventModule_Dagger == null) {
        this.mediaEventModule_Dagger = new MediaEventModule_Dagger();
      }
      if (aloysiusReporterModule_Dagger == null) {
        this.aloysiusReporterModule_Dagger = new AloysiusReporterModule_Dagger();
      }
      if (qoSModule_Dagger == null) {
        this.qoSModule_Dagger = new QoSModule_Dagger();
      }
      // The adaptive streaming module must be set by the caller; without it build() throws
      // IllegalStateException naming the module class.
      if (adaptiveStreamingModule_Dagger == null) {
        throw new IllegalStateException(
            AdaptiveStreamingModule_Dagger.class.getCanonicalName() + " must be set");
      }
      if (adEnabledVideoModule_Dagger == null) {
        this.adEnabledVideoModule_Dagger = new AdEnabledVideoModule_Dagger();
      }
      if (contentModule_Dagger == null) {
        this.contentModule_Dagger = new ContentModule_Dagger();
      }
      if (dashModule_Dagger == null) {
        this.dashModule_Dagger = new DashModule_Dagger();
      }
      if (smoothStreamModule_Dagger == null) {
        this.smoothStreamModule_Dagger = new SmoothStreamModule_Dagger();
      }
      if (playerHeuristicsModule_Dagger == null) {
        this.playerHeuristicsModule_Dagger = new PlayerHeuristicsModule_Dagger();
      }
      if (contentCachingModule_Dagger == null) {
        this.contentCachingModule_Dagger = new ContentCachingModule_Dagger();
      }
      if (drmModule_Dagger == null) {
          this.drmModule_Dagger = new DrmModule_Dagger();
      }
      return new DaggerMediaSystem_MediaSystemComponent(this);
    }

    /**
     * Setters throw NullPointerException on null, so a null argument can never turn into a
     * silently defaulted module in build().
     */
    public Builder mediaModule_Dagger(MediaModule_Dagger mediaModule_Dagger) {
      this.mediaModule_Dagger = Preconditions.checkNotNull(mediaModule_Dagger);
      return this;
    }

    public Builder mediaEventModule_Dagger(MediaEventModule_Dagger mediaEventModule_Dagger) {
      this.mediaEventModule_Dagger = Preconditions.checkNotNull(mediaEventModule_Dagger);
      return this;
    }

    public Builder aloysiusReporterModule_Dagger(
        AloysiusReporterModule_Dagger aloysiusReporterModule_Dagger) {
      this.aloysiusReporterModule_Dagger =
          Preconditions.checkNotNull(aloysiusReporterModule_Dagger);
      return this;
    }

    public Builder qoSModule_Dagger(QoSModule_Dagger qoSModule_Dagger) {
      this.qoSModule_Dagger = Preconditions.checkNotNull(qoSModule_Dagger);
      return this;
    }

    /**
     * The only setter that build() requires to have been called.
     */
    public Builder adaptiveStreamingModule_Dagger(
        AdaptiveStreamingModule_Dagger adaptiveStreamingModule_Dagger) {
      this.adaptiveStreamingModule_Dagger =
          Preconditions.checkNotNull(adaptiveStreamingModule_Dagger);
      return this;
    }

    public Builder adEnabledVideoModule_Dagger(
        AdEnabledVideoModule_Dagger adEnabledVideoModule_Dagger) {
      this.adEnabledVideoModule_Dagger = Preconditions.checkNotNull(adEnabledVideoModule_Dagger);
      return this;
    }

    public Builder contentModule_Dagger(ContentModule_Dagger contentModule_Dagger) {
      this.contentModule_Dagger = Preconditions.checkNotNull(contentModule_Dagger);
      return this;
    }

    public Builder dashModule_Dagger(DashModule_Dagger dashModule_Dagger) {
      this.dashModule_Dagger = Preconditions.checkNotNull(dashModule_Dagger);
      return this;
    }

    public Builder smoothStreamModule_Dagger(
        SmoothStreamModule_Dagger smoothStreamModule_Dagger) {
      this.smoothStreamModule_Dagger = Preconditions.checkNotNull(smoothStreamModule_Dagger);
      return this;
    }

    public Builder playerHeuristicsModule_Dagger(
        PlayerHeuristicsModule_Dagger playerHeuristicsModule_Dagger) {
      this.playerHeuristicsModule_Dagger =
          Preconditions.checkNotNull(playerHeuristicsModule_Dagger);
      return this;
    }
    public Builder contentCachingModule_Dagger(
        ContentCachingModule_Dagger contentCachingModule_Dagger) {
      this.contentCachingModule_Dagger =
          Preconditions.checkNotNull(contentCachingModule_Dagger);
      return this;
    }
    public Builder drmModule_Dagger(
        DrmModule_Dagger drmModule_Dagger) {
      this.drmModule_Dagger =
          Preconditions.checkNotNull(drmModule_Dagger);
      return this;
    }
  }
  
}
