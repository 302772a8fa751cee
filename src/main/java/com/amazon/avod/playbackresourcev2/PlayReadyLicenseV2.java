package com.amazon.avod.playbackresourcev2;

/**
 * The PlayReady license resource of a PRSv2 response.
 */
public class PlayReadyLicenseV2 {
}
