/*
 * Parses the protocol buffer wire format by hand. parseFrom walks the bytes tag by tag, skips
 * every field by its wire type, and copies each length-delimited field 2 into a KeyId, in the
 * order they appear. readVarint and skip share a one-element int array as the read cursor, each
 * advancing it and throwing IOException when the bytes run out.
 */
package com.amazon.avod.drm.widevine;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The Widevine CENC header carried in a PSSH box's data: a protocol buffer message whose field 2
 * (bytes, repeated) holds the content's key ids.
 */
public final class WidevineHeader {
    private WidevineHeader() {
    }

    /**
     * Wire types 3, 4, 6 and 7 have no constant, so they reach the default branch and fail the
     * parse.
     */
    public static final class WidevineCencHeader {
        private static final int KEY_ID_FIELD = 2;
        private static final int WIRE_VARINT = 0;
        private static final int WIRE_FIXED64 = 1;
        private static final int WIRE_LENGTH_DELIMITED = 2;
        private static final int WIRE_FIXED32 = 5;

        private final List<KeyId> mKeyIds;

        private WidevineCencHeader(@Nonnull final List<KeyId> keyIds) {
            mKeyIds = keyIds;
        }

        /**
         * @throws IOException where the bytes are not a well-formed message.
         */
        @Nonnull
        public static WidevineCencHeader parseFrom(@Nonnull final byte[] data) throws IOException {
            Preconditions.checkNotNull(data, "data");
            final List<KeyId> keyIds = new ArrayList<>();
            // A one-element array, so that readVarint and skip can move the same cursor that this
            // loop reads.
            final int[] position = {0};
            while (position[0] < data.length) {
                final long tag = readVarint(data, position);
                // The field number sits above the low three bits of the tag and the wire type in
                // them. For example, tag byte 0x12 (18) gives field 2 and wire type 2.
                final int field = (int) (tag >>> 3);
                final int wireType = (int) (tag & 0x7);
                switch (wireType) {
                    case WIRE_VARINT:
                        readVarint(data, position);
                        break;
                    case WIRE_FIXED64:
                        skip(data, position, 8);
                        break;
                    case WIRE_LENGTH_DELIMITED:
                        // A length whose int cast is negative is rejected by skip. skip runs
                        // before the copy, so a length past the end throws rather than letting
                        // copyOfRange pad the key id with zeros.
                        final int length = (int) readVarint(data, position);
                        final int start = position[0];
                        skip(data, position, length);
                        if (field == KEY_ID_FIELD) {
                            // Repeated key ids are each kept, duplicates included.
                            keyIds.add(new KeyId(Arrays.copyOfRange(data, start, start + length)));
                        }
                        break;
                    case WIRE_FIXED32:
                        skip(data, position, 4);
                        break;
                    default:
                        throw new IOException("Unsupported wire type " + wireType + " in Widevine header");
                }
            }
            // Empty data gives a header with no key ids, for which getKeyId(0) throws.
            return new WidevineCencHeader(keyIds);
        }

        /**
         * @throws IndexOutOfBoundsException where the header has fewer key ids.
         */
        @Nonnull
        public KeyId getKeyId(final int index) {
            return mKeyIds.get(index);
        }

        private static long readVarint(@Nonnull final byte[] data, @Nonnull final int[] position) throws IOException {
            long value = 0;
            // Seven bits per byte, low group first: bytes 0x96 0x01 give 0x16 | (1 << 7) = 150.
            // Shifts 0 to 63 allow ten bytes, and a tenth byte that still has its high bit set
            // ends the loop as malformed.
            for (int shift = 0; shift < 64; shift += 7) {
                if (position[0] >= data.length) {
                    throw new IOException("Truncated varint in Widevine header");
                }
                final byte b = data[position[0]++];
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IOException("Malformed varint in Widevine header");
        }

        private static void skip(@Nonnull final byte[] data, @Nonnull final int[] position, final int length) throws IOException {
            // A length below zero or one reaching past the end throws before the cursor moves.
            if (length < 0 || position[0] + length > data.length) {
                throw new IOException("Truncated field in Widevine header");
            }
            position[0] += length;
        }
    }

    /**
     * One key id of the header.
     */
    public static final class KeyId {
        private final byte[] mBytes;

        /**
         * Package-private: only this package makes key ids, and the parser passes a fresh copy of
         * the bytes.
         */
        KeyId(@Nonnull final byte[] bytes) {
            mBytes = bytes;
        }

        /**
         * Returns a copy on each call, so callers cannot change the stored id.
         */
        @Nonnull
        public byte[] toByteArray() {
            return mBytes.clone();
        }
    }
}
