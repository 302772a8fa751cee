package com.amazon.avod.playback.session;

import javax.annotation.Nullable;

/**
 * Gives the consumption id of the stream that plays now, or null where none is known yet.
 */
public interface ConsumptionIdProvider {
    @Nullable
    String getConsumptionId();
}
