// Stand-in for the live player's loop that takes a codec's decoded buffers: nothing is decoded here, so it ends at once.
package app.audio.codec;

public final class OutputBufferLoop implements Runnable {
    public final AudioCodec codec;

    public OutputBufferLoop(AudioCodec codec) {
        this.codec = codec;
    }

    @Override
    public void run() {
    }
}
