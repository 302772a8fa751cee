package com.amazon.avod.media.events;

import com.amazon.avod.media.events.model.MediaEvent;

import javax.annotation.Nonnull;

/**
 * The queue media events wait in until they are sent.
 */
public interface MediaEventQueue {
    void add(@Nonnull MediaEvent mediaEvent);
}
