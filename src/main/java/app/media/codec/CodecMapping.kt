/*
 * Converts the player SDK's video codec, audio codec and audio profile enums one-to-one into their
 * Sye client counterparts, and finds the most recent IDR frame in a list of video samples before a
 * given time.
 */
package app.media.codec

import com.valvovik.sye.syeClient.audio.SyeAudioCodec
import com.valvovik.sye.syeClient.audio.SyeAudioCodecProfile
import com.valvovik.sye.syeClient.generated.enums.AudioCodecProfile
import com.valvovik.sye.syeClient.video.SyeVideoSample
import app.player.sdk.core.media.format.AudioCodecType
import app.player.sdk.core.media.format.VideoCodecType
import app.player.sdk.core.video.SyeVideoCodec

internal fun VideoCodecType.toSyeVideoCodec(): SyeVideoCodec =
        when (this) {
            VideoCodecType.AVC -> SyeVideoCodec.AVC
            VideoCodecType.HEVC -> SyeVideoCodec.HEVC
            VideoCodecType.Undefined -> SyeVideoCodec.Undefined
        }

internal fun AudioCodecType.toSyeAudioCodec(): SyeAudioCodec =
        when (this) {
            AudioCodecType.AAC -> SyeAudioCodec.AAC
            AudioCodecType.EC3 -> SyeAudioCodec.EC3
            AudioCodecType.Undefined -> SyeAudioCodec.Undefined
        }

internal fun AudioCodecProfile.toSyeAudioCodecProfile(): SyeAudioCodecProfile =
        when (this) {
            AudioCodecProfile.AAC_LC -> SyeAudioCodecProfile.AAC_LC
            AudioCodecProfile.EC3 -> SyeAudioCodecProfile.EC3
            AudioCodecProfile.EC3_Atmos -> SyeAudioCodecProfile.EC3_Atmos
            AudioCodecProfile.Undefined -> SyeAudioCodecProfile.Undefined
        }

/**
 * Walks from the end of the list toward the start and returns the highest index whose sample is an
 * IDR frame with a local time strictly below timeMicros. It returns null for an empty list or when
 * no sample qualifies; a sample exactly at timeMicros is skipped.
 */
internal fun List<SyeVideoSample>.getIndexOfLastIDRFrameBeforeTime(timeMicros: Long): Int? {
    val iter = this.listIterator(this.size)
    while (iter.hasPrevious()) {
        val sample = iter.previous()
        if (sample.localTimeMicros < timeMicros && sample.isIDRFrame) {
            // previous() has already moved the cursor back past the matching sample, so
            // nextIndex() is that sample's index. For a list of size 5 matching at element 3, this
            // returns 3.
            return iter.nextIndex()
        }
    }

    return null
}
