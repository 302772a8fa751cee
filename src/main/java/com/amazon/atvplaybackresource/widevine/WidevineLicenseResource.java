package com.amazon.atvplaybackresource.widevine;

/**
 * The Widevine license resource of a playback resources response.
 */
public class WidevineLicenseResource {
}
