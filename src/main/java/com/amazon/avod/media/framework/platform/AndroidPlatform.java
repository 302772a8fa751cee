package com.amazon.avod.media.framework.platform;

import javax.inject.Inject;

/**
 * The {@link FileSystem} of an Android device.
 */
public class AndroidPlatform implements FileSystem {
    @Inject
    public AndroidPlatform() {
    }
}
