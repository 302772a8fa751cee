package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.error.PlaybackError
import com.google.common.collect.ImmutableList

/** The audio track ids a title offers for download, or the error that kept them from being read. */
data class DownloadGetDownloadRequestResourcesWrapper(
    val audioTrackIds: ImmutableList<String>,
    val error: PlaybackError?
)
