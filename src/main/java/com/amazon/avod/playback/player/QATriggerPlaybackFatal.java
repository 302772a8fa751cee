/*
 * A QA test hook kept as one instance, created on first use by the holder class. Receiving a
 * broadcast sets a shared request flag and logs the intent's action.
 */
package com.amazon.avod.playback.player;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.qahooks.QATestFeature;
import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * QA hook of the player: a broadcast makes the playing session fail with a fatal error, once.
 */
public class QATriggerPlaybackFatal implements QATestFeature {
    private static final class SingletonHolder {
        private static final QATriggerPlaybackFatal INSTANCE = new QATriggerPlaybackFatal();
    }

    /**
     * An AtomicBoolean, so a flag set on the receiving thread is visible to other threads;
     * repeated broadcasts just leave it true.
     */
    private final AtomicBoolean mIsFatalRequested = new AtomicBoolean(false);

    @Nonnull
    public static QATriggerPlaybackFatal getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QATriggerPlaybackFatal() {
    }

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        mIsFatalRequested.set(true);
        DLog.logf("QA: fatal playback error requested by %s", intent.getAction());
    }
}
