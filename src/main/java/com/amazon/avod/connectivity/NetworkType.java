package com.amazon.avod.connectivity;

/**
 * The kind of network the device is on.
 */
public enum NetworkType {
    NO_CONNECTION,
    WIFI,
    WAN
}
