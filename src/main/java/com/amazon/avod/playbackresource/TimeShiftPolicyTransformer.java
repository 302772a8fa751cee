/*
 * Turns the optional time-shift section of a playback response into a TimeShiftPolicy of four
 * flags: player control, play/pause, seek backward and seek forward. All four start from
 * TimeShiftPolicyConfig in the constructor. Each call to transform with a present TimeShift
 * overwrites the three per-control fields, so the instance keeps that state. A later call with an
 * absent Optional returns the last overwritten values rather than the config ones. Player control
 * is never overwritten, and it gates the other three flags.
 */
package com.amazon.avod.playbackresource;

import com.amazon.atvplaybackresource.TimeShift;
import com.amazon.atvplaybackresource.TimeShiftChild;
import com.amazon.avod.content.urlvending.TimeShiftPolicy;
import com.amazon.avod.media.framework.config.TimeShiftPolicyConfig;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TimeShiftPolicyTransformer {
    /**
     * Read only from config and never changed by transform; when false, every other control
     * reports disabled.
     */
    private boolean mIsPlayerControlEnabled;
    private boolean mIsPlayPauseControlEnabled;
    private boolean mIsSeekBackwardEnabled;
    private boolean mIsSeekForwardEnabled;

    public TimeShiftPolicyTransformer() {
        this(TimeShiftPolicyConfig.getInstance());
    }

    @VisibleForTesting
    TimeShiftPolicyTransformer(@Nonnull final TimeShiftPolicyConfig config) {
        mIsPlayerControlEnabled = config.isPlayerControlEnabled();
        mIsPlayPauseControlEnabled = config.isPlayPauseEnabled();
        mIsSeekBackwardEnabled = config.isSeekBackwardEnabled();
        mIsSeekForwardEnabled = config.isSeekForwardEnabled();
    }

    @Nonnull
    public TimeShiftPolicy transform(@Nonnull final Optional<TimeShift> timeShiftOptional) {
        if (timeShiftOptional.isPresent()) {
            TimeShift timeShift = timeShiftOptional.get();
            // A pause child whose enabled is false yields false here; a missing pause child goes
            // through transformPolicy(null) and yields true.
            mIsPlayPauseControlEnabled = transformPolicy(timeShift.pause.orNull()).isEnabled();
            mIsSeekForwardEnabled = transformPolicy(timeShift.forward.orNull()).isEnabled();
            mIsSeekBackwardEnabled = transformPolicy(timeShift.backward.orNull()).isEnabled();
        }
        return new TimeShiftPolicy(isPlayerControlEnabled(), isPlayPauseControlEnabled(), isSeekBackwardEnabled(), isSeekForwardEnabled());
    }

    @Nonnull
    private ControlPolicy transformPolicy(@Nullable final TimeShiftChild timeShiftChild) {
        if (timeShiftChild != null) {
            // A child that is present but has no enabled value counts as enabled.
            return new ControlPolicy(timeShiftChild.enabled.or(true));
        }
        return new ControlPolicy();
    }

    private boolean isPlayerControlEnabled() {
        return mIsPlayerControlEnabled;
    }

    @VisibleForTesting
    boolean isPlayPauseControlEnabled() {
        // With player control false this returns false even when the pause field is true; with it
        // true, the pause field decides.
        return isPlayerControlEnabled() && mIsPlayPauseControlEnabled;
    }

    @VisibleForTesting
    boolean isSeekBackwardEnabled() {
        return isPlayerControlEnabled() && mIsSeekBackwardEnabled;
    }

    @VisibleForTesting
    boolean isSeekForwardEnabled() {
        return isPlayerControlEnabled() && mIsSeekForwardEnabled;
    }

    private static class ControlPolicy {
        private final boolean mEnabled;

        ControlPolicy() {
            mEnabled = true;
        }

        ControlPolicy(final boolean enabled) {
            mEnabled = enabled;
        }

        public boolean isEnabled() {
            return mEnabled;
        }
    }

}
