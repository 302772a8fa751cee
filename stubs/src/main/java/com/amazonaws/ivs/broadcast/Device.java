// Stand-in for the broadcast SDK (com.amazonaws:ivs-broadcast, not served; a device's camera, microphone, encoder and a native engine): nothing is captured, encoded or sent.
package com.amazonaws.ivs.broadcast;

/** A capture device attached to a session, described by its descriptor. */
public interface Device {
    Descriptor getDescriptor();

    final class Descriptor {
        public enum DeviceType { UNKNOWN, CAMERA, SCREEN, SYSTEM_AUDIO, USER_IMAGE, USER_AUDIO, MICROPHONE }
        public enum Position { UNKNOWN, FRONT, BACK, LEFT, RIGHT, USB }

        public final String deviceId;
        public final String friendlyName;
        public final DeviceType type;
        public final Position position;

        public Descriptor(String deviceId, String friendlyName, DeviceType type, Position position) {
            this.deviceId = deviceId;
            this.friendlyName = friendlyName;
            this.type = type;
            this.position = position;
        }
    }
}
