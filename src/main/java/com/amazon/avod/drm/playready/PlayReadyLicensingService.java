package com.amazon.avod.drm.playready;

/**
 * The service that gives PlayReady licenses to the DRM system and the license cleaner.
 */
public interface PlayReadyLicensingService {
}
