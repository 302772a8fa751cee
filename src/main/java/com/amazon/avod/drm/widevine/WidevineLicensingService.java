package com.amazon.avod.drm.widevine;

/**
 * The service that gives Widevine licenses to the DRM system.
 */
public interface WidevineLicensingService {
}
