package com.amazon.avod.playback.sye;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.qahooks.QATestFeature;
import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * QA hook of the Sye player: a broadcast asks that the next live playback be played by the Sye player, once.
 */
public class QATriggerSyePlayer implements QATestFeature {
    private static final class SingletonHolder {
        private static final QATriggerSyePlayer INSTANCE = new QATriggerSyePlayer();
    }

    private final AtomicBoolean mIsSyePlayerRequested = new AtomicBoolean(false);

    @Nonnull
    public static QATriggerSyePlayer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QATriggerSyePlayer() {
    }

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        mIsSyePlayerRequested.set(true);
        DLog.logf("QA: %s requested by %s", "SyePlayer", intent.getAction());
    }
}
