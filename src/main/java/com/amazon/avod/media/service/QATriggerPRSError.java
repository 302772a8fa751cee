package com.amazon.avod.media.service;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.qahooks.QATestFeature;
import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * QA hook of the playback resources service: a broadcast makes the next playback resources call fail with a service error, once.
 */
public class QATriggerPRSError implements QATestFeature {
    private static final class SingletonHolder {
        private static final QATriggerPRSError INSTANCE = new QATriggerPRSError();
    }

    private final AtomicBoolean mIsFailureRequested = new AtomicBoolean(false);

    @Nonnull
    public static QATriggerPRSError getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QATriggerPRSError() {
    }

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        mIsFailureRequested.set(true);
        DLog.logf("QA: %s requested by %s", "PRSError", intent.getAction());
    }
}
