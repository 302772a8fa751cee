package com.amazon.avod.media.framework.platform;

/**
 * The device's storage as the media framework's content stores and renderer schemes see it.
 */
public interface FileSystem {
}
