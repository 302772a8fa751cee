/*
 * Listens for a QA broadcast and records that a manifest acquisition failure was asked for; one
 * shared instance holds the request flag.
 */
package com.amazon.avod.media.service;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.qahooks.QATestFeature;
import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * QA hook of the content: a broadcast makes the next manifest acquisition fail, once.
 */
public class QATriggerManifestAcquisitionFailure implements QATestFeature {
    /**
     * The nested holder class creates the instance when getInstance first runs, and class
     * initialization makes that creation happen once across threads.
     */
    private static final class SingletonHolder {
        private static final QATriggerManifestAcquisitionFailure INSTANCE = new QATriggerManifestAcquisitionFailure();
    }

    private final AtomicBoolean mIsFailureRequested = new AtomicBoolean(false);

    @Nonnull
    public static QATriggerManifestAcquisitionFailure getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QATriggerManifestAcquisitionFailure() {
    }

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        // Only raises the flag; repeated broadcasts leave it true.
        mIsFailureRequested.set(true);
        DLog.logf("QA: %s requested by %s", "ManifestAcquisitionFailure", intent.getAction());
    }
}
