package com.amazon.avod.xray;

/**
 * The X-ray metadata of a title that comes with its playback resources.
 */
public class XRayFragmentBase {
}
