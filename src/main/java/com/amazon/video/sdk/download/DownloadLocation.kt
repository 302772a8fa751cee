package com.amazon.video.sdk.download

/** Where downloads are stored. */
enum class DownloadLocation {
    InternalStorage,
    ExternalStorage
}
