// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import android.content.Context;

/** An image input (a camera or a surface); its preview is an empty view. */
public class ImageDevice implements Device {
    private final Descriptor descriptor;
    private final Context context;

    public ImageDevice(Context context, Descriptor descriptor) {
        this.context = context;
        this.descriptor = descriptor;
    }

    @Override
    public Descriptor getDescriptor() { return descriptor; }

    public ImagePreviewView getPreviewView(BroadcastConfiguration.AspectMode mode) throws BroadcastException {
        return new ImagePreviewView(context);
    }
}
