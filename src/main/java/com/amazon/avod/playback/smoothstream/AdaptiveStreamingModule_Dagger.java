/*
 * Dagger module supplying objects for adaptive streaming: it hands out an AdvertisingIdCollector
 * created outside the graph, builds one ClientCacheConfig, and binds the ContentSessionFactory and
 * VideoPresentationEventReporter interfaces to concrete classes that Dagger injects. Three
 * providers are singleton-scoped, while the reporter binding carries no scope.
 */
package com.amazon.avod.playback.smoothstream;

import com.amazon.avod.content.CompositeContentSessionFactory;
import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.contentcache.internal.ClientCacheConfig;
import com.amazon.avod.media.playback.reporting.VideoPresentationEventReporter;
import com.amazon.avod.qos.SimpleVideoPresentationEventReporter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 *  This class has the provider methods for objects used by the adaptive streaming code.
 */
@Module
public class AdaptiveStreamingModule_Dagger {

    private final AdvertisingIdCollector mAdvertisingIdCollector;

    /**
     * The collector is supplied when the module is built and a null one is rejected.
     */
    public AdaptiveStreamingModule_Dagger(@Nonnull final AdvertisingIdCollector advertisingIdCollector) {
        mAdvertisingIdCollector = Preconditions.checkNotNull(advertisingIdCollector, "advertisingIdCollector");
    }

    /**
     * Provides the Advertising Id Provider instance.
     */
    @Provides
    @Singleton
    AdvertisingIdCollector provideAdIdProvider() {
        // Returns the same instance given to the constructor.
        return mAdvertisingIdCollector;
    }

    @Provides
    @Singleton
    ClientCacheConfig providePlaybackClientsConfig() {
        // Because of @Singleton, one default ClientCacheConfig is created per component.
        return new ClientCacheConfig();
    }

    @Provides
    @Singleton
    ContentSessionFactory provideContentSessionFactory(CompositeContentSessionFactory factory) {
        // Binds the interface to the injected CompositeContentSessionFactory instance.
        return factory;
    }

    @Provides
    VideoPresentationEventReporter provideVideoPresentationEventReporter(final SimpleVideoPresentationEventReporter reporterImpl) {
        return reporterImpl;
    }
}
