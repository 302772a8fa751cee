/*
 * Meets the download feature contract without downloading anything. Queries return empty lists,
 * and each call to create an operation returns a new no-op operation regardless of the arguments.
 */
package com.amazon.video.sdk.download

import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.TimedTextStreamMatcher

/**
 * Default No-op implementation of [DownloadFeature].
 */
class NoOpDownloadFeatureImpl : DownloadFeature {
    override fun getAllDownloadedContent(): List<DownloadedContent> = emptyList()

    override fun getAllDownloadOperations(): List<DownloadOperation> = emptyList()

    override fun createDownloadOperation(
        config: ContentConfig,
        downloadQuality: DownloadQuality,
        audioStreamMatchers: List<AudioStreamMatcher>?,
        timedTextStreamMatchers: List<TimedTextStreamMatcher>?
    ): DownloadOperation = NoOpDownloadOperationImpl()

    /**
     * The setter clamps values to 0–100, so assigning 150.0 stores 100.0 and assigning -5.0 stores
     * 0.0.
     */
    override var minimumDownloadProgressForPlayback = 0.0
        set(value) {
            field = value.coerceIn(0.0, 100.0)
        }

    /**
     * No-op for local playback; preference won't be applied.
     */
    override var preferredDownloadLocation: DownloadLocation = DownloadLocation.InternalStorage

    /**
     * This value is stored as assigned and nothing in this class reads it.
     */
    override var downloadLocationRootPrefix: String = ""
}
