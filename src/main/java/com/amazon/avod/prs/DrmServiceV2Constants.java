/*
 * Holds shared string key names for DRM service fields as public constants, so callers avoid
 * repeating literals.
 */
package com.amazon.avod.prs;

public class DrmServiceV2Constants {

    // Common DrmConstants
    public static final String PACKAGING_FORMAT = "packagingFormat";
    public static final String LICENSE_CHALLENGE = "licenseChallenge";
    public static final String PLAYBACK_ENVELOPE = "playbackEnvelope";
    public static final String KEY_ID = "keyId";
}
