package com.amazon.avod.acos.internal;

import android.annotation.SuppressLint;
import android.os.Build;
import android.system.Os;

import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.SimpleCounterMetric;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.Preconditions2;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads file statistics through {@link Os#stat(String)} and copies them into a {@link StructStat}.
 */
public class StructStatProxy {
    /**
     * Ensures the metric and weak failure fire at most once per process, however many stats come
     * back null.
     */
    private static final AtomicBoolean sMissingOrBadImplementationReported = new AtomicBoolean(false);
    /**
     * This boolean enables a significant amount of very verbose asset file logging - it should only ever be turned on
     * when debugging file issues.
     */
    private static final boolean INSANELY_VERBOSE_LOGGING_ENABLED = false;

    /**
     * This class is only utility methods, so it shouldn't be instantiated.
     */
    private StructStatProxy() {}

    /**
     * Statistics about a file. Documented by the Os class that this class emulates.
     */
    public static class StructStat {
        /** Protection bits. */
        public final int st_mode;

        /** Owner's user id. */
        public final int st_uid;

        /** Owner's group id. */
        public final int st_gid;

        /** Device ID. */
        public final long st_dev;

        public StructStat(final int mode, final int uid, final int gid, final long dev) {
            st_mode = mode;
            st_uid = uid;
            st_gid = gid;
            st_dev = dev;
        }

        @Override
        public String toString() {
            // Mode is printed as zero-padded octal, so 33188 shows as 0100644, the usual way
            // permission bits are read.
            return MoreObjects.toStringHelper("stat")
                    .add("st_mode", Strings.padStart(Integer.toOctalString(st_mode), 7, '0'))
                    .add("st_uid", st_uid)
                    .add("st_gid", st_gid)
                    .add("st_dev", st_dev)
                    .toString();
        }
    }

    /**
     * Gets the {@link StructStat} statistics for the given file.
     *
     * @param path URI path to the given file.
     * @return the {@link StructStat} information about the file, or null if it could not be retrieved.
     */
    @Nullable
    @SuppressLint("NewApi")
    public static StructStat getStructStat(@Nonnull final String path) {
        Preconditions.checkNotNull(path, "path");
        StructStat stat = null;

        try {
            // The NewApi suppression covers this call, since android.system.Os exists only from
            // API 21.
            final android.system.StructStat structStat = Os.stat(path);

            // A null result is not thrown as an error; it is reported once and the method returns
            // null.
            if (structStat != null) {
                stat = new StructStat(structStat.st_mode, structStat.st_uid, structStat.st_gid, structStat.st_dev);
            } else {
                reportMissingOrBadImplementation();
            }

            if (INSANELY_VERBOSE_LOGGING_ENABLED) {
                DLog.devf("Stat check for file at path %s: %s", DLog.maskString(path), structStat);
            }
        } catch (final Exception e) {
            // Unchecked exceptions reach the caller. Only checked ones, such as ErrnoException for
            // a missing file, are logged and turn into a null result.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            DLog.exceptionf(e, "Stat check failed for file at path: %s", DLog.maskString(path));
        }

        return stat;
    }

    private static void reportMissingOrBadImplementation() {
        // getAndSet returns the previous value, so only the first caller gets past here.
        if (sMissingOrBadImplementationReported.getAndSet(true)) {
            return;
        }

        // The SDK level goes into the metric, e.g. Api23, so null results can be grouped by OS
        // version.
        Profiler.reportCounterMetric(new SimpleCounterMetric("StructStat-MissingOrBadImplementation",
                ImmutableList.of("Counter", "Api" + Build.VERSION.SDK_INT)));
        Preconditions2.failWeakly("Missing or bad implementation of StructStat - downloads may not function correctly");
    }
}
