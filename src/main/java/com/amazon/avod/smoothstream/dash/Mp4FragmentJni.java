package com.amazon.avod.smoothstream.dash;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;

/**
 * What the native MP4 fragment and manifest parsers need of the buffers they are handed.
 */
public final class Mp4FragmentJni {
    private Mp4FragmentJni() {
    }

    /**
     * Native code reads a buffer from its address up to its capacity.
     *
     * @return the buffer itself where it is direct and its capacity is exactly its remaining bytes
     *         (from position 0); else a direct copy of its remaining bytes. The data's position is
     *         left as it was.
     */
    @Nonnull
    public static ByteBuffer getDirectByteBuffer(@Nonnull final ByteBuffer data) {
        if (data.isDirect() && data.position() == 0 && data.limit() == data.capacity()) {
            return data;
        }
        final ByteBuffer direct = ByteBuffer.allocateDirect(data.remaining());
        direct.put(data.duplicate());
        direct.flip();
        return direct;
    }
}
