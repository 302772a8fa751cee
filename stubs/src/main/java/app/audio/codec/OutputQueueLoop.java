// Stand-in for the live player's loop that hands a codec's decoded audio to its renderer: nothing is decoded here, so it ends at once.
package app.audio.codec;

public final class OutputQueueLoop implements Runnable {
    public final AudioCodec codec;

    public OutputQueueLoop(AudioCodec codec) {
        this.codec = codec;
    }

    @Override
    public void run() {
    }
}
