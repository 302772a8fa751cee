package com.amazon.video.sdk.download

/** Settings of the download feature. */
interface DownloadFeatureConfig {
    val minimumDownloadProgressForPlayback: Double

    /** Downloads unused: nothing needs to be downloaded before playback. */
    object NoDownloadFeature : DownloadFeatureConfig {
        override val minimumDownloadProgressForPlayback: Double = 0.0
    }
}
