/*
 * Declares the Dagger bindings the media framework uses, mostly mapping interfaces to their
 * concrete implementations. @Singleton providers are cached, so each component returns one
 * instance. Unscoped providers run again on every injection. @IntoSet providers add elements to
 * multibound sets of VideoPresentationFactory and MediaComponent. Those sets are separate keys
 * from the single VideoPresentationFactory binding, so the two kinds of binding do not clash. The
 * executor and the application Context come from the injected MediaSystemSharedContext.
 */
package com.amazon.avod.media.guice;

import android.content.Context;

import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.drm.widevine.WidevineLicensingService;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.downloadservice.internal.PrioritizingDownloadService;
import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.platform.AndroidPlatform;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.media.framework.platform.power.AndroidLockFactory;
import com.amazon.avod.media.framework.platform.power.PowerManagementLockFactory;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.FirstMatchVideoPresentationFactory;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.android.AndroidVideoPresentationFactory;
import com.amazon.avod.media.playback.image.ImageVideoPresentationFactory;
import com.amazon.avod.media.playback.support.CachingPlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.ConfigurablePlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.profiling.PerfTracerMediaProfiler;
import com.amazon.avod.media.service.AVODContentUrlFetcher;
import com.amazon.avod.media.service.PlayReadyAvodLicensingService;
import com.amazon.avod.media.service.WidevineAvodLicensingService;
import com.amazon.avod.media.service.playbackoptimizationservice.DefaultHeuristicsConfigurationSynchronizer;
import com.amazon.avod.playback.config.PlayerLifecycleConfig;
import com.amazon.avod.playback.session.AdEnabledVideoPresentationFactory;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Provides media framework dependencies.
 */
@Module
public class MediaModule_Dagger {

    @Provides
    @Singleton
    MediaProfiler provideMediaProfiler() {
        // A new profiler is built here, but the singleton scope means it is created only once per
        // component.
        return new PerfTracerMediaProfiler();
    }

    @Provides
    @Singleton
    ConfigurablePlaybackSupportEvaluator provideConfigurablePlaybackSupportEvaluator(
        RendererSchemeController controller) {
        return new ConfigurablePlaybackSupportEvaluator(controller);
    }

    @Provides
    @Singleton
    PlaybackSupportEvaluator providePlaybackSupportEvaluator() {
        // Wraps the class's own shared instance, so this binding and direct getInstance() callers
        // see the same object.
        return CachingPlaybackSupportEvaluator.getInstance();
    }

    @Provides
    @Singleton
    DownloadService provideDownloadService() {
        return PrioritizingDownloadService.getInstance();
    }

    @Provides
    ExecutorService provideExecutorService(MediaSystemSharedContext context) {
        return context.getExecutorService();
    }

    @Provides
    Context provideAppContext(MediaSystemSharedContext context) {
        return context.getAppContext();
    }

    @Provides
    @Singleton
    PlayerLifecycleConfig providePlayerLifecycleConfig() {
        return PlayerLifecycleConfig.getInstance();
    }

    /**
     * Adds the synchronizer to the injected Set<MediaComponent>. Dagger keys this binding on the
     * return type and annotations, not on the "get" method name.
     */
    @Provides
    @IntoSet
    MediaComponent getHeuristicsConfigurationSynchronizerAsMediaComponent(
        DefaultHeuristicsConfigurationSynchronizer synchronizer) {
        return synchronizer;
    }

    /**
     * This method and the Android and image providers below each contribute one element to
     * Set<VideoPresentationFactory>.
     */
    @Provides
    @IntoSet
    VideoPresentationFactory provideAdEnabledVideoPresentationFactory(
        AdEnabledVideoPresentationFactory factory) {
        return factory;
    }

    @Provides
    @IntoSet
    VideoPresentationFactory provideAndroidVideoPresentationFactory(
        AndroidVideoPresentationFactory factory) {
        return factory;
    }

    @Provides
    ContentUrlFetcher provideContentUrlFetcher(AVODContentUrlFetcher fetcher) {
        return fetcher;
    }

    /**
     * Binds FileSystem to the platform object, so a FileSystem consumer receives an
     * AndroidPlatform instance.
     */
    @Provides
    FileSystem provideFileSystem(AndroidPlatform platform) {
        return platform;
    }

    @Provides
    @IntoSet
    VideoPresentationFactory provideImageVideoPresentationFactory(
        ImageVideoPresentationFactory factory) {
        return factory;
    }

    @Provides
    @Singleton
    PlayReadyLicensingService providePlayReadyLicensingService(PlayReadyAvodLicensingService service) {
        return service;
    }

    @Provides
    PowerManagementLockFactory providePowerManagementLockFactory(AndroidLockFactory factory) {
        return factory;
    }

    /**
     * A plain VideoPresentationFactory injection resolves to this first-match factory, not to the
     * set contributions above.
     */
    @Provides
    VideoPresentationFactory provideVideoPresentationFactory(FirstMatchVideoPresentationFactory
                                                                 factory) {
        return factory;
    }

    @Provides
    @Singleton
    WidevineLicensingService provideWidevineLicensingService(WidevineAvodLicensingService service) {
        return service;
    }

}
