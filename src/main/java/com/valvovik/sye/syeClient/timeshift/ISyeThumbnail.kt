package com.valvovik.sye.syeClient.timeshift

import android.graphics.Bitmap
import app.player.sdk.core.media.format.ThumbnailCodec

/** A preview image of the stream at a server time. */
interface ISyeThumbnail {
    val codec: ThumbnailCodec
    val mimeType: String
    val serverUtcTimeMillis: Long
    val width: Int
    val height: Int
    val data: ByteArray

    /** @return the decoded image, or null if it can't be decoded */
    fun getBitmap(): Bitmap?
}
