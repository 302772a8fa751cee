/*
 * Builds the playback library's dependency graph once per process and then serves shared services
 * out of it. initialize must run first: it builds the component, has it fill this object's
 * injected fields, starts the resources holder, the native libraries and the reporting, and only
 * then publishes the component. Each public service getter first goes through getComponent, which
 * fails until that publication, so no service is handed out from a half-built system. The player
 * name and version sit in volatile fields so they can be read without the lock.
 */
package com.amazon.avod.media;

import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.ContentStore;
import com.amazon.avod.content.guice.ContentModule_Dagger;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.download.PlaybackDownloadExecutorFactory;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.drm.DrmLicenseCleaner;
import com.amazon.avod.drm.DrmModule_Dagger;
import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.internal.AdEnabledVideoModule_Dagger;
import com.amazon.avod.media.aloysius.AloysiusInitializer;
import com.amazon.avod.media.contentcache.ContentCachingModule_Dagger;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.contentcache.internal.ClientCacheConfig;
import com.amazon.avod.media.events.dagger.MediaEventModule_Dagger;
import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.libraries.LoadableNativeLibrary;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.guice.MediaModule_Dagger;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.reporting.EventReporterFactory;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.reporting.aloysius.dagger.AloysiusReporterModule_Dagger;
import com.amazon.avod.media.playback.support.ConfigurablePlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.service.PlayerResourcesExternalParamHolder;
import com.amazon.avod.playback.smoothstream.AdaptiveStreamingModule_Dagger;
import com.amazon.avod.playback.smoothstream.SmoothStreamModule_Dagger;
import com.amazon.avod.playerheuristics.PlayerHeuristicsModule_Dagger;
import com.amazon.avod.qos.QoSModule_Dagger;
import com.amazon.avod.qos.listeners.QoSEventManagerFactory;
import com.amazon.avod.smoothstream.DashModule_Dagger;
import com.google.common.base.Preconditions;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.Component;

/**
 * The media framework of the player, one for the process: builds the dependency graph of the
 * playback library once, and hands out its shared services (caches, DRM, reporters).
 */
public class MediaSystem {
    /**
     * The playback library's dependency graph.
     */
    @Singleton
    @Component(modules = {
            MediaModule_Dagger.class,
            MediaEventModule_Dagger.class,
            AloysiusReporterModule_Dagger.class,
            QoSModule_Dagger.class,
            AdaptiveStreamingModule_Dagger.class,
            AdEnabledVideoModule_Dagger.class,
            ContentModule_Dagger.class,
            DashModule_Dagger.class,
            SmoothStreamModule_Dagger.class,
            PlayerHeuristicsModule_Dagger.class,
            ContentCachingModule_Dagger.class,
            DrmModule_Dagger.class})
    public interface MediaSystemComponent {
        // Each provision method here hands out the graph's binding for its type, and some of the
        // getters of MediaSystem forward to them.
        VideoPresentationFactory getVideoPresentationFactory();

        ConfigurablePlaybackSupportEvaluator getConfigurablePlaybackSupportEvaluator();

        MediaSystemSharedContext getMediaSystemSharedContext();

        PlaybackDownloadExecutorFactory getPlaybackDownloadExecutorFactory();

        ContentStore getContentStore();

        ContentUrlFetcher getContentUrlFetcher();

        VideoCacheManager getVideoCacheManager();

        ClientCacheConfig getClientCacheConfig();

        PlayReadyLicensingService getPlayReadyLicensingService();

        EventReporterFactory getEventReporterFactory();

        PlaybackMediaEventReporters.Factory getPlaybackMediaEventReportersFactory();

        // Members injection: sets the @Inject fields of the given instance from the graph.
        MediaSystem injectMediaSystem(MediaSystem instance);

        DrmLicenseCleaner getDrmLicenseCleaner();

        BaseDrmSystem getBaseDrmSystem();

        ContentSessionFactory getContentSessionFactory();

        QoSEventManagerFactory getQoSEventManagerFactory();

        RendererSchemeController getRendererSchemeController();
    }

    // Set by the component on injection. The DRM system and the media components are providers,
    // so they are built when first asked for.
    @Inject
    Provider<BaseDrmSystem> mBaseDrmSystem;
    @Inject
    EventReporterFactory mEventReporterFactory;
    /**
     * The injected fields are package-private so the generated injector can set them directly, and
     * they stay null until initialize has run injection.
     */
    @Inject
    PlaybackNativeLibrariesLoader mLibrariesLoader;
    @Inject
    FileSystem mFileSystem;
    @Inject
    MediaProfiler mProfiler;
    /**
     * Handed to mLibrariesLoader during initialize.
     */
    @Inject
    Set<LoadableNativeLibrary> mLibraries;
    @Inject
    RendererSchemeController mRendererSchemeController;
    @Inject
    PlaybackMediaEventReporters.Factory mPlaybackMediaEventReportersFactory;
    @Inject
    AloysiusInitializer mAloysiusInitializer;
    @Inject
    Provider<Set<MediaComponent>> mComponentProvider;

    /**
     * Lock for mComponent, so initialize and getComponent see one consistent value across threads.
     */
    private final Object mMutex = new Object();
    /**
     * Null until initialize has finished all its steps, and never replaced once set.
     */
    @GuardedBy("mMutex")
    private MediaSystemComponent mComponent;
    /**
     * Written under the lock in initialize, but volatile so getPlayerName can read it without
     * locking.
     */
    private volatile String mPlayerName;
    private volatile String mPlayerSdkVersion;

    MediaSystem() {
    }

    @Nonnull
    public static MediaSystem getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the dependency graph and injects this media system from it. Runs once; later calls
     * keep the first graph.
     *
     * @param playerName the name the player reports itself by to the playback services.
     * @param playerSdkVersion the player's version, or null where it is not known.
     */
    public void initialize(@Nonnull final AdvertisingIdCollector advertisingIdCollector,
            @Nonnull final String playerName, @Nullable final String playerSdkVersion) {
        // Checked before taking the lock, so a null collector fails even when the system is
        // already initialized.
        Preconditions.checkNotNull(advertisingIdCollector, "advertisingIdCollector");
        synchronized (mMutex) {
            // Later calls return here and their arguments are ignored, including a different
            // player name.
            if (mComponent != null) {
                return;
            }
            // The names are stored before the graph is built, so if a later step throws they stay
            // set while mComponent stays null, and a later initialize call runs every step again.
            mPlayerName = Preconditions.checkNotNull(playerName, "playerName");
            mPlayerSdkVersion = playerSdkVersion;
            // The adaptive streaming module is the only one given an argument here, since it needs
            // the advertising id collector.
            final MediaSystemComponent component = DaggerMediaSystem_MediaSystemComponent.builder()
                    .adaptiveStreamingModule_Dagger(new AdaptiveStreamingModule_Dagger(advertisingIdCollector))
                    .build();
            // Must come before the next lines, which use mRendererSchemeController,
            // mLibrariesLoader, mLibraries and mAloysiusInitializer, all set by this injection.
            component.injectMediaSystem(this);
            PlayerResourcesExternalParamHolder.initialize(mRendererSchemeController,
                    component.getConfigurablePlaybackSupportEvaluator(), advertisingIdCollector);
            mLibrariesLoader.initialize(mLibraries);
            mAloysiusInitializer.initialize();
            // Published last, so getComponent keeps failing until every step above has succeeded.
            mComponent = component;
        }
    }

    @Nonnull
    private MediaSystemComponent getComponent() {
        synchronized (mMutex) {
            // Throws IllegalStateException when called before initialize has completed.
            Preconditions.checkState(mComponent != null, "MediaSystem has not been initialized");
            return mComponent;
        }
    }

    @Nullable
    public String getPlayerName() {
        // Null before initialize has run.
        return mPlayerName;
    }

    @Nullable
    public String getPlayerSdkVersion() {
        return mPlayerSdkVersion;
    }

    @Nonnull
    public ClientCacheConfig getClientCacheConfig() {
        return getComponent().getClientCacheConfig();
    }

    @Nonnull
    public VideoCacheManager getVideoCacheManager() {
        return getComponent().getVideoCacheManager();
    }

    @Nonnull
    public VideoPresentationFactory getVideoPresentationFactory() {
        return getComponent().getVideoPresentationFactory();
    }

    @Nonnull
    public PlaybackMediaEventReporters.Factory getPlaybackMediaEventReportersFactory() {
        // Called only for its check that initialize has completed, since the factory itself comes
        // from the injected field.
        getComponent();
        return mPlaybackMediaEventReportersFactory;
    }

    /**
     * Drops the DRM system's state, so the next playback starts with a fresh DRM session.
     */
    public void resetDrm() {
        getComponent();
        // Asks the provider on each call, so whether this is the same DRM system every time
        // depends on the binding's scope in the graph.
        mBaseDrmSystem.get().reset();
    }

    /**
     * Tells the current renderer scheme that the player was reset.
     */
    public void resetRenderer() {
        // Ensures the controller field has been injected before it is used.
        getComponent();
        mRendererSchemeController.getRendererScheme(null, null).notifyReset();
    }

    /**
     * The holder is loaded, and the single instance built, only when getInstance is first called.
     */
    private static final class SingletonHolder {
        private static final MediaSystem INSTANCE = new MediaSystem();
    }
}
