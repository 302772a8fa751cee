// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** This device's microphone published to a stage. */
public class AudioLocalStageStream extends LocalStageStream {
    public AudioLocalStageStream(Device device) { super(device); }
}
