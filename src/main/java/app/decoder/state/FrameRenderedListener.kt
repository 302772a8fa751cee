/*
 * Forwards each codec rendered-frame callback to the decoder session's handler thread as an
 * OutputBufferTask.
 */
package app.decoder.state

import android.media.MediaCodec

internal class FrameRenderedListener(private val decoder: DecoderSession) :
    MediaCodec.OnFrameRenderedListener {
    override fun onFrameRendered(codec: MediaCodec, presentationTimeUs: Long, renderTimeNs: Long) {
        decoder.postTo(decoder.handlerThread, OutputBufferTask(decoder, codec, presentationTimeUs, renderTimeNs))
    }
}
