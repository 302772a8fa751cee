package com.amazon.avod.media.profiling;

import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * A {@link MediaProfiler} over the app's trace profiler. A trace runs from start to stop on the
 * thread that started it; a stop without a start on that thread does nothing.
 */
public class PerfTracerMediaProfiler implements MediaProfiler {
    private final ThreadLocal<Map<String, TraceKey>> mTraces = new ThreadLocal<Map<String, TraceKey>>() {
        @Override
        protected Map<String, TraceKey> initialValue() {
            return new HashMap<>();
        }
    };

    @Override
    public void start(@Nonnull final String tag) {
        Preconditions.checkNotNull(tag, "tag");
        final TraceKey traceKey = Profiler.beginTrace(Profiler.TraceLevel.INFO, tag);
        if (traceKey != null) {
            mTraces.get().put(tag, traceKey);
        }
    }

    @Override
    public void stop(@Nonnull final String tag) {
        Preconditions.checkNotNull(tag, "tag");
        Profiler.endTrace(mTraces.get().remove(tag));
    }
}
