package com.amazon.video.sdk.download

import com.amazon.video.sdk.Feature
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.TimedTextStreamMatcher

/**
 * The API entry point for managing downloads.
 */
interface DownloadFeature : Feature {

    /**
     * Creates an object which can be used to control and monitor the given download request.
     *
     * @param config -- the ContentConfig object describing which TCID to be downloaded,
     *                  along with the playback token representing the caller's entitlement.
     * @param downloadQuality -- the target quality of the download.
     *
     * @return DownloadOperation representing the download request.
     *
     */
    fun createDownloadOperation(
        config: ContentConfig,
        downloadQuality: DownloadQuality,
        audioStreamMatchers: List<AudioStreamMatcher>? = null,
        timedTextStreamMatchers: List<TimedTextStreamMatcher>? = null
    ): DownloadOperation

    /**
     * A getter for all the download operations
     */
    fun getAllDownloadOperations(): List<DownloadOperation>

    /**
     * The root prefix for download locations
     */
    var downloadLocationRootPrefix: String

    /**
     * The preferred location for downloads
     */
    var preferredDownloadLocation: DownloadLocation

    /**
     * A getter for the minimum download progress before allowing playback.
     *
     * @return Download progress from [0 to 1]
     */
    var minimumDownloadProgressForPlayback: Double

    /**
     * A getter for all downloaded content
     */
    fun getAllDownloadedContent(): List<DownloadedContent>

}
