package com.amazon.avod.media.events;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.qahooks.QATestFeature;
import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * QA hook of the media events: a broadcast asks that the media events be held for QA to read.
 */
public enum AloysiusEventHolder implements QATestFeature {
    INSTANCE;

    private final AtomicBoolean mIsHoldingRequested = new AtomicBoolean(false);

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        mIsHoldingRequested.set(true);
        DLog.logf("QA: media events held on request of %s", intent.getAction());
    }
}
