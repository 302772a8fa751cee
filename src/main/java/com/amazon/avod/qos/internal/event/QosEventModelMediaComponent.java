package com.amazon.avod.qos.internal.event;

import com.amazon.avod.media.framework.MediaComponent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The quality-of-service event model as a media component, held for the media system's life.
 */
@Singleton
public class QosEventModelMediaComponent implements MediaComponent {
    @Inject
    public QosEventModelMediaComponent() {
    }
}
