package com.amazon.avod.media.framework.network;

import android.content.Context;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * A {@link NetworkHistoryManager} that keeps a history per network the device joins.
 */
public class MultiNetworkHistoryManager implements NetworkHistoryManager {
    private final Context mContext;

    @Inject
    public MultiNetworkHistoryManager(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }
}
