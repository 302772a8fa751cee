package com.amazon.urlvending.types;

/**
 * Network protocols of a device. No value is named by the app, so none parses.
 */
public enum ProtocolType {
}
