/*
 * Maps a lower-level user download state onto the five SDK download states. A WAITING state also
 * logs the download manager's current waiting causes before being classified the same way as the
 * others.
 */
package com.amazon.video.sdk.download

import com.amazon.avod.userdownload.PlaybackDownloads
import com.amazon.avod.userdownload.UserDownloadState
import com.amazon.avod.userdownload.UserDownloadState.*
import com.amazon.avod.util.DLog
import java.util.Arrays

/**
 * Represents the state of downloaded content.
 */
enum class DownloadedContentState {
    Downloading,
    Downloaded,
    Deleting,
    Deleted,
    Error;

    companion object {
        /**
         * The state is classified by set membership. Work-needed states become Downloading,
         * complete states become Downloaded, and delete-requested or deleting become Deleting.
         * DELETED becomes Deleted, and any other state throws UnsupportedOperationException.
         */
        fun fromPlaybackDownloadState(userDownloadState: UserDownloadState) = when (userDownloadState) {
            WAITING -> {
                // The causes are read from the shared download manager only for the warning log
                // and do not affect the returned state.
                val reasons = PlaybackDownloads.getInstance().downloadManager.downloadWaitingCauses
                DLog.warnf("DownloadOperation WAITING due to cause: %s", Arrays.toString(reasons.toArray()))
                if (WORK_NEEDED_STATES.contains(userDownloadState)) Downloading
                else if (COMPLETE_STATES.contains(userDownloadState)) Downloaded
                else if (DELETE_REQUESTED == userDownloadState || DELETING == userDownloadState) Deleting
                else if (DELETED == userDownloadState) Deleted
                else throw UnsupportedOperationException()
            }

            else -> {
                // ERROR is tested before the set checks, so it maps to Error regardless of which
                // sets contain it.
                if (userDownloadState == ERROR) Error
                else if (WORK_NEEDED_STATES.contains(userDownloadState)) Downloading
                else if (COMPLETE_STATES.contains(userDownloadState)) Downloaded
                else if (DELETE_REQUESTED == userDownloadState || DELETING == userDownloadState) Deleting
                else if (DELETED == userDownloadState) Deleted
                else throw UnsupportedOperationException()
            }
        }
    }
}
