/*
 * Holds the outcome of loading one download plugin: its availability, status and source, plus an
 * error type or cancellation reason when the status needs one. The constructor is private, so
 * instances come only from the three Factory methods. Each method ties the status to its detail:
 * ERRORED carries a non-null error type, CANCELLED carries a non-null cancellation reason, and
 * every other status carries neither. Fields are final, so a built status never changes.
 */
package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.download.plugin.reporting.PluginErrorType;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.concurrent.Immutable;

/**
 * Value object class which represents the overall Playback Experience status of a PlaybackDownloader plugin.
 */
@Immutable
public class PluginLoadStatusImpl implements PluginLoadStatus {

    private final Availability mAvailability;
    private final Status mStatus;
    private final Source mSource;
    private final PluginErrorType mErrorType;
    private final CancellationReason mCancellationReason;

    private PluginLoadStatusImpl(final Availability availability, final Status status, final Source source, final PluginErrorType errorType, final CancellationReason cancellationReason)
    {
        // Availability, status and source must be non-null, and checkNotNull throws
        // NullPointerException otherwise. This also rejects a null status passed to
        // buildGenericStatus, whose checkArgument tests both pass for null.
        mAvailability = Preconditions.checkNotNull(availability);
        mStatus = Preconditions.checkNotNull(status);
        mSource =  Preconditions.checkNotNull(source);
        // Error type and cancellation reason may be null here; the factory methods decide which
        // one, if any, is set.
        mErrorType = errorType;
        mCancellationReason = cancellationReason;
    }

    @Override
    public Availability getAvailability() { return mAvailability; }

    @Override
    public Status getStatus() { return mStatus; }

    @Override
    public Source getSource() { return mSource; }

    @Override
    public PluginErrorType getErrorType() { return mErrorType; }

    @Override
    public CancellationReason getCancellationReason() {return mCancellationReason; }

    @Override
    public String toString() {
        // The cancellation reason is left out of this text, so two CANCELLED statuses that differ
        // only in reason print the same.
        return String.format(Locale.US, "PluginLoadStatus(Availability=%s,Status=%s,Source=%s,Error=%s)",
                mAvailability, mStatus, mSource, mErrorType);
    }

    public static class Factory {

        public static PluginLoadStatus buildGenericStatus(final Availability availability, final Status status, final Source source) {
            Preconditions.checkArgument(Status.CANCELLED != status, "Cancellation needs to be built using buildCancelledStatus");
            Preconditions.checkArgument(Status.ERRORED != status, "Error needs to be built using buildErroredStatus");
            return new PluginLoadStatusImpl(availability, status, source, null, null);
        }

        public static PluginLoadStatus buildErrorStatus(final Availability availability, final Source source, final PluginErrorType errorType) {
            Preconditions.checkNotNull(errorType);
            return new PluginLoadStatusImpl(availability, Status.ERRORED, source, errorType, null);
        }

        public static PluginLoadStatus buildCancelledStatus(final Availability availability, final Source source, final CancellationReason cancellationReason) {
            Preconditions.checkNotNull(cancellationReason);
            return new PluginLoadStatusImpl(availability, Status.CANCELLED, source, null, cancellationReason);
        }
    }
}
