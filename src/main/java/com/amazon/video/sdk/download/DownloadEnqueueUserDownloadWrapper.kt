package com.amazon.video.sdk.download

import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.video.sdk.player.error.PlaybackError

/** The download that was queued, or the error that kept it from being queued. */
data class DownloadEnqueueUserDownloadWrapper(
    val download: PlaybackDownload?,
    val error: PlaybackError?
)
