// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** A participant's audio or video stream on a stage, from the device that makes it. */
public abstract class StageStream {
    private final Device device;
    boolean muted;

    protected StageStream(Device device) {
        this.device = device;
    }

    public Device getDevice() { return device; }

    public boolean getMuted() { return muted; }
}
