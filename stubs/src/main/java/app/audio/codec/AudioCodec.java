// Stand-in for the live player's audio codec, which decodes and plays one audio stream: holds the started platform codec, runs its loops and keeps its state.
package app.audio.codec;

import android.media.MediaCodec;

public class AudioCodec {
    /** Told when the codec has played its stream to the end. */
    public interface Listener {
        void onFinished();
    }

    /** Plays the decoded audio. */
    public static final class Renderer {
        public volatile boolean started;

        public void start() {
            started = true;
        }
    }

    private final MediaCodec codec;
    public final Renderer renderer = new Renderer();
    public volatile boolean started;
    public volatile boolean released;

    public AudioCodec(MediaCodec codec) {
        this.codec = codec;
    }

    public void startThread(String name, Runnable loop) {
        new Thread(loop, name).start();
    }

    public void start() {
        started = true;
    }

    public void release() {
        released = true;
        started = false;
        codec.release();
    }
}
