package com.amazon.avod.media.framework.event;

import javax.annotation.Nonnull;

/**
 * Hands events on to the handlers registered for them.
 */
public interface EventDispatcher {
    void postEvent(@Nonnull Object event);
}
