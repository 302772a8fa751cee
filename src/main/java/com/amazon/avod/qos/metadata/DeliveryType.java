package com.amazon.avod.qos.metadata;

/**
 * How a playback's content reaches the player: streamed from the network, or from a download on
 * the device.
 */
public enum DeliveryType {
    STREAMING,
    DOWNLOAD
}
