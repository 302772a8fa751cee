package com.amazon.avod.content.event;

import javax.annotation.Nonnull;

/**
 * Hands a content session's events on to the event buses registered with it.
 */
public interface ContentEventDispatcher {
    /**
     * Sends the session's later events to {@code eventBus} as well, as when a cached session is
     * reused by a new playback.
     */
    void registerEventBus(@Nonnull ContentManagementEventBus eventBus);
}
