// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** An audio input: keeps its gain (0 to 2); no samples arrive, so its stats callback is never called. */
public class AudioDevice implements Device {
    public interface StatsCallback {
        void op(float peak, float rms);
    }

    private final Descriptor descriptor;
    private float gain = 1f;
    private StatsCallback statsCallback;

    public AudioDevice(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Descriptor getDescriptor() { return descriptor; }

    public void setGain(float gain) {
        this.gain = Math.max(0f, Math.min(2f, gain));
    }

    public float getGain() { return gain; }

    public void setStatsCallback(StatsCallback callback) {
        this.statsCallback = callback;
    }
}
