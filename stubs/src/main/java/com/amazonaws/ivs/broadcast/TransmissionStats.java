// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** The session's view of its connection. */
public class TransmissionStats {
    public enum NetworkHealth { EXCELLENT, HIGH, MEDIUM, LOW }

    public final NetworkHealth networkHealth;

    public TransmissionStats(NetworkHealth networkHealth) {
        this.networkHealth = networkHealth;
    }
}
