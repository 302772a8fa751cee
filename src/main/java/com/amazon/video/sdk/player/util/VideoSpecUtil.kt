/*
 * Builds the VideoSpecification and VideoOptions used to play a title described by a
 * ContentConfig. createVideoSpec fills a builder from the content, the shared audio format
 * provider, the network-dependent media quality and a computed start time. When playback resources
 * are given, it then replaces the duration and adds sye URLs and a VCID if present.
 */
package com.amazon.video.sdk.player.util

import com.amazon.avod.connectivity.NetworkConnectionManager
import com.amazon.avod.content.urlvending.EPrivacyConsentData
import com.amazon.avod.media.MediaQuality
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.audioformat.AudioFormatProvider
import com.amazon.avod.media.playback.VideoOptions
import com.amazon.avod.media.playback.VideoSpecification
import com.amazon.avod.playbackclient.config.PlaybackConfig
import com.amazon.avod.playbackresource.PlaybackResources
import com.amazon.avod.settings.StreamingConnectionSetting
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.toPlayersContentType
import com.google.common.collect.ImmutableList

open class VideoSpecUtil {

    companion object {
        /**
         * Fetched once in the companion object and shared by all instances.
         */
        private val audioFormatProvider :AudioFormatProvider = AudioFormatProvider.getInstance()
    }

    /**
     * The duration argument only survives when playbackResources is null; otherwise it is replaced
     * by the first content URL's duration.
     */
    internal open fun createVideoSpec(
        content: ContentConfig,
        duration: TimeSpan? = null,
        preferredAudioTrackIds: ImmutableList<String>,
        primaryAudioTrackId: String? = null,
        playbackResources: PlaybackResources? = null,
        ePrivacyConsent: EPrivacyConsentData
    ): VideoSpecification {

        // preferredAudioTrackIds is set as both the preferred and the audio track ids.
        val builder = VideoSpecification.newBuilder()
            .setAudioFormat(audioFormatProvider.determineAudioFormat())
            .setContentType(toPlayersContentType(content.videoType))
            .setMediaQuality(getMediaQuality())
            .setMimeType("video/aiv-asin")
            .setStartTime(getStartTime(content))
            .setTitleId(content.titleId)
            .setDuration(duration)
            .setPreferredAudioTrackIds(preferredAudioTrackIds)
            .setPlaybackToken(content.playbackToken)
            .setPlaybackEnvelope(content.playbackEnvelope)
            .setAudioTrackIds(preferredAudioTrackIds)
            .setPrimaryAudioTrackId(primaryAudioTrackId)
            .setDoNotUseStoredAssets(content.doNotUseStoredAssets)
            .setShowAds(content.showAds)
            .setEPrivacyConsent(ePrivacyConsent)

        // Requires audioVideoUrls to be present with at least one content URL, since get() and
        // index 0 are applied unchecked.
        if (playbackResources != null) {
            // Duration is taken from the first content URL
            builder.setDuration(
                TimeSpan.fromMilliseconds(
                    playbackResources.audioVideoUrls.get()
                        .contentUrls[0].durationMillis))
            val syeUrls = playbackResources.syeUrls
            if (syeUrls.isPresent()) {
                builder.setSyeUrls(syeUrls.get())
            }
            // The VCID is set only when both the title rendition and its content id are present;
            // each orNull turns absence into null.
            val vcid = playbackResources.responseTitleRendition.orNull()?.contentId?.orNull()
            if (vcid != null) {
                builder.setVCID(vcid)
            }
        }

        return builder.build()
    }

    /**
     * Creates the [VideoOptions] carrying the content's session context
     */
    internal open fun createVideoOptions(content: ContentConfig): VideoOptions =
        VideoOptions.newBuilder()
            .setSessionContext(content.sessionContext)
            .build()

    /**
     * Uses the configured streaming setting for the current network type, or BEST when none is
     * configured.
     */
    private fun getMediaQuality(): MediaQuality {
        val streamingConnectionSetting = PlaybackConfig.getInstance().getStreamingQualityForNetwork(
            NetworkConnectionManager.getInstance().networkType).or(StreamingConnectionSetting.BEST)
        return streamingConnectionSetting.mediaQuality
    }

    /**
     * Cases are checked in order: live content with no position starts at TimeSpan.MAX_VALUE; a
     * position of 0 or more is used as milliseconds, e.g. 5000 gives 5 s; a negative position, or
     * no position on non-live content, gives 0.
     */
    private fun getStartTime(contentConfig: ContentConfig): TimeSpan = when {
        contentConfig.videoType.isLive && contentConfig.getPosition() == null -> TimeSpan.MAX_VALUE
        contentConfig.getPosition() != null && contentConfig.getPosition()!! >= 0 ->
            TimeSpan.fromMilliseconds(contentConfig.getPosition()!!)
        else -> TimeSpan.fromMilliseconds(0)
    }
}
