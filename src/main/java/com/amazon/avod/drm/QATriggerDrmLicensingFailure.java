/*
 * Process-wide QA hook: each received broadcast sets a flag that requests a DRM licensing failure
 * and logs the intent's action.
 */
package com.amazon.avod.drm;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.qahooks.QATestFeature;
import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * QA hook of the DRM system: a broadcast makes the next license acquisition fail, once.
 */
public class QATriggerDrmLicensingFailure implements QATestFeature {
    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely when getInstance first
     * loads this class.
     */
    private static final class SingletonHolder {
        private static final QATriggerDrmLicensingFailure INSTANCE = new QATriggerDrmLicensingFailure();
    }

    /**
     * Atomic, so a set made on the broadcast thread is visible to readers on other threads. Every
     * onReceive sets it true, whatever the intent.
     */
    private final AtomicBoolean mIsFailureRequested = new AtomicBoolean(false);

    @Nonnull
    public static QATriggerDrmLicensingFailure getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QATriggerDrmLicensingFailure() {
    }

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        mIsFailureRequested.set(true);
        DLog.logf("QA: DRM licensing failure requested by %s", intent.getAction());
    }
}
