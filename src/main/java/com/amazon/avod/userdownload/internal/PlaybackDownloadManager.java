/*
 * Declares the manager's operations on downloads: queueing a request, deleting, retrying,
 * reordering, pausing and resuming through the SDK calls, marking errors, refreshing, syncing and
 * releasing licences, querying by predicate, registering change listeners and handling the storage
 * location. Each operation that changes a download takes a cause enum from the reporting package,
 * which reports itself as a metric parameter. Queueing can refuse a request with two checked
 * exceptions, and the licence refresh and sync calls can throw LicenseQueryException.
 */
package com.amazon.avod.userdownload.internal;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.framework.error.LicenseQueryException;
import com.amazon.avod.userdownload.PlaybackDownload;
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener;
import com.amazon.avod.userdownload.PlaybackDownloadRequest;
import com.amazon.avod.userdownload.UserDownloadLocation;
import com.amazon.avod.userdownload.reporting.DeletionCause;
import com.amazon.avod.userdownload.reporting.LicenseOperationCause;
import com.amazon.avod.userdownload.reporting.MakeActiveCause;
import com.amazon.avod.userdownload.reporting.MarkAsErroredCause;
import com.amazon.avod.userdownload.reporting.QueueCause;
import com.amazon.avod.userdownload.reporting.RetryCause;
import com.amazon.avod.userdownload.reporting.RightsOperationCause;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Queues, runs, pauses and deletes the downloads of the device's users, and keeps their licences.
 */
public interface PlaybackDownloadManager {
    /**
     * Refuses a request with a checked exception, either because it lacks a title, quality or
     * audio format, or because a download of the same title is already queued.
     */
    @Nonnull
    PlaybackDownload queue(@Nonnull PlaybackDownloadRequest request, @Nonnull QueueCause cause)
            throws PlaybackDownloadRequest.IllegalPlaybackDownloadRequestException,
            PlaybackDownloadRequest.DuplicatePlaybackDownloadRequestException;

    void delete(@Nonnull PlaybackDownload download, @Nonnull DeletionCause cause);

    /**
     * The result is an Optional, so callers must handle a retry that yields no download.
     */
    @Nonnull
    Optional<PlaybackDownload> retry(@Nonnull PlaybackDownload download, @Nonnull RetryCause cause);

    void makeActiveSDK(@Nonnull PlaybackDownload download, @Nonnull MakeActiveCause cause);

    void pauseSDK(@Nonnull PlaybackDownload download);

    void resumeSDK(@Nonnull PlaybackDownload download);

    void markAsErrored(@Nonnull PlaybackDownload download, @Nonnull MediaErrorCode errorCode,
            @Nonnull MarkAsErroredCause cause);

    void refreshLicenseIfAllowed(@Nonnull PlaybackDownload download, @Nonnull LicenseOperationCause cause)
            throws LicenseQueryException;

    void syncLicenseState(@Nonnull PlaybackDownload download, @Nonnull LicenseOperationCause cause)
            throws LicenseQueryException;

    /**
     * Takes two causes, one reported for the licence operation and one for the rights operation.
     */
    void releaseRightsAndDisableDownload(@Nonnull PlaybackDownload download,
            @Nonnull LicenseOperationCause licenseCause, @Nonnull RightsOperationCause rightsCause);

    boolean canRefreshLicenses();

    /**
     * The filter is a plain Guava predicate, so a PlaybackDownloadFilter such as acceptAll() can
     * be passed here.
     */
    @Nonnull
    ImmutableSet<PlaybackDownload> getDownloads(@Nonnull Predicate<PlaybackDownload> filter);

    /**
     * The result is an Optional, so callers must handle the absent case.
     */
    @Nonnull
    Optional<PlaybackDownload> getDownloadForAsin(@Nonnull String asin, @Nonnull Predicate<PlaybackDownload> filter);

    void addDownloadChangeListener(@Nonnull PlaybackDownloadChangeListener listener);

    /**
     * Moves the downloads to the storage location now preferred.
     */
    void updateDownloadsWithPreferredDownloadLocation();

    @Nonnull
    UserDownloadLocation getPreferredDownloadLocation();

    /**
     * @return why queued downloads are waiting (no network, storage, ...).
     */
    @Nonnull
    ImmutableSet<String> getDownloadWaitingCauses();
}
