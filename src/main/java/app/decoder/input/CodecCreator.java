/*
 * Creates an audio codec for one sample as a Runnable and hands it to the decoder's codec queue.
 * run builds an output config from the stored format and buffer size plus the decoder's sample
 * rate and channel count, creates the codec, starts its worker threads and renderer, then queues
 * it.
 */
package app.decoder.input;

import app.audio.codec.AudioCodec;
import app.audio.codec.AudioOutputConfig;
import app.audio.codec.InputBufferLoop;
import app.audio.codec.OutputBufferLoop;
import app.audio.codec.OutputQueueLoop;
import app.decoder.exceptions.CodecException;

import android.media.MediaFormat;

import com.valvovik.sye.syeClient.audio.SyeAudioSample;

import kotlin.jvm.functions.Function1;

public final class CodecCreator implements Runnable {
    public final AudioDecoder decoder;
    public final MediaFormat format;
    public final int bufferSize;
    public final String codecName;
    public final SyeAudioSample audioSample;
    public final Function1 onError;

    public CodecCreator(AudioDecoder decoder, MediaFormat format, int bufferSize, String codecName, SyeAudioSample sample, Function1 function) {
        this.decoder = decoder;
        this.format = format;
        this.bufferSize = bufferSize;
        this.codecName = codecName;
        this.audioSample = sample;
        this.onError = function;
    }

    @Override
    public final void run() {
        try {
            int i = this.bufferSize;
            AudioDecoder decoder = this.decoder;
            AudioOutputConfig config = new AudioOutputConfig(this.format, i, decoder.sampleRate, decoder.channels);
            AudioCodec codec1 = this.decoder.createCodec(this.format, this.codecName, this.audioSample, config);
            // Threads and renderer start in this order: input buffers, output buffers, renderer,
            // output queue.
            codec1.startThread("InputBufferThread", new InputBufferLoop(codec1));
            codec1.startThread("OutputBufferThread", new OutputBufferLoop(codec1));
            codec1.renderer.start();
            codec1.startThread("OutputQueueThread", new OutputQueueLoop(codec1));
            // Reached only if every earlier step returned without a CodecException, so a codec
            // that failed to build or start is not queued.
            this.decoder.queue.add(codec1);
        } catch (CodecException e) {
            // The callback receives the sample's string form rather than the exception.
            Function1 function = this.onError;
            function.invoke(this.audioSample.toString());
        }
    }
}
