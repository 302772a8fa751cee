// Stand-in for the live player's loop that feeds a codec's input buffers: nothing is decoded here, so it ends at once.
package app.audio.codec;

public final class InputBufferLoop implements Runnable {
    public final AudioCodec codec;

    public InputBufferLoop(AudioCodec codec) {
        this.codec = codec;
    }

    @Override
    public void run() {
    }
}
