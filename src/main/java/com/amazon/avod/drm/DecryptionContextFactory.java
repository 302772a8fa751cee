package com.amazon.avod.drm;

/**
 * Makes the decryption contexts that the playback states decrypt content with; the playback state
 * machine hands it to its states.
 */
public class DecryptionContextFactory {
}
