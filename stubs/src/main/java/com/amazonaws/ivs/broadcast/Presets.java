// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import java.util.Collections;
import java.util.List;

/** The device presets: one front camera, one back camera and one microphone. */
public final class Presets {
    private Presets() {}

    public static final class Devices {
        private Devices() {}

        public static List<Device.Descriptor> FRONT_CAMERA(Context context) {
            return Collections.singletonList(new Device.Descriptor("camera_front", "Front camera", Device.Descriptor.DeviceType.CAMERA, Device.Descriptor.Position.FRONT));
        }

        public static List<Device.Descriptor> BACK_CAMERA(Context context) {
            return Collections.singletonList(new Device.Descriptor("camera_back", "Back camera", Device.Descriptor.DeviceType.CAMERA, Device.Descriptor.Position.BACK));
        }

        public static List<Device.Descriptor> MICROPHONE(Context context) {
            return Collections.singletonList(new Device.Descriptor("microphone", "Microphone", Device.Descriptor.DeviceType.MICROPHONE, Device.Descriptor.Position.UNKNOWN));
        }
    }
}
