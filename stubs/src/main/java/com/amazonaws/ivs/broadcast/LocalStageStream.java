// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** A stream this device publishes to a stage; muting keeps the device attached. */
public abstract class LocalStageStream extends StageStream {
    protected LocalStageStream(Device device) { super(device); }

    public void setMuted(boolean muted) { this.muted = muted; }
}
