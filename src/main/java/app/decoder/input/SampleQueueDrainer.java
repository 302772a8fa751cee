/*
 * Listens for an audio codec finishing and advances the decoder's codec queue on the decoder's
 * handler. The head codec is removed and released. The new head is started but left in the queue,
 * so it stays the head that the next finish event removes.
 */
package app.decoder.input;

import app.audio.codec.AudioCodec;
import app.decoder.exceptions.CodecException;

import com.valvovik.sye.syeClient.audio.SyeAudioSample;

import kotlin.jvm.functions.Function1;

public final class SampleQueueDrainer implements AudioCodec.Listener {
    public final AudioDecoder decoder;
    public final Function1 onError;
    public final SyeAudioSample audioSample;

    public SampleQueueDrainer(AudioDecoder decoder, Function1 function, SyeAudioSample sample) {
        this.decoder = decoder;
        this.onError = function;
        this.audioSample = sample;
    }

    @Override
    public void onFinished() {
        this.decoder.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Release the finished codec and start the next queued one
                try {
                    AudioCodec current = SampleQueueDrainer.this.decoder.queue.poll();
                    // poll returns null on an empty queue, so nothing is released and peek below
                    // finds nothing either.
                    if (current != null) {
                        current.release();
                    }
                    AudioCodec next = SampleQueueDrainer.this.decoder.queue.peek();
                    if (next != null) {
                        next.start();
                    }
                } catch (CodecException e) {
                    SampleQueueDrainer drainer1 = SampleQueueDrainer.this;
                    drainer1.onError.invoke(drainer1.audioSample.toString());
                }
            }
        });
    }
}
