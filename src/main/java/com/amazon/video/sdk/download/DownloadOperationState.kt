package com.amazon.video.sdk.download

/** The steps a [DownloadOperation] goes through. */
enum class DownloadOperationState {
    Initialized,
    Pending,
    Downloading,
    Paused,
    Completed,
    Deleting,
    Deleted,
    Error
}
