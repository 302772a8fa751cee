// Stand-in for the live player's audio output settings: the format and buffer size of a codec with the decoder's sample rate and channel count.
package app.audio.codec;

import android.media.MediaFormat;

public final class AudioOutputConfig {
    public final MediaFormat format;
    public final int bufferSize;
    public final int sampleRate;
    public final int channels;

    public AudioOutputConfig(MediaFormat format, int bufferSize, int sampleRate, int channels) {
        this.format = format;
        this.bufferSize = bufferSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
