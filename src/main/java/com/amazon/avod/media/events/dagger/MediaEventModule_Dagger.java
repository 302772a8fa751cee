/*
 * Builds the media event reporting graph as one-per-component singletons. One application-context
 * database supplier backs both SQLite DAOs. The event DAO feeds a persistent queue that serializes
 * with Jackson, and the report DAO goes to the dispatcher. The report client is wrapped by
 * dispatcher services, and the dispatcher and bootstrap loader both receive that same client
 * chain. Dagger builds each object on first request and resolves dependencies first, so the order
 * of the methods here does not matter.
 */
package com.amazon.avod.media.events.dagger;

import android.content.Context;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.db.DBOpenHelperSupplier;
import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.json.JacksonJsonFactoryCache;
import com.amazon.avod.media.events.AloysiusBootstrapLoader;
import com.amazon.avod.media.events.AloysiusConfig;
import com.amazon.avod.media.events.BatchDispatcherListener;
import com.amazon.avod.media.events.MediaEventDispatcher;
import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.MediaReportDispatcherServices;
import com.amazon.avod.media.events.PersistentMediaEventQueue;
import com.amazon.avod.media.events.clientapi.BoltMediaReportClient;
import com.amazon.avod.media.events.clientapi.MediaReportClient;
import com.amazon.avod.media.events.dao.MediaEventDAO;
import com.amazon.avod.media.events.dao.MediaEventsDatabase;
import com.amazon.avod.media.events.dao.MediaEventsDatabaseNoOpUpgradeManager;
import com.amazon.avod.media.events.dao.MediaReportDAO;
import com.amazon.avod.media.events.dao.SQLiteMediaEventDAO;
import com.amazon.avod.media.events.dao.SQLiteMediaReportDAO;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger dependency injection for the MediaEvents namespace.
 */
@Module
public class MediaEventModule_Dagger {

    @Provides
    @Singleton
    public ScheduledExecutorService provideScheduledExecutorService() {
        // Two threads are shared by the dispatcher and the bootstrap loader, since both receive
        // this singleton; tasks beyond two running at once wait for a free thread.
        final int threadPoolSize = 2;
        return Executors.newScheduledThreadPool(threadPoolSize);
    }

    @Provides
    @Singleton
    public DBOpenHelperSupplier provideDBOpenHelperSupplier(final Context context) {
        // The application context is used so this long-lived singleton does not keep a
        // shorter-lived context such as an Activity alive; both DAOs share this one supplier.
        return new DBOpenHelperSupplier(context.getApplicationContext(),
                new MediaEventsDatabaseNoOpUpgradeManager(context.getApplicationContext()),
                MediaEventsDatabase.getInstance());
    }

    @Provides
    @Singleton
    public MediaEventDAO provideMediaEventDAO(final DBOpenHelperSupplier dbOpenHelperSupplier) {
        return new SQLiteMediaEventDAO(dbOpenHelperSupplier);
    }

    @Provides
    @Singleton
    public MediaReportDAO provideMediaReportDAO(final DBOpenHelperSupplier dbOpenHelperSupplier,
            final Context context) {
        // Unlike the event DAO, the report DAO also takes the Aloysius config singleton and the
        // context.
        return new SQLiteMediaReportDAO(dbOpenHelperSupplier,
                AloysiusConfig.getInstance(), context);
    }

    @Provides
    @Singleton
    public MediaEventQueue provideMediaEventQueue(final MediaEventDAO mediaEventDAO) {
        // Field visibility NONE stops Jackson from auto-detecting fields, so only properties found
        // through accessors or annotations are written to and read from the stored payload.
        return new PersistentMediaEventQueue(mediaEventDAO, new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.NONE));
    }

    /**
     * Provide a BatchDispatcherListener sync'ed up to all participating MediaEventProducer-s.
     */
    @Provides
    @Singleton
    public BatchDispatcherListener provideBatchDispatcherListener(final Set<MediaEventProducer> mediaEventProducers) {
        // The set is assembled by Dagger multibinding, so a producer reaches this listener only if
        // some module contributes it into that set.
        return new BatchDispatcherListener(mediaEventProducers);
    }

    @Provides
    @Singleton
    public MediaEventDispatcher provideMediaEventDispatcher(
            final MediaEventQueue mediaEventQueue, final MediaReportDAO mediaReportDAO,
            final MediaReportDispatcherServices mediaReportDispatcherServices,
            final ScheduledExecutorService scheduledExecutorService,
            final QosEventReporterFactory qosEventReporterFactory,
            final BatchDispatcherListener batchDispatcherListener) {

        // The executor passed here is the same two-thread pool that the bootstrap loader later
        // receives, so their scheduled work competes for those threads.
        return new MediaEventDispatcher(mediaEventQueue, mediaReportDAO,
                mediaReportDispatcherServices, scheduledExecutorService, qosEventReporterFactory, batchDispatcherListener);
    }

    @Provides
    @Singleton
    public MediaReportDispatcherServices provideMediaReportDispatcherServices(
            final MediaReportClient mediaReportClient) {

        // A fresh default services config is created once, because the provider is a singleton,
        // and connectivity comes from the process-wide network manager.
        return new MediaReportDispatcherServices(mediaReportClient,
                new MediaReportDispatcherServices.MediaReportDispatcherServicesConfig(),
                NetworkConnectionManager.getInstance());
    }

    @Provides
    @Singleton
    public MediaReportClient provideMediaReportClient() {
        final BoltMediaReportClient.MediaReportClientConfig config = new BoltMediaReportClient.MediaReportClientConfig();
        final BoltMediaReportClient.PlaybackHttpRequestBuilderFactory requestBuilderFactory =
                new BoltMediaReportClient.PlaybackHttpRequestBuilderFactory();
        // The shared JSON factory and service client singletons are used, so this client adds no
        // separate HTTP or JSON setup of its own.
        return new BoltMediaReportClient(requestBuilderFactory,
                JacksonJsonFactoryCache.JSON_FACTORY, ServiceClient.getInstance(),
                config);
    }

    @Provides
    @Singleton
    public AloysiusBootstrapLoader provideAppBootstrapLoader(
            final MediaReportClient mediaReportClient,
            final MediaEventDispatcher eventDispatcher,
            final MediaReportDispatcherServices services,
            final ScheduledExecutorService scheduledExecutorService) {

        // Requesting this loader forces Dagger to build the full dispatcher chain first, including
        // the queue, the DAOs and the database supplier.
        return new AloysiusBootstrapLoader(mediaReportClient, eventDispatcher, services,
                AloysiusConfig.getInstance(),
                AloysiusBootstrapLoader.AloysiusBootstrapLoaderConfig.getInstance(), scheduledExecutorService);
    }
}
