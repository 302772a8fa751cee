package com.amazon.avod.content.smoothstream;

import com.amazon.avod.media.framework.memory.DirectBuffer;
import com.amazon.avod.media.framework.resources.ResourcePool;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A media fragment as parsed from its MP4 boxes: its samples and how long each one plays.
 */
public interface Fragment {
    int getSampleCount();

    /**
     * @return how long the sample plays, in ticks of its quality level's time scale.
     */
    long getSampleDuration(int sampleIndex);

    /**
     * @return the sample's bytes, as the fragment's data holds them.
     */
    @Nonnull
    byte[] getSampleData(int sampleIndex);

    /**
     * @return when the fragment starts, in ticks of its quality level's time scale.
     */
    long getFragmentPresentationTime();

    /**
     * @return the fragment's protection system data for PlayReady (else Widevine), or null where it has none.
     */
    @Nullable
    byte[] getPssh(boolean isPlayReady);

    /**
     * Gives the buffer holding the fragment's sample data back to the pool (none where the pool is null).
     */
    void release(@Nullable ResourcePool<DirectBuffer> pool);
}
