/*
 * Parses one fragmented MP4 fragment by walking its boxes once into a per-call Parse object, then
 * hands the gathered state to Mp4Fragment. readBoxes recurses into moov, moof and traf and sends
 * the leaf boxes to readTfhd, readTrun and readProtectionSystemData, all of which read with
 * absolute indexes. The parser keeps no state between calls. One overload leaves the sample data
 * in the caller's buffer; the other copies it into a DirectBuffer that the fragment holds until it
 * is released. Malformed boxes end in IOException, and samples larger than the mdat end in
 * ContentException.
 */
package com.amazon.avod.content.smoothstream;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.framework.memory.DirectBuffer;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Longs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Reads a fragmented MP4 fragment (or init fragment) from its boxes: the durations of its samples (trun, with
 * the defaults of tfhd), its start time (tfdt, or the Smooth Streaming tfxd box), its protection system data
 * (pssh, or the PIFF protection box) and where its sample data (mdat) lies.
 */
@ThreadSafe
public class Mp4FragmentParser {
    /**
     * Box types as big-endian ints of their four ASCII letters, the same way readBoxes reads them:
     * "moov" is 0x6D6F6F76.
     */
    private static final int BOX_MOOV = fourCC("moov");
    private static final int BOX_MOOF = fourCC("moof");
    private static final int BOX_TRAF = fourCC("traf");
    private static final int BOX_TFHD = fourCC("tfhd");
    private static final int BOX_TFDT = fourCC("tfdt");
    private static final int BOX_TRUN = fourCC("trun");
    private static final int BOX_PSSH = fourCC("pssh");
    private static final int BOX_UUID = fourCC("uuid");
    private static final int BOX_MDAT = fourCC("mdat");

    /**
     * Matched against the 16 bytes that follow a uuid box's header.
     */
    private static final UUID TFXD_USER_TYPE = UUID.fromString("6d1d9b05-42d5-44e6-80e2-141daff757b2");
    private static final UUID PIFF_PSSH_USER_TYPE = UUID.fromString("d08a4f18-10f3-4a82-b6c8-32d8aba183d3");

    /**
     * Bit masks over the low 24 bits of a full-box header, with the version byte masked off.
     */
    private static final int TFHD_BASE_DATA_OFFSET_PRESENT = 0x1;
    private static final int TFHD_SAMPLE_DESCRIPTION_INDEX_PRESENT = 0x2;
    private static final int TFHD_DEFAULT_SAMPLE_DURATION_PRESENT = 0x8;
    private static final int TFHD_DEFAULT_SAMPLE_SIZE_PRESENT = 0x10;
    private static final int TRUN_DATA_OFFSET_PRESENT = 0x1;
    private static final int TRUN_FIRST_SAMPLE_FLAGS_PRESENT = 0x4;
    private static final int TRUN_SAMPLE_DURATION_PRESENT = 0x100;
    private static final int TRUN_SAMPLE_SIZE_PRESENT = 0x200;
    private static final int TRUN_SAMPLE_FLAGS_PRESENT = 0x400;
    private static final int TRUN_SAMPLE_COMPOSITION_TIME_OFFSET_PRESENT = 0x800;

    /**
     * Parses a fragment whose data stays in the given buffer (from its position to its limit).
     */
    @Nonnull
    public Fragment parse(@Nonnull final ByteBuffer data, final boolean isAudio) throws IOException, ContentException {
        // slice puts index 0 at data's position, so every offset the parse stores is relative to
        // that position, and the caller's position and limit are left unchanged.
        final ByteBuffer view = data.slice();
        final Parse parse = new Parse(isAudio);
        parse.readBoxes(view, 0, view.limit());
        // The sample view shares memory with data instead of copying it, so the caller's bytes
        // must stay unchanged while the fragment lives. With no mdat box, start and length are 0
        // and the view is empty.
        final ByteBuffer samples = view.duplicate();
        samples.position(parse.mMdatStart);
        samples.limit(parse.mMdatStart + parse.mMdatLength);
        return parse.toFragment(null, samples.slice());
    }

    /**
     * Parses a fragment held in the array, and copies its sample data into the given buffer, which the fragment
     * then holds until it is released.
     */
    @Nonnull
    public Fragment parse(@Nonnull final byte[] data, final int offset, final int length, final boolean isAudio,
            @Nonnull final DirectBuffer sampleBuffer) throws IOException, ContentException {
        Preconditions.checkNotNull(sampleBuffer, "sampleBuffer");
        // wrap followed by slice maps view index 0 to data[offset], which is why the copy below
        // adds offset back to mMdatStart.
        final ByteBuffer view = ByteBuffer.wrap(data, offset, length).slice();
        final Parse parse = new Parse(isAudio);
        parse.readBoxes(view, 0, view.limit());
        sampleBuffer.ensureCapacity(parse.mMdatLength);
        final ByteBuffer samples = sampleBuffer.getByteBuffer();
        // clear then put writes the mdat from index 0, and flip sets the limit to the bytes
        // written, so the fragment sees exactly mMdatLength bytes whatever the buffer held before.
        samples.clear();
        samples.put(data, offset + parse.mMdatStart, parse.mMdatLength);
        samples.flip();
        return parse.toFragment(sampleBuffer, samples.duplicate());
    }

    private static int fourCC(@Nonnull final String type) {
        return (type.charAt(0) << 24) | (type.charAt(1) << 16) | (type.charAt(2) << 8) | type.charAt(3);
    }

    /**
     * What one parse has read so far.
     */
    private static final class Parse {
        private final boolean mIsAudio;
        /**
         * Filled in trun order across every traf, so a fragment with several track runs gets all
         * their samples in one list.
         */
        private final List<Long> mSampleDurations = new ArrayList<>();
        private final List<Long> mSampleSizes = new ArrayList<>();
        private final Map<UUID, byte[]> mProtectionData = new HashMap<>();
        /**
         * The tfhd defaults are kept for every later trun until another tfhd sets them. A trun
         * that lacks a per-sample field uses them, or 0 when no tfhd gave one.
         */
        private long mDefaultSampleDuration;
        private long mDefaultSampleSize;
        /**
         * Sum of the sample sizes, checked against the mdat length in toFragment.
         */
        private long mSampleBytes;
        private long mPresentationTime;
        private boolean mHasDecodeTime;
        /**
         * Offset of the mdat payload from the start of the parsed view, and its length; both stay
         * 0 when there is no mdat box.
         */
        private int mMdatStart;
        private int mMdatLength;

        Parse(final boolean isAudio) {
            mIsAudio = isAudio;
        }

        void readBoxes(@Nonnull final ByteBuffer data, final int start, final int end) throws IOException {
            int position = start;
            // Fewer than 8 remaining bytes cannot hold a box header, so trailing bytes are skipped
            // without error.
            while (position + 8 <= end) {
                long size = data.getInt(position) & 0xFFFFFFFFL;
                final int type = data.getInt(position + 4);
                int headerSize = 8;
                // Size 1 means a 64-bit size follows the type, which makes the header 16 bytes;
                // size 0 means the box runs to end. Example: size 0 at position 100 with end 500
                // spans 400 bytes.
                if (size == 1) {
                    checkAvailable(position, 16, end);
                    size = data.getLong(position + 8);
                    headerSize = 16;
                } else if (size == 0) {
                    size = end - position;
                }
                // A size below the header would overlap the next box, and a 64-bit size of 0 or
                // less would stall position or move it back. Bounding the box by end also keeps
                // the int cast of boxEnd exact.
                if (size < headerSize || position + size > end) {
                    throw new IOException(String.format(Locale.US, "Malformed MP4 box at %d: size %d, %d bytes left",
                            position, size, end - position));
                }
                final int boxStart = position + headerSize;
                final int boxEnd = (int) (position + size);
                // For container boxes, the children are read with the same handlers and bounded by
                // the container's end.
                if (type == BOX_MOOV || type == BOX_MOOF || type == BOX_TRAF) {
                    readBoxes(data, boxStart, boxEnd);
                } else if (type == BOX_TFHD) {
                    readTfhd(data, boxStart, boxEnd);
                } else if (type == BOX_TFDT) {
                    checkAvailable(boxStart, 8, boxEnd);
                    // After 4 bytes of version and flags, version 1 holds a 64-bit decode time and
                    // any other version holds a 32-bit unsigned one.
                    mPresentationTime = data.get(boxStart) == 1 ? readLong(data, boxStart + 4, boxEnd)
                            : data.getInt(boxStart + 4) & 0xFFFFFFFFL;
                    mHasDecodeTime = true;
                } else if (type == BOX_TRUN) {
                    readTrun(data, boxStart, boxEnd);
                } else if (type == BOX_PSSH) {
                    readProtectionSystemData(data, boxStart, boxEnd, true);
                } else if (type == BOX_UUID) {
                    checkAvailable(boxStart, 16, boxEnd);
                    final UUID userType = new UUID(data.getLong(boxStart), data.getLong(boxStart + 8));
                    // tfxd sets the time only when no tfdt came first, and a tfdt after it
                    // overwrites it, so tfdt wins in either order.
                    if (TFXD_USER_TYPE.equals(userType) && !mHasDecodeTime) {
                        checkAvailable(boxStart + 16, 8, boxEnd);
                        mPresentationTime = data.get(boxStart + 16) == 1 ? readLong(data, boxStart + 20, boxEnd)
                                : data.getInt(boxStart + 20) & 0xFFFFFFFFL;
                    } else if (PIFF_PSSH_USER_TYPE.equals(userType)) {
                        readProtectionSystemData(data, boxStart + 16, boxEnd, false);
                    }
                } else if (type == BOX_MDAT) {
                    // A later mdat replaces an earlier one.
                    mMdatStart = boxStart;
                    mMdatLength = boxEnd - boxStart;
                }
                position = boxEnd;
            }
        }

        private void readTfhd(@Nonnull final ByteBuffer data, final int start, final int end) throws IOException {
            checkAvailable(start, 8, end);
            // The flags are the low 24 bits. A 4-byte track ID follows and is skipped, so the
            // optional fields start at start + 8.
            final int flags = data.getInt(start) & 0xFFFFFF;
            int position = start + 8;
            // The optional fields come in this order and are skipped or read by flag: base data
            // offset (8 bytes), description index (4), default duration (4), default size (4).
            if ((flags & TFHD_BASE_DATA_OFFSET_PRESENT) != 0) {
                position += 8;
            }
            if ((flags & TFHD_SAMPLE_DESCRIPTION_INDEX_PRESENT) != 0) {
                position += 4;
            }
            if ((flags & TFHD_DEFAULT_SAMPLE_DURATION_PRESENT) != 0) {
                checkAvailable(position, 4, end);
                mDefaultSampleDuration = data.getInt(position) & 0xFFFFFFFFL;
                position += 4;
            }
            if ((flags & TFHD_DEFAULT_SAMPLE_SIZE_PRESENT) != 0) {
                checkAvailable(position, 4, end);
                mDefaultSampleSize = data.getInt(position) & 0xFFFFFFFFL;
            }
        }

        private void readTrun(@Nonnull final ByteBuffer data, final int start, final int end) throws IOException {
            checkAvailable(start, 8, end);
            final int flags = data.getInt(start) & 0xFFFFFF;
            // Read as unsigned, so a count above Integer.MAX_VALUE stays positive; the loop index
            // is a long for the same reason.
            final long sampleCount = data.getInt(start + 4) & 0xFFFFFFFFL;
            int position = start + 8;
            if ((flags & TRUN_DATA_OFFSET_PRESENT) != 0) {
                position += 4;
            }
            if ((flags & TRUN_FIRST_SAMPLE_FLAGS_PRESENT) != 0) {
                position += 4;
            }
            // Each sample's fields appear in flag order: duration, size, flags, composition
            // offset. Example: flags 0x300 give 8 bytes per sample, duration then size, so 3
            // samples take 24 bytes.
            for (long i = 0; i < sampleCount; i++) {
                long duration = mDefaultSampleDuration;
                long size = mDefaultSampleSize;
                if ((flags & TRUN_SAMPLE_DURATION_PRESENT) != 0) {
                    checkAvailable(position, 4, end);
                    duration = data.getInt(position) & 0xFFFFFFFFL;
                    position += 4;
                }
                if ((flags & TRUN_SAMPLE_SIZE_PRESENT) != 0) {
                    checkAvailable(position, 4, end);
                    size = data.getInt(position) & 0xFFFFFFFFL;
                    position += 4;
                }
                if ((flags & TRUN_SAMPLE_FLAGS_PRESENT) != 0) {
                    position += 4;
                }
                if ((flags & TRUN_SAMPLE_COMPOSITION_TIME_OFFSET_PRESENT) != 0) {
                    position += 4;
                }
                mSampleDurations.add(duration);
                mSampleSizes.add(size);
                mSampleBytes += size;
            }
        }

        // A pssh box (full box: version and flags, then the system id) or the PIFF box's body after its user type.
        private void readProtectionSystemData(@Nonnull final ByteBuffer data, final int start, final int end,
                final boolean mayListKeyIds) throws IOException {
            // Needs 20 bytes: a version byte, 3 flag bytes, then the 16-byte system id.
            checkAvailable(start, 20, end);
            final int version = data.get(start);
            final UUID systemId = new UUID(data.getLong(start + 4), data.getLong(start + 12));
            int position = start + 20;
            // Only a pssh box with a version above 0 carries a key ID count and 16-byte key IDs
            // before the data; the PIFF box is read without them.
            if (mayListKeyIds && version > 0) {
                checkAvailable(position, 4, end);
                final int keyIdCount = data.getInt(position);
                // A negative count, or one whose 16-byte total would overflow an int, is passed as
                // length -1 so that checkAvailable throws. Example: 200,000,000 exceeds
                // 134,217,727 (Integer.MAX_VALUE / 16).
                checkAvailable(position + 4, keyIdCount < 0 || keyIdCount > Integer.MAX_VALUE / 16 ? -1 : 16 * keyIdCount, end);
                position += 4 + 16 * keyIdCount;
            }
            checkAvailable(position, 4, end);
            final int dataSize = data.getInt(position);
            // A negative size also throws here, because checkAvailable rejects negative lengths
            // before the array is made.
            checkAvailable(position + 4, dataSize, end);
            final byte[] systemData = new byte[dataSize];
            for (int i = 0; i < dataSize; i++) {
                systemData[i] = data.get(position + 4 + i);
            }
            // A second box for the same system replaces the first.
            mProtectionData.put(systemId, systemData);
        }

        @Nonnull
        Fragment toFragment(@Nullable final DirectBuffer sampleBuffer, @Nonnull final ByteBuffer samples) throws ContentException {
            // The samples must fit inside the mdat: sizes summing to 1,200 against a 1,000-byte
            // mdat throw SAMPLE_TOO_LARGE, and the message names audio or video.
            if (mSampleBytes > mMdatLength) {
                throw new ContentException(ContentException.ContentError.SAMPLE_TOO_LARGE, String.format(Locale.US,
                        "%s fragment's samples take %d bytes, its data holds %d", mIsAudio ? "Audio" : "Video",
                        mSampleBytes, mMdatLength));
            }
            return new Mp4Fragment(Longs.toArray(mSampleDurations), Longs.toArray(mSampleSizes), mPresentationTime,
                    mProtectionData, sampleBuffer, samples);
        }

        private static long readLong(@Nonnull final ByteBuffer data, final int position, final int end) throws IOException {
            checkAvailable(position, 8, end);
            return data.getLong(position);
        }

        /**
         * The sum is widened to long, so a position near Integer.MAX_VALUE plus a length cannot
         * wrap negative and pass the check.
         */
        private static void checkAvailable(final int position, final int length, final int end) throws IOException {
            if (length < 0 || position + (long) length > end) {
                throw new IOException(String.format(Locale.US, "Malformed MP4 box: %d bytes needed at %d, box ends at %d",
                        length, position, end));
            }
        }
    }
}
