/*
 * Carries the buffer that was read, the fragment's byte length and the URI of the response
 * together. All fields are set once, in the constructor.
 */
package com.amazon.avod.content.smoothstream;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * The data of a fragment as it was read, and the URI of the fragment it turned out to be.
 */
@Immutable
public class FragmentStreamRequestResult {
    private final SmoothStreamingURI mResponseURI;
    private final ByteBuffer mByteBuffer;
    /**
     * Kept apart from the buffer, so the fragment's size does not depend on the buffer's position
     * or limit.
     */
    private final int mFragmentLength;

    public FragmentStreamRequestResult(@Nonnull final SmoothStreamingURI responseURI, @Nonnull final ByteBuffer byteBuffer,
            final int fragmentLength) {
        mResponseURI = Preconditions.checkNotNull(responseURI, "responseURI");
        mByteBuffer = Preconditions.checkNotNull(byteBuffer, "byteBuffer");
        mFragmentLength = fragmentLength;
    }

    @Nonnull
    public SmoothStreamingURI getResponseURI() {
        return mResponseURI;
    }

    @Nonnull
    public ByteBuffer getByteBuffer() {
        // Returns the held buffer itself, so reading it moves the position that any other holder
        // of this result sees.
        return mByteBuffer;
    }

    public int getFragmentLength() {
        return mFragmentLength;
    }

    @Override
    public String toString() {
        // Omits the buffer and prints only the URI and the length.
        return MoreObjects.toStringHelper(this).add("uri", mResponseURI).add("length", mFragmentLength).toString();
    }
}
