/*
 * A fixed sample table plus a releasable view of the sample bytes. Durations and sizes come from
 * Mp4FragmentParser's trun reading, and getSampleData walks the sizes to find each sample in the
 * shared mdat view. getSampleData and release synchronize on the fragment, so a sample copy never
 * sees the view vanish partway through. After release, only the data getter fails.
 */
package com.amazon.avod.content.smoothstream;

import com.amazon.avod.media.framework.memory.DirectBuffer;
import com.amazon.avod.media.framework.resources.ResourcePool;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A fragment as {@link Mp4FragmentParser} read it, holding its sample data in a direct buffer where it was
 * copied into one.
 */
class Mp4Fragment implements Fragment {
    private static final UUID PLAYREADY_SYSTEM_ID = UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95");
    private static final UUID WIDEVINE_SYSTEM_ID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    private final long[] mSampleDurations;
    private final long[] mSampleSizes;
    private final long mPresentationTime;
    /**
     * Keyed by protection system id. ImmutableMap.copyOf rejects null keys and values and is
     * unaffected by later changes to the caller's map.
     */
    private final ImmutableMap<UUID, byte[]> mProtectionData;
    private DirectBuffer mSampleBuffer;
    /** The samples' data, one after the other; null once released. */
    private ByteBuffer mSamples;

    Mp4Fragment(@Nonnull final long[] sampleDurations, @Nonnull final long[] sampleSizes, final long presentationTime,
            @Nonnull final Map<UUID, byte[]> protectionData, @Nullable final DirectBuffer sampleBuffer,
            @Nonnull final ByteBuffer samples) {
        mSampleDurations = Preconditions.checkNotNull(sampleDurations, "sampleDurations");
        mSampleSizes = Preconditions.checkNotNull(sampleSizes, "sampleSizes");
        mPresentationTime = presentationTime;
        mProtectionData = ImmutableMap.copyOf(protectionData);
        mSampleBuffer = sampleBuffer;
        mSamples = Preconditions.checkNotNull(samples, "samples");
    }

    @Override
    public int getSampleCount() {
        return mSampleDurations.length;
    }

    @Override
    public long getSampleDuration(final int sampleIndex) {
        return mSampleDurations[sampleIndex];
    }

    @Nonnull
    @Override
    public synchronized byte[] getSampleData(final int sampleIndex) {
        Preconditions.checkState(mSamples != null, "Fragment's data was released");
        // The offset is the sum of the earlier sizes. With sizes [100, 250, 80], sample 2 starts
        // at 350 and spans 80 bytes.
        int offset = 0;
        for (int i = 0; i < sampleIndex; i++) {
            offset += (int) mSampleSizes[i];
        }
        final byte[] data = new byte[(int) mSampleSizes[sampleIndex]];
        // A duplicate has its own position, so mSamples' position stays put and every call starts
        // from the same origin.
        final ByteBuffer view = mSamples.duplicate();
        view.position(offset);
        view.get(data);
        return data;
    }

    @Override
    public long getFragmentPresentationTime() {
        return mPresentationTime;
    }

    @Nullable
    @Override
    public byte[] getPssh(final boolean isPlayReady) {
        return mProtectionData.get(isPlayReady ? PLAYREADY_SYSTEM_ID : WIDEVINE_SYSTEM_ID);
    }

    @Override
    public synchronized void release(@Nullable final ResourcePool<DirectBuffer> pool) {
        // With a null pool, or with no pooled buffer (a fragment over the caller's ByteBuffer),
        // nothing goes back to a pool; the references are dropped either way.
        if (pool != null && mSampleBuffer != null) {
            pool.releaseResource(mSampleBuffer);
        }
        mSampleBuffer = null;
        mSamples = null;
    }
}
