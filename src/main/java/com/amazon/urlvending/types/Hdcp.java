package com.amazon.urlvending.types;

/**
 * HDCP levels of a device. No value is named by the app, so none parses.
 */
public enum Hdcp {
}
