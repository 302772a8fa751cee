/*
 * Presents one DASH adaptation set as a stream index by asking the native manifest about it
 * through stored stream and period handles. The constructor reads every representation once and
 * builds a QualityLevel for each. It keeps them sorted by bitrate, and in two identity maps it
 * keeps each one's native position and native handle; the later lookups depend on these maps.
 * Chunk counts, times and durations are not cached. Each call asks the native side again and
 * checks whether the stream uses a segment template or a segment list. Native times arrive in
 * units of 100 ns and are scaled to nanoseconds.
 */
package com.amazon.avod.smoothstream.dash;

import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An adaptation set of a parsed DASH manifest, read through the native manifest's handles. Its
 * chunks are those of its first representation, from its segment template or segment list; its
 * quality levels are its representations, by ascending bitrate. Times are read in 100 ns units.
 */
class DashStreamIndex implements StreamIndex {
    /**
     * Native chunk times count in 100 ns units, so they are multiplied by this value: 20,000,000
     * units become 2,000,000,000 ns, which is 2 s.
     */
    private static final long NANOS_IN_A_HUNDRED_NANOS = 100;
    /**
     * Height in lines that isHD compares each representation's maximum height against.
     */
    private static final int HD_MIN_HEIGHT = 720;

    private final DashManifestJni mManifestJni;
    private final int mIndex;
    private final long mStreamHandle;
    private final long mPeriodHandle;
    private final StreamType mType;
    private final QualityLevel[] mSortedQualityLevels;
    /** Each quality level's position among the representations, as the native manifest numbers them. */
    private final Map<QualityLevel, Integer> mRepresentationIndexes = new IdentityHashMap<>();
    /**
     * Native handle of each quality level, found by instance. IdentityHashMap iterates in no
     * defined order, so the loops over it only compute results that do not depend on order: a
     * maximum, or whether any value matches.
     */
    private final Map<QualityLevel, Long> mQualityLevelHandles = new IdentityHashMap<>();

    DashStreamIndex(@Nonnull final DashManifestJni manifestJni, final int index, final long streamHandle,
            final long periodHandle) {
        mManifestJni = Preconditions.checkNotNull(manifestJni, "manifestJni");
        mIndex = index;
        mStreamHandle = streamHandle;
        mPeriodHandle = periodHandle;
        mType = manifestJni.getStreamIndexType(streamHandle);
        final int qualityLevelCount = manifestJni.getStreamQualityLevelCount(streamHandle);
        mSortedQualityLevels = new QualityLevel[qualityLevelCount];
        for (int i = 0; i < qualityLevelCount; i++) {
            final long qualityLevelHandle = manifestJni.getStreamQualityLevel(streamHandle, i);
            final QualityLevel qualityLevel = new QualityLevel(manifestJni.getQualityLevelBitrate(qualityLevelHandle),
                    Strings.nullToEmpty(manifestJni.getQualityLevelFourCC(qualityLevelHandle)));
            mSortedQualityLevels[i] = qualityLevel;
            mRepresentationIndexes.put(qualityLevel, i);
            mQualityLevelHandles.put(qualityLevel, qualityLevelHandle);
        }
        // Sorting comes after both maps are filled, and the maps are keyed by instance, so the
        // native positions stay as they were. For bitrates 3000, 1000 and 2000 at positions 0, 1
        // and 2, the array becomes 1000, 2000, 3000 while 1000 still maps to position 1.
        // Arrays.sort on objects is stable, so equal bitrates keep their native order.
        Arrays.sort(mSortedQualityLevels, Comparator.comparingInt(QualityLevel::getBitrate));
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    @Nonnull
    @Override
    public StreamType getType() {
        return mType;
    }

    @Nullable
    @Override
    public String getLanguage() {
        return mManifestJni.getStreamLanguage(mStreamHandle);
    }

    /**
     * The codec of the stream's lowest encoding; empty where it has none.
     */
    @Nonnull
    @Override
    public String getFourCC() {
        return mSortedQualityLevels.length == 0 ? "" : mSortedQualityLevels[0].getFourCC();
    }

    @Nullable
    @Override
    public String getAudioTrackId() {
        return mManifestJni.getStreamAudioTrackId(mStreamHandle);
    }

    /**
     * The stream belongs to one period, whatever the time.
     */
    @Nullable
    @Override
    public String getPeriodIdWithTimestampNanos(final long timeInNanos) {
        return mManifestJni.getPeriodIdString(mPeriodHandle);
    }

    private boolean isSegmentTemplateBased() {
        // Asked of the native manifest on every call; it picks which chunk functions the methods
        // below use.
        return mManifestJni.isSegmentTemplateBased(mStreamHandle);
    }

    @Override
    public int getNumChunks() {
        return isSegmentTemplateBased() ? mManifestJni.getStreamChunkCountFromSegmentTemplate(mStreamHandle)
                : mManifestJni.getStreamChunkCountFromSegmentList(mStreamHandle);
    }

    @Override
    public long getChunkTimeInNanos(final int chunkIndex) {
        // In the segment-list case, the segment-durations handle is looked up again on every call
        // and then indexed by chunk.
        final long hundredsOfNanos = isSegmentTemplateBased()
                ? mManifestJni.getStreamChunkTimeStampFromSegmentTemplate(mStreamHandle, chunkIndex)
                : mManifestJni.getStreamChunkTimestamp(mManifestJni.getSegmentDurationsHandle(mStreamHandle), chunkIndex);
        return hundredsOfNanos * NANOS_IN_A_HUNDRED_NANOS;
    }

    @Override
    public long getChunkDurationInNanos(final int chunkIndex) {
        final long hundredsOfNanos = isSegmentTemplateBased()
                ? mManifestJni.getStreamChunkDurationFromSegmentTemplate(mStreamHandle, chunkIndex)
                : mManifestJni.getStreamChunkDurationFromSegmentDurations(
                        mManifestJni.getSegmentDurationsHandle(mStreamHandle), chunkIndex);
        return hundredsOfNanos * NANOS_IN_A_HUNDRED_NANOS;
    }

    /**
     * @return the last chunk that starts at or before the time; the first chunk for a time before
     *         it (and for a stream without chunks).
     */
    @Override
    public int getChunkIndexFromNanos(final long timeInNanos) {
        // Binary search for the last chunk whose start is at or before the time; found stays 0
        // when no start qualifies. With starts at 0, 2 and 4 s and a time of 3 s: middle 1 (2 s is
        // at or before 3 s) sets found to 1 and low to 2, then middle 2 (4 s is later) sets high
        // to 1, and the loop ends with 1. Each step makes one native call.
        int low = 0;
        int high = getNumChunks() - 1;
        int found = 0;
        while (low <= high) {
            // An unsigned shift halves the sum, so it stays correct even if low + high overflows
            // an int.
            final int middle = (low + high) >>> 1;
            if (getChunkTimeInNanos(middle) <= timeInNanos) {
                found = middle;
                low = middle + 1;
            } else {
                high = middle - 1;
            }
        }
        return found;
    }

    /**
     * The encode time is the period's encode time (from its utc-time property) plus the media time.
     */
    @Override
    public long getEncodeTimeMillis(final long mediaTimeMillis) {
        final long periodEncodeTimeMillis = mManifestJni.getPeriodEncodeTimeEpochMillis(mPeriodHandle);
        // The unavailable sentinel is passed through instead of being offset; otherwise a period
        // encode time of 1,000 ms and a media time of 500 ms give 1,500 ms.
        return periodEncodeTimeMillis == Manifest.UNAVAILABLE_PERIOD_ENCODE_TIME
                ? Manifest.UNAVAILABLE_PERIOD_ENCODE_TIME : periodEncodeTimeMillis + mediaTimeMillis;
    }

    @Override
    public long getMediaTimeFromEncodeTimeMillis(final long encodeTimeMillis) {
        final long periodEncodeTimeMillis = mManifestJni.getPeriodEncodeTimeEpochMillis(mPeriodHandle);
        // Inverse of getEncodeTimeMillis: with a period encode time of 1,000 ms, an encode time of
        // 1,500 ms gives a media time of 500 ms.
        return periodEncodeTimeMillis == Manifest.UNAVAILABLE_PERIOD_ENCODE_TIME
                ? Manifest.UNAVAILABLE_PERIOD_ENCODE_TIME : encodeTimeMillis - periodEncodeTimeMillis;
    }

    @Nonnull
    @Override
    public QualityLevel[] getSortedQualityLevels(final int chunkIndex) {
        // The same levels are returned whatever the chunk index. The clone keeps callers from
        // reordering the internal array, but its elements are the same instances, which is what
        // the identity lookups in getChunkQualityScore and getQualityLevelHandle need.
        return mSortedQualityLevels.clone();
    }

    @Override
    public float getMaxFrameRate() {
        // Stays 0 when there are no representations or none reports a frame rate.
        float maxFrameRate = 0;
        for (final long qualityLevelHandle : mQualityLevelHandles.values()) {
            final Float frameRate = mManifestJni.getQualityLevelFrameRate(qualityLevelHandle);
            if (frameRate != null) {
                maxFrameRate = Math.max(maxFrameRate, frameRate);
            }
        }
        return maxFrameRate;
    }

    /**
     * @throws IllegalArgumentException for a quality level not of this stream.
     */
    @Override
    public double getChunkQualityScore(@Nonnull final QualityLevel qualityLevel, final int chunkIndex) {
        // Looked up by instance, so only a level obtained from this stream matches, even if
        // another level has the same bitrate and codec.
        final Integer representationIndex = mRepresentationIndexes.get(qualityLevel);
        Preconditions.checkArgument(representationIndex != null, "qualityLevel is not of this stream");
        // Passes the representation's native position, not its place in the bitrate-sorted array.
        return mManifestJni.getChunkQualityScore(mStreamHandle, chunkIndex, representationIndex);
    }

    @Override
    public boolean isHdr() {
        for (final long qualityLevelHandle : mQualityLevelHandles.values()) {
            if (mManifestJni.isHdr(qualityLevelHandle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether a representation has an initialization segment to fetch before its chunks.
     */
    @Override
    public boolean requiresInitFragments() {
        for (final long qualityLevelHandle : mQualityLevelHandles.values()) {
            if (mManifestJni.getQualityLevelInitFragmentSize(qualityLevelHandle) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether a representation is at least 720 lines tall.
     */
    boolean isHD() {
        for (final long qualityLevelHandle : mQualityLevelHandles.values()) {
            if (mManifestJni.getQualityLevelMaxHeight(qualityLevelHandle) >= HD_MIN_HEIGHT) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether one of the representations carries the four cc code.
     */
    boolean hasFourCC(@Nonnull final String fourCC) {
        for (final QualityLevel qualityLevel : mSortedQualityLevels) {
            if (qualityLevel.getFourCC().equalsIgnoreCase(fourCC)) {
                return true;
            }
        }
        return false;
    }

    long getStreamHandle() {
        return mStreamHandle;
    }

    long getPeriodHandle() {
        return mPeriodHandle;
    }

    long getQualityLevelHandle(@Nonnull final QualityLevel qualityLevel) {
        // Throws NullPointerException, not IllegalArgumentException, for a level that is not one
        // of this stream's instances.
        return Preconditions.checkNotNull(mQualityLevelHandles.get(qualityLevel), "qualityLevel of another stream");
    }
}
