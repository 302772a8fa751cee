package com.amazon.avod.qahooks;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * QA hook of CDN failover: a broadcast asks the playing stream to fail over to its next CDN, once.
 */
public class QAFailoverFeature implements QATestFeature {
    private static final class SingletonHolder {
        private static final QAFailoverFeature INSTANCE = new QAFailoverFeature();
    }

    private final AtomicBoolean mIsFailoverRequested = new AtomicBoolean(false);

    @Nonnull
    public static QAFailoverFeature getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QAFailoverFeature() {
    }

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        mIsFailoverRequested.set(true);
        DLog.logf("QA: failover requested by %s", intent.getAction());
    }
}
