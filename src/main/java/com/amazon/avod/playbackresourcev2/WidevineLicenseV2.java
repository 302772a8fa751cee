package com.amazon.avod.playbackresourcev2;

/**
 * The Widevine license resource of a PRSv2 response.
 */
public class WidevineLicenseV2 {
}
