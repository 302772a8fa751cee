package app.decoder.tasks.video

import android.media.MediaCodecInfo
import app.decoder.tasks.video.codecs.CodecLookup
import com.valvovik.sye.syeClient.video.SyeVideoCodecSupport

/** Sums up a codec's decoder capabilities for the player. */
class VideoCodecSupports private constructor() {

    /** The highest level the decoders list, and its profile; none listed gives 0 and 0. */
    fun create(
        mimeType: String,
        profileLevels: List<MediaCodecInfo.CodecProfileLevel>,
        lookup: CodecLookup
    ): SyeVideoCodecSupport {
        val best = profileLevels.maxByOrNull { it.level }
        return SyeVideoCodecSupport(lookup.codec, best?.profile ?: 0, best?.level ?: 0)
    }

    companion object {
        val instance = VideoCodecSupports()
    }
}
