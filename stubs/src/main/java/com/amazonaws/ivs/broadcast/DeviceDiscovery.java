// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** The devices this phone offers a stage: one front and one back camera and one microphone. */
public class DeviceDiscovery {
    private final List<Device> devices = new ArrayList<>();

    public DeviceDiscovery(Context context) {
        devices.add(new ImageDevice(context, Presets.Devices.FRONT_CAMERA(context).get(0)));
        devices.add(new ImageDevice(context, Presets.Devices.BACK_CAMERA(context).get(0)));
        devices.add(new AudioDevice(Presets.Devices.MICROPHONE(context).get(0)));
    }

    public List<Device> listLocalDevices() { return new ArrayList<>(devices); }

    public void release() { devices.clear(); }
}
