// Stand-in for the live player's audio codec, which decodes and plays one audio stream: it runs its loops and keeps its state, nothing is decoded.
package app.audio.codec;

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

    public final Renderer renderer = new Renderer();
    public volatile boolean started;
    public volatile boolean released;

    public void startThread(String name, Runnable loop) {
        new Thread(loop, name).start();
    }

    public void start() {
        started = true;
    }

    public void release() {
        released = true;
        started = false;
    }
}
