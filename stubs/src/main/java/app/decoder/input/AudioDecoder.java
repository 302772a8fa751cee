// Stand-in for the live player's audio decoder, which plays the stream's audio through platform codecs: makes and starts the platform codec by name; a codec the platform lacks fails.
package app.decoder.input;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import app.audio.codec.AudioCodec;
import app.audio.codec.AudioOutputConfig;
import app.decoder.exceptions.CodecException;

import com.valvovik.sye.syeClient.audio.SyeAudioSample;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AudioDecoder {
    public final int sampleRate;
    public final int channels;
    /** The created codecs in play order; the head is the one playing. */
    public final Queue<AudioCodec> queue = new ConcurrentLinkedQueue<>();
    public final Handler handler;

    public AudioDecoder(int sampleRate, int channels, Looper looper) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.handler = new Handler(looper);
    }

    public AudioCodec createCodec(MediaFormat format, String codecName, SyeAudioSample sample, AudioOutputConfig config) {
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createByCodecName(codecName);
            codec.configure(format, null, null, 0);
            codec.start();
            return new AudioCodec(codec);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            if (codec != null) {
                codec.release();
            }
            throw new CodecException("No audio codec " + codecName + " for " + format.getString(MediaFormat.KEY_MIME) + ": " + e.getMessage());
        }
    }
}
