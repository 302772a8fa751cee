package com.amazon.avod.media.events;

/**
 * Adds to the media event queue the state it watches (device, network, audio, ...), each time a
 * batch of media events is about to be reported, so every batch carries it.
 */
public interface MediaEventProducer {
    void produceMediaEvents();
}
