package com.amazon.avod.qahooks;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.perf.Profiler;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;

/**
 * QA hook of the profiler: a broadcast places a marker (its "marker" extra, else its action) in
 * the profiler's trace, so that a test can find the moment in it.
 */
public class QAProfilerFeature implements QATestFeature {
    private static final String EXTRA_MARKER = "marker";

    public QAProfilerFeature(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
    }

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        final String marker = intent.getStringExtra(EXTRA_MARKER);
        Profiler.trigger(Strings.isNullOrEmpty(marker) ? intent.getAction() : marker);
    }
}
