package com.amazon.video.sdk.download

data class DownloadFeatureConfigData (

    /**
     * Represents the minimum download progress to allow playback.
     * This value should be between 0 and 1 (inclusive).  For example, if this value is 0.1 then playback from local storage
     * can be started when 10 percent of the file has been downloaded.
     */
    override val minimumDownloadProgressForPlayback: Double
) : DownloadFeatureConfig {
    companion object {
        /**
         * With 0.0, playback from local storage may start before any of the file is downloaded.
         */
        val defaultConfig = DownloadFeatureConfigData(
            minimumDownloadProgressForPlayback = 0.0
        )
    }
}
