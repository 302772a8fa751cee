package com.amazon.avod.userdownload;

import com.google.common.collect.ImmutableSet;

/**
 * Where a download stands, from queueing through downloading to deletion.
 */
public enum UserDownloadState {
    QUEUEING,
    QUEUED,
    WAITING,
    DOWNLOADING,
    PAUSED,
    DOWNLOADED,
    ERROR,
    DELETE_REQUESTED,
    DELETING,
    DELETED;

    /**
     * States in which the download still has content to fetch.
     */
    public static final ImmutableSet<UserDownloadState> WORK_NEEDED_STATES =
            ImmutableSet.of(QUEUEING, QUEUED, WAITING, DOWNLOADING, PAUSED);

    /**
     * States in which all of the content is on the device.
     */
    public static final ImmutableSet<UserDownloadState> COMPLETE_STATES = ImmutableSet.of(DOWNLOADED);
}
