/*
 * Holds one queue cause, for queueing through the SDK; it reports its constant name.
 */
package com.amazon.avod.userdownload.reporting;

import javax.annotation.Nonnull;

/**
 * Why a download was queued.
 */
public enum QueueCause implements Cause {
    SDK_QUEUE;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
