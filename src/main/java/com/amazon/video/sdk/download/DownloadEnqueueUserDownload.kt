/*
 * Queues a user download for a title and returns a wrapper holding either the queued download or a
 * playback error, with null in the other slot on every return path. Audio track ids come from the
 * caller's audio stream matchers. When that gives no ids, they come from the PRS download
 * resources instead, and an error from that lookup ends the call early. The request is then built
 * from singleton download and ads configuration, the mapped media quality, the detected audio
 * format and the caller's token and JSON-serialized matchers. Finally it is queued through the
 * PlaybackDownloads singleton's manager, and the two request exceptions are turned into a service
 * error.
 */
package com.amazon.video.sdk.download

import android.content.Context
import com.amazon.avod.media.ads.internal.config.AdsConfig
import com.amazon.avod.media.audioformat.AudioFormatProvider
import com.amazon.avod.media.error.ServiceErrorCode
import com.amazon.avod.userdownload.GeneralDownloadConfig
import com.amazon.avod.userdownload.PlaybackDownload
import com.amazon.avod.userdownload.PlaybackDownloadRequest
import com.amazon.avod.userdownload.PlaybackDownloads
import com.amazon.avod.userdownload.internal.PlaybackDownloadManager
import com.amazon.avod.userdownload.reporting.QueueCause
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.error.PlaybackErrorImpl
import com.amazon.video.sdk.stream.AudioStreamMatcher
import com.amazon.video.sdk.stream.TimedTextStreamMatcher
import com.amazon.video.sdk.stream.util.MultiTrackAudioUtils
import com.google.common.base.Optional
import com.google.common.collect.ImmutableList

internal class DownloadEnqueueUserDownload {
    companion object {
        /**
         * Held in the companion object, so one instance is shared by every call.
         */
        private val mtaUtils = MultiTrackAudioUtils()

        fun enqueueDownloadOrError(
            config: ContentConfig,
            downloadQuality: DownloadQuality,
            context: Context,
            audioStreamMatchers: List<AudioStreamMatcher>?,
            timedTextStreamMatchers: List<TimedTextStreamMatcher>?,
            downloadManager: PlaybackDownloadManager
        ): DownloadEnqueueUserDownloadWrapper {
            DLog.logf("DWNLD_SDK DownloadEnqueueUserDownload enqueueDownloadOrError %s %s %s %s", config,
                downloadQuality, audioStreamMatchers, timedTextStreamMatchers)

            // Starts empty so that a null matcher list and matchers that yield no track ids both
            // lead into the PRS fallback below.
            var audioTracks: ImmutableList<String> = ImmutableList.of()
            if (audioStreamMatchers != null) {
                audioTracks = mtaUtils.generateAudioTrackIdsFromStreamMatchers(audioStreamMatchers)
            }

            // fall back to PRS if audio tracks not provided
            if (audioTracks.isEmpty()) {
                DLog.warnf("DWNLD_SDK DownloadEnqueueUserDownload: falling back to PRS for audio track list")
                val downloadPrsResourcesWrapper =
                    DownloadGetDownloadRequestResources.getDownloadPRSResources(config, context)
                // On a PRS error the method returns at once, so no request is built or queued.
                if (downloadPrsResourcesWrapper.error != null) {
                    return DownloadEnqueueUserDownloadWrapper(
                        null,
                        downloadPrsResourcesWrapper.error
                    )
                }
                audioTracks = downloadPrsResourcesWrapper.audioTrackIds
            }

            val userDownloadToEnqueue: PlaybackDownload

            try {
                val audioFormat = AudioFormatProvider.getInstance().determineAudioFormat()
                val mediaQuality = DownloadQuality.downloadQualityToMediaQuality(downloadQuality)

                val playbackDownloadRequestBuilder = PlaybackDownloadRequest.newBuilder(
                    PlaybackDownloads.getInstance().locationConfig,
                    GeneralDownloadConfig.getInstance(),
                    AdsConfig.getInstance().shouldEnableFragmentDownloaderForSSAIDownloads()
                )

                playbackDownloadRequestBuilder.setTitleId(config.titleId)

                // Optional.fromNullable lets a null JSON result for either matcher list become an
                // absent value instead of failing the builder.
                playbackDownloadRequestBuilder.setSessionContext(config.sessionContext)
                    .setMediaQuality(mediaQuality)
                    .setAudioTrackIds(audioTracks)
                    .setAudioFormat(audioFormat)
                    .setPlayerSDKPlaybackToken(Optional.of(config.playbackToken))
                    .setPlayerSDKAudioStreamMatchers(
                        Optional.fromNullable(
                            AudioStreamMatcher.toJSON(
                            audioStreamMatchers))
                    )
                    .setPlayerSDKTimedTextStreamMatchers(
                        Optional.fromNullable(
                            TimedTextStreamMatcher.toJSON(
                            timedTextStreamMatchers))
                    )

                // The storage location is read from the passed-in manager, while queueing at the
                // next line goes through the PlaybackDownloads singleton's own manager.
                playbackDownloadRequestBuilder.setStorageLocation(downloadManager.preferredDownloadLocation)
                // Only the invalid-request and duplicate-request exceptions are caught below; any
                // other exception thrown while building or queueing propagates to the caller.
                userDownloadToEnqueue = PlaybackDownloads.getInstance().downloadManager.queue(playbackDownloadRequestBuilder.build(), QueueCause.SDK_QUEUE)

                return DownloadEnqueueUserDownloadWrapper(userDownloadToEnqueue, null)

            } catch (e: PlaybackDownloadRequest.IllegalPlaybackDownloadRequestException) {
                // Both caught cases produce the same SERVICE_ERROR, so callers cannot tell an
                // invalid request from a duplicate by the returned error alone; only the log
                // message differs.
                DLog.errorf("DWNLD_SDK DownloadEnqueueUserDownload: IllegalUserDownloadRequestException attempting to enqueue new download %s", e.message)
                return DownloadEnqueueUserDownloadWrapper(null,
                    PlaybackErrorImpl(ServiceErrorCode.SERVICE_ERROR, context)
                )
            } catch (e: PlaybackDownloadRequest.DuplicatePlaybackDownloadRequestException) {
                DLog.errorf("DWNLD_SDK DownloadEnqueueUserDownload: DuplicateUserDownloadRequestException attempting to enqueue new download %s", e.message)
                return DownloadEnqueueUserDownloadWrapper(null,
                    PlaybackErrorImpl(ServiceErrorCode.SERVICE_ERROR, context)
                )
            }
        }
    }
}
