/*
 * Gates fragment downloads so that audio and video presentation times never run apart by the
 * configured limit or more. Each downloaded fragment advances a per-type high-water mark, and
 * shouldDownload compares a candidate against the other type's mark. A seek clears both marks, so
 * either type may download until the other reports again. One lock guards every read and write of
 * the two marks.
 */
package com.amazon.avod.content.dash.quality.downloading.downloadsynchronizer

import com.amazon.avod.content.smoothstream.SmoothStreamingURI
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.util.DLog

class BidirectionalAudioVideoSynchronizer(maxSeconds: Long) : DownloadSynchronizer {
    /**
     * Holds INVALID_TIME until a non-init video fragment is downloaded after construction or after
     * the latest seek.
     */
    private var latestVideoPresentationTimeInNanos: Long = INVALID_TIME
    private var latestAudioPresentationTimeInNanos: Long = INVALID_TIME
    private val maxAudioVideoDeltaNanos: Long
    private val lock = Any()

    init {
        // The limit is kept in nanoseconds to match fragment times, so maxSeconds of 10 gives
        // 10,000,000,000.
        maxAudioVideoDeltaNanos = TimeSpan.fromSeconds(maxSeconds).totalNanoSeconds
    }

    override fun onSeeked(seekPositionInNanos: Long) {
        // Any seek resets the tracked presentation times.
        synchronized(lock) {
            latestAudioPresentationTimeInNanos = INVALID_TIME
            latestVideoPresentationTimeInNanos = INVALID_TIME
        }
    }

    override fun onFragmentDownloaded(downloadedURI: SmoothStreamingURI?) {
        synchronized(lock) {
            if (downloadedURI == null) return
            val newPresentationTimeInNanos = downloadedURI.presentationTimeInNanos
            // Marks only move forward, so a late or repeated fragment never lowers one. Because
            // INVALID_TIME is -1, any non-negative time replaces it.
            if (downloadedURI.isVideo && !downloadedURI.isInitFragment && newPresentationTimeInNanos > latestVideoPresentationTimeInNanos) {
                latestVideoPresentationTimeInNanos = newPresentationTimeInNanos
            } else if (downloadedURI.isAudio && newPresentationTimeInNanos > latestAudioPresentationTimeInNanos) {
                latestAudioPresentationTimeInNanos = newPresentationTimeInNanos
            }
            (DLog.devf(
                    "onFragmentDownloaded AV delta " + (latestVideoPresentationTimeInNanos - latestAudioPresentationTimeInNanos) / 1E9
            ))
        }
    }

    override fun shouldDownload(uri: SmoothStreamingURI?): Boolean {
        // This implementation will try to maintain the invariant where the presentation time of one
        // media type does not run ahead of the other by maxAudioVideoDeltaNanos or more.
        synchronized(lock) {
            if (uri == null || (!uri.isVideo && !uri.isAudio) || uri.isInitFragment) {
                // Do not trap content when we either cannot make a decision or try to keep the
                // invariant while the init fragments are being downloaded.
                return true
            }
            val newPresentationTimeInNanos = uri.presentationTimeInNanos
            if (uri.isVideo) {
                return shouldDownloadInner(latestAudioPresentationTimeInNanos, newPresentationTimeInNanos)
            } else if (uri.isAudio) {
                return shouldDownloadInner(latestVideoPresentationTimeInNanos, newPresentationTimeInNanos)
            } else {
                return true
            }
        }
    }

    private fun shouldDownloadInner(otherMediaTypeLatestPresentationTimeInNanos: Long, potentialPresentationTimeInNanos: Long): Boolean {
        // When the other type has no known time, the delta is 0. Example with a 10 s limit and
        // latest audio at 20 s: video at 29 s gives a delta of 9 s and downloads, while video at
        // 30 s gives 10 s and waits. A candidate behind the other type gives a negative delta and
        // passes.
        val delta = if (otherMediaTypeLatestPresentationTimeInNanos != INVALID_TIME) potentialPresentationTimeInNanos - otherMediaTypeLatestPresentationTimeInNanos else 0L
        (DLog.devf("AV delta " +
                delta / 1E9 +
                " shouldDownload " + (otherMediaTypeLatestPresentationTimeInNanos == -1L || delta < maxAudioVideoDeltaNanos)
        ))
        return otherMediaTypeLatestPresentationTimeInNanos == INVALID_TIME ||
                delta < maxAudioVideoDeltaNanos
    }

    companion object {
        /**
         * Marks a media type that has had no downloaded fragment since construction or the last
         * seek.
         */
        const val INVALID_TIME = -1L
    }
}
