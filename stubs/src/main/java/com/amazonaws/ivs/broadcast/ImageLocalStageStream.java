// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** This device's camera (or image source) published to a stage. */
public class ImageLocalStageStream extends LocalStageStream {
    public ImageLocalStageStream(Device device) { super(device); }
}
