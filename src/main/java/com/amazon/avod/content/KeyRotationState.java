package com.amazon.avod.content;

import java.util.Arrays;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The protection system data last seen on a live session's video and audio fragments, to notice when the
 * content key rotates.
 */
@ThreadSafe
public class KeyRotationState {
    private byte[] mLastVideoPssh;
    private byte[] mLastAudioPssh;

    /**
     * Records the fragment's protection system data.
     *
     * @return true where it differs from what the last fragment of the same kind carried; the first fragment
     * and a fragment without data never count as a rotation.
     */
    public synchronized boolean checkKeyRotated(@Nullable final byte[] pssh, final boolean isVideo) {
        if (pssh == null) {
            return false;
        }
        final byte[] last = isVideo ? mLastVideoPssh : mLastAudioPssh;
        if (isVideo) {
            mLastVideoPssh = pssh;
        } else {
            mLastAudioPssh = pssh;
        }
        return last != null && !Arrays.equals(last, pssh);
    }
}
