package app.decoder.state

import android.media.MediaCodec

/**
 * Runs on the decode thread for each rendered-frame callback and forwards its timing to the render
 * thread.
 */
internal class OutputBufferTask(
    val decoder: DecoderSession,
    val codec: MediaCodec,
    val presentationTimeUs: Long,
    val renderTimeNs: Long,
) : Runnable {
    override fun run() {
        // Callbacks can still arrive after the decoder has left EXECUTING. They are ignored.
        if (decoder.state != DecoderSession.State.EXECUTING) {
            decoder.logger.debug(
                decoder.tag,
                "Received available output buffer in state: ${decoder.state.name}"
            )
            return
        }

        // Check if this frame output buffer is from the active or an obsolete codec
        if (codec != decoder.codec) {
            decoder.logger.debug(decoder.tag, "Received available output buffer from old decoder")
            return
        }

        // Hand the frame over to the render thread
        val renderer = decoder.scheduler
        // The timing is posted only while the scheduler runs. Otherwise it is discarded.
        if (renderer.isRunning) {
            renderer.postTo(renderer.renderThread, PresentationTimeTask(renderer, presentationTimeUs, renderTimeNs))
        }
    }
}
