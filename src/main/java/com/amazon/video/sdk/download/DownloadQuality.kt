package com.amazon.video.sdk.download

import com.amazon.avod.media.MediaQuality

/** Quality a title is downloaded in; one for each quality the media layer knows. */
enum class DownloadQuality {
    LOWEST,
    LOW,
    MEDIUM,
    HIGH,
    HIGHEST;

    companion object {
        fun downloadQualityToMediaQuality(downloadQuality: DownloadQuality): MediaQuality =
            MediaQuality.valueOf(downloadQuality.name)

        fun mediaQualityToDownloadQuality(mediaQuality: MediaQuality): DownloadQuality =
            valueOf(mediaQuality.name)
    }
}
