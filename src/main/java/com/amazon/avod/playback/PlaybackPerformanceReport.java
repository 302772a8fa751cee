/*
 * Holds an immutable report of degraded rendering, delivered to
 * PlaybackPerformanceEventListener.onLowPerformance. It records when the problem was seen, a
 * severity from NONE up to CRITICAL, a reason and a longer description. All four are checked
 * non-null when the report is built.
 */
package com.amazon.avod.playback;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A report of degraded rendering performance: when, how bad, and why.
 */
public class PlaybackPerformanceReport {
    /**
     * How badly performance degraded.
     */
    public enum PlaybackPerformanceSeverity {
        /**
         * Each severity has a fixed text of its own, separate from the description a report
         * carries.
         */
        NONE("No performance issue."),
        MINOR("Minor performance issue."),
        MAJOR("Major performance issue."),
        CRITICAL("Critical performance issue.");

        private final String mDescription;

        PlaybackPerformanceSeverity(@Nonnull final String description) {
            mDescription = description;
        }

        @Nonnull
        public String getDescription() {
            return mDescription;
        }
    }

    private final TimeSpan mTime;
    private final PlaybackPerformanceSeverity mSeverity;
    private final String mReason;
    private final String mDescription;

    public PlaybackPerformanceReport(@Nonnull final TimeSpan time, @Nonnull final PlaybackPerformanceSeverity severity,
            @Nonnull final String reason, @Nonnull final String description) {
        // The arguments are checked in order, and the first null throws NullPointerException
        // naming it. For example, with time and severity set and a null reason, the message is
        // "reason".
        mTime = Preconditions.checkNotNull(time, "time");
        mSeverity = Preconditions.checkNotNull(severity, "severity");
        mReason = Preconditions.checkNotNull(reason, "reason");
        mDescription = Preconditions.checkNotNull(description, "description");
    }

    @Nonnull
    public TimeSpan getTime() {
        return mTime;
    }

    @Nonnull
    public PlaybackPerformanceSeverity getSeverity() {
        return mSeverity;
    }

    @Nonnull
    public String getReason() {
        return mReason;
    }

    @Nonnull
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        // The description is left out. The output reads like PlaybackPerformanceReport{time=...,
        // severity=MAJOR, reason=...}.
        return MoreObjects.toStringHelper(this).add("time", mTime).add("severity", mSeverity).add("reason", mReason)
                .toString();
    }
}
