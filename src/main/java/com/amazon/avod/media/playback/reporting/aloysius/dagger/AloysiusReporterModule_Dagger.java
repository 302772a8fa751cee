/*
 * Binds five reporters into Dagger's set of MediaEventProducer, each built on whatever
 * MediaEventQueue the component injects, and also binds the periodic scheduler, the device
 * reporter on its own and the QoS service. Unscoped bindings build a new object at each injection,
 * while each @Singleton binding gives one instance per component.
 */
package com.amazon.avod.media.playback.reporting.aloysius.dagger;

import android.content.Context;

import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.PeriodicMediaEventScheduler;
import com.amazon.avod.media.framework.volume.VolumeManager;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusAudioReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDeviceReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDisplayReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusNetworkReporter;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusWeblabReporter;
import com.amazon.avod.media.playback.support.RendererSchemeController;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Provides the media event producers that report the device, its network, audio, display and
 * experiments with each batch of media events, the periodic scheduler, and the QoS communication
 * service.
 */
@Module
public class AloysiusReporterModule_Dagger {
    /**
     * Unscoped, so every time the producer set is provided a fresh network reporter is built.
     */
    @Provides
    @IntoSet
    MediaEventProducer provideAloysiusNetworkReporterEventProducer(MediaEventQueue mediaEventQueue) {
        return new AloysiusNetworkReporter(mediaEventQueue);
    }

    /**
     * Scoped: the audio reporter follows the volume for as long as the media system lives.
     */
    @Provides
    @Singleton
    @IntoSet
    MediaEventProducer provideAloysiusAudioReporterEventProducer(MediaEventQueue mediaEventQueue,
            VolumeManager volumeManager) {
        return new AloysiusAudioReporter(mediaEventQueue, volumeManager);
    }

    /**
     * Calls provideAloysiusDeviceReporter as a plain Java method rather than through Dagger, so
     * the set's device reporter is a separate instance from any AloysiusDeviceReporter injected
     * directly.
     */
    @Provides
    @IntoSet
    MediaEventProducer provideAloysiusDeviceReporterEventProducer(MediaEventQueue mediaEventQueue, Context context,
            RendererSchemeController rendererSchemeController) {
        return provideAloysiusDeviceReporter(mediaEventQueue, context, rendererSchemeController);
    }

    @Provides
    @IntoSet
    MediaEventProducer provideAloysiusDisplayReporter(MediaEventQueue mediaEventQueue, Context context) {
        return new AloysiusDisplayReporter(mediaEventQueue, context);
    }

    @Provides
    @IntoSet
    MediaEventProducer provideAloysiusWeblabReporter(MediaEventQueue mediaEventQueue) {
        return new AloysiusWeblabReporter(mediaEventQueue);
    }

    /**
     * Unscoped: each injection site gets its own scheduler.
     */
    @Provides
    PeriodicMediaEventScheduler providePeriodicMediaEventScheduler() {
        return new PeriodicMediaEventScheduler();
    }

    /**
     * Public and unscoped; besides being a binding of its own, it is the factory that the set
     * entry above calls directly.
     */
    @Provides
    public AloysiusDeviceReporter provideAloysiusDeviceReporter(MediaEventQueue mediaEventQueue, Context context,
            RendererSchemeController rendererSchemeController) {
        return new AloysiusDeviceReporter(mediaEventQueue, context, rendererSchemeController);
    }

    /**
     * Every consumer in the component shares this one QoS service instance.
     */
    @Provides
    @Singleton
    QOSCommunicationService provideQOSCommunicationService() {
        return new QOSCommunicationService();
    }
}
