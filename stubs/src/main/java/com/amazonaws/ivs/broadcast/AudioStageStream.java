// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** A remote participant's audio; no samples arrive, so its stats callback is never called. */
public class AudioStageStream extends StageStream {
    public interface StatsCallback {
        void op(float peak, float rms);
    }

    private StatsCallback statsCallback;

    public AudioStageStream(Device device) { super(device); }

    public void setStatsCallback(StatsCallback callback) { this.statsCallback = callback; }
}
