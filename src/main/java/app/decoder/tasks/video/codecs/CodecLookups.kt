package app.decoder.tasks.video.codecs

import app.player.sdk.core.video.SyeVideoCodec

/** Names the player's codec for a decoder's MIME type. */
class CodecLookups {
    fun codecFor(mimeType: String): SyeVideoCodec = when (mimeType) {
        "video/avc" -> SyeVideoCodec.AVC
        "video/hevc" -> SyeVideoCodec.HEVC
        else -> SyeVideoCodec.Undefined
    }
}

/** How one codec's decoder capabilities are told to the player. */
interface CodecLookup {
    val codec: SyeVideoCodec
}

class AvcCodecLookup(codecLookups: CodecLookups) : CodecLookup {
    override val codec: SyeVideoCodec = codecLookups.codecFor("video/avc")
}

class HevcCodecLookup(codecLookups: CodecLookups) : CodecLookup {
    override val codec: SyeVideoCodec = codecLookups.codecFor("video/hevc")
}
