package app.sdk.core.player.video.format

import android.media.MediaCodecInfo

/** What a video stream needs of a decoder: its type, profile and level, frame size and rate. */
class MediaFormat2(
    val mimeType: String,
    val width: Int,
    val height: Int,
    val frameRate: Double,
    val profileLevel: MediaCodecInfo.CodecProfileLevel? = null
)
