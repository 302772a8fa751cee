/*
 * Dagger module that binds the QoS event reporter factory as the app's EventReporterFactory. It
 * also adds the QoS event model to the multibound set of MediaComponent.
 */
package com.amazon.avod.qos;

import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.playback.reporting.EventReporterFactory;
import com.amazon.avod.qos.internal.event.QosEventModelMediaComponent;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Provides the quality-of-service event reporters and registers their event model as a media
 * component.
 */
@Module
public class QoSModule_Dagger {
    /**
     * Any injection point that asks for EventReporterFactory receives the QosEventReporterFactory
     * that Dagger builds.
     */
    @Provides
    EventReporterFactory provideEventReporterFactory(QosEventReporterFactory factory) {
        return factory;
    }

    @Provides
    @IntoSet
    MediaComponent provideEventModelMediaComponent(QosEventModelMediaComponent component) {
        return component;
    }
}
