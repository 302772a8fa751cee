package app.player.sdk.core.media

import app.player.sdk.core.media.format.ThumbnailCodec

/** One thumbnail image of the stream as it arrives, with the server time it shows. */
class ThumbnailSample(
    val codec: ThumbnailCodec,
    val mimeType: String,
    val serverUtcTimeMillis: Long,
    val width: Int,
    val height: Int,
    val data: ByteArray
)
