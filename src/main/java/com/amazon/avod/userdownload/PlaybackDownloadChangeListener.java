/*
 * Declares a callback contract for download changes: a listener exposes a predicate and a set of
 * users that say which downloads concern it, and is told of availability, state and progress
 * changes, one download at a time or, for availability, as a set.
 */
package com.amazon.avod.userdownload;

import com.amazon.avod.identity.User;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Told of changes to the downloads of its listening users that pass its filter.
 */
public interface PlaybackDownloadChangeListener {
    @Nonnull
    Predicate<PlaybackDownload> getFilterForCallback();

    @Nonnull
    ImmutableSet<User> getListeningUsers();

    void onDownloadsAvailabilityChanged(@Nonnull ImmutableSet<PlaybackDownload> downloads);

    void onDownloadAvailabilityChanged(@Nonnull PlaybackDownload download);

    void onDownloadStateChanged(@Nonnull PlaybackDownload download);

    void onDownloadProgressChanged(@Nonnull PlaybackDownload download);
}
