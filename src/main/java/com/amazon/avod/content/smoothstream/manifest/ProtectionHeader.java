package com.amazon.avod.content.smoothstream.manifest;

/**
 * The DRM protection header of an encrypted manifest.
 */
public interface ProtectionHeader {
}
