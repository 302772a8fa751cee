// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/** An image input the app draws into through its surface; what is drawn goes nowhere. */
public class SurfaceSource extends ImageDevice {
    private final Surface surface = new Surface(new SurfaceTexture(0));

    public SurfaceSource(Context context) {
        super(context, new Device.Descriptor("surface", "surface", Device.Descriptor.DeviceType.USER_IMAGE, Device.Descriptor.Position.UNKNOWN));
    }

    public Surface getInputSurface() { return surface; }
}
