// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** A remote participant's video. */
public class ImageStageStream extends StageStream {
    public ImageStageStream(Device device) { super(device); }
}
