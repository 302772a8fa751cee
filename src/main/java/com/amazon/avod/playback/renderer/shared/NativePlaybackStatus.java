/*
 * Reads and writes a fixed layout of 8-byte little-endian long fields in a ByteBuffer shared with
 * the native layer, covering playback timestamps, queue occupancy, scaled frame rates, bitrates,
 * end-of-stream flags and the latest error code. init must be called before any accessor, because
 * every read and write goes through getValueFromBuffer or setValueToBuffer, which lock one mutex
 * and fail while no buffer is set. Timestamps are held as microseconds in the buffer and converted
 * to nanoseconds here, and frame rates are held multiplied by one million. toString gathers all
 * fields into one log line.
 */
package com.amazon.avod.playback.renderer.shared;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.InvalidRendererTimestampException;
import com.amazon.avod.playback.sampling.SampleType;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helper class for obtaining status information from ByteBuffer, which is maintained by native layer and
 * contains information about the current playback state (e.g. timestamps, buffer occupancy, stream status,
 * render FPS etc.). This class doesn't take the ownership of the buffer.
 */
final public class NativePlaybackStatus {
    // Byte offsets of the 8-byte little-endian long fields in the source buffer
    private static final int LAST_RENDERED_TIMESTAMP               = 0;
    private static final int LAST_AUDIO_TIMESTAMP_PASSED_TO_RENDERER = 8;
    private static final int LAST_VIDEO_TIMESTAMP_PASSED_TO_RENDERER = 16;
    private static final int SAMPLES_IN_AUDIO_BUFFER               = 24;
    private static final int SAMPLES_IN_VIDEO_BUFFER               = 32;
    private static final int BYTES_IN_AUDIO_BUFFER                 = 40;
    private static final int BYTES_IN_VIDEO_BUFFER                 = 48;
    private static final int SCALED_AUDIO_DELIVERY_FPS             = 56;
    private static final int SCALED_VIDEO_DELIVERY_FPS             = 64;
    private static final int SCALED_AUDIO_RENDERING_FPS            = 72;
    private static final int SCALED_VIDEO_RENDERING_FPS            = 80;
    /**
     * Offset 88 is skipped in this run because it holds END_OF_STREAM_STATUS, declared below, so
     * the constants are not in offset order.
     */
    private static final int AUDIO_BITRATE                         = 96;
    private static final int VIDEO_BITRATE                         = 104;
    private static final int MOST_RECENT_ERROR_CODE                = 112;
    // end-of-stream status: bitmask with audio reached end and video reached end flags at 0 and 1 bit
    private static final int END_OF_STREAM_STATUS                  = 88;

    /**
     * Upper bound on a believable rendered timestamp: one million hours in microseconds; larger
     * values are treated as garbage.
     */
    private static final long IMPOSSIBLY_LARGE_TIMESTAMP_US = TimeSpan.fromHours(1000000).getTotalMicroseconds();

    public static final int NATIVE_STATUS_OK = 0;

    /**
     * Guards mSourceBuffer so a buffer swap in init cannot interleave with a read or write; each
     * access locks on its own, so several reads are not one consistent snapshot.
     */
    private final Object mMutex = new Object();
    private ByteBuffer mSourceBuffer;

    public void init(final ByteBuffer buffer) {
        synchronized (mMutex) {
            mSourceBuffer = Preconditions.checkNotNull(buffer);
            // Absolute getLong and putLong use the buffer's own byte order, so without this every
            // field would be read big-endian.
            mSourceBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    public boolean haveStreamsReachedEnd() {
        final long endOfStreamsFlags = getValueFromBuffer(END_OF_STREAM_STATUS);
        // Only the low two bits are defined; for example 0x5 logs an error and, not being 3, makes
        // the method return false.
        if ((endOfStreamsFlags & ~3) != 0) {
            DLog.errorf("INVALID STREAM STATUS FLAGS: 0x%x read from the source buffer", endOfStreamsFlags);
        } else if (endOfStreamsFlags != 0) {
            DLog.devf(endOfStreamsFlags == 1 ? "Audio stream has reached EOS"
                                           : (endOfStreamsFlags == 2 ?"Video stream has reached EOS"
                                           : "Audio and video streams have both reached EOS"));
        }

        // True only when both bits are set; a value of 1 or 2 (one stream finished) returns false.
        return endOfStreamsFlags == 3;
    }

    public long getLastRenderedTimeStampInNanos() throws InvalidRendererTimestampException {
       final long lastRenderedTimestamp = getValueFromBuffer(LAST_RENDERED_TIMESTAMP);
        // Zero or a negative value is rejected as well as an oversized one, so callers get an
        // exception instead of a zero position.
        if ((lastRenderedTimestamp <= 0) || (lastRenderedTimestamp > IMPOSSIBLY_LARGE_TIMESTAMP_US)) {
            final String errorMsg = String.format(Locale.US, "Invalid last rendered timestamp: %d microseconds", lastRenderedTimestamp);
            throw new InvalidRendererTimestampException(errorMsg);
        }

        // For example 2,500,000 microseconds becomes 2,500,000,000 nanoseconds.
        return TimeUnit.MICROSECONDS.toNanos(lastRenderedTimestamp);
    }

    public long getLastTimeStampPassedToRendererInNanos(final SampleType sampleType) {
        final long lastSubmittedTimestamp = getValueFromBuffer(sampleType == SampleType.VIDEO_SAMPLE ?
                                                               LAST_VIDEO_TIMESTAMP_PASSED_TO_RENDERER :
                                                               LAST_AUDIO_TIMESTAMP_PASSED_TO_RENDERER);
        // Negative stored values are clamped to 0 before conversion.
        return TimeUnit.MICROSECONDS.toNanos(Math.max(0, lastSubmittedTimestamp));
    }

    public void setLastTimeStampPassedToRenderInNanos(final SampleType sampleType, final long lastSubmittedNanos) {
        // Writes the slot the getter reads; the conversion truncates, so 1,999 ns is stored as 1
        // microsecond, and negative input is stored as 0.
        setValueToBuffer(sampleType == SampleType.VIDEO_SAMPLE ? LAST_VIDEO_TIMESTAMP_PASSED_TO_RENDERER :
                                                                 LAST_AUDIO_TIMESTAMP_PASSED_TO_RENDERER,
                         TimeUnit.NANOSECONDS.toMicros(Math.max(0, lastSubmittedNanos)));
    }

    public long getNumberOfBytesInQueue(final SampleType sampleType) {
        return getValueFromBuffer(sampleType == SampleType.VIDEO_SAMPLE ? BYTES_IN_VIDEO_BUFFER : BYTES_IN_AUDIO_BUFFER);
    }

    public long getNumberOfSamplesInQueue(final SampleType sampleType) {
        return getValueFromBuffer(sampleType == SampleType.VIDEO_SAMPLE ? SAMPLES_IN_VIDEO_BUFFER : SAMPLES_IN_AUDIO_BUFFER);
    }

    public double getDeliveryFPS(final SampleType sampleType) {
        // The stored value is the rate times one million, so 29,970,000 yields 29.97.
        return ((double)getValueFromBuffer(sampleType == SampleType.VIDEO_SAMPLE ? SCALED_VIDEO_DELIVERY_FPS : SCALED_AUDIO_DELIVERY_FPS)) / 1e6;
    }

    public double getRenderingFPS(final SampleType sampleType) {
        return ((double)getValueFromBuffer(sampleType == SampleType.VIDEO_SAMPLE ? SCALED_VIDEO_RENDERING_FPS : SCALED_AUDIO_RENDERING_FPS)) / 1e6;
    }

    public int getBitrate(final SampleType sampleType) {
        // The cast keeps only the low 32 bits of the stored long.
        return (int) getValueFromBuffer(sampleType == SampleType.VIDEO_SAMPLE ? VIDEO_BITRATE : AUDIO_BITRATE);
    }

    private long getValueFromBuffer(final int offset) {
        synchronized (mMutex) {
            // Throws IllegalStateException when init has not been called yet.
            Preconditions.checkState(mSourceBuffer != null);
            // An absolute read leaves the buffer position unchanged; offset plus 8 must lie within
            // the buffer limit or getLong throws IndexOutOfBoundsException.
            return mSourceBuffer.getLong(offset);
        }
    }

    private void setValueToBuffer(final int offset, final long value) {
        synchronized (mMutex) {
            Preconditions.checkState(mSourceBuffer != null);
            mSourceBuffer.putLong(offset, value);
        }
    }

    public int checkRendererError() {
        // The cast keeps only the low 32 bits of the stored error code.
        return (int) getValueFromBuffer(MOST_RECENT_ERROR_CODE);
    }

    @Override
    public String toString() {
        String lastReservedTimestamp = "INVALID";
        try {
            // Prints the rendered position in seconds to millisecond precision; stays "INVALID"
            // when the timestamp check throws.
            lastReservedTimestamp = String.format(Locale.US, "%.03fs", TimeUnit.NANOSECONDS.toMillis(getLastRenderedTimeStampInNanos()) / 1000.0f);
        } catch (final InvalidRendererTimestampException e) {
            // ignore
        }

        final long endOfAudioVideoStreams = getValueFromBuffer(END_OF_STREAM_STATUS);
        String sStreamFinished = "INVALID";
        // Unlike haveStreamsReachedEnd this logs nothing; any value above 3 prints as "INVALID".
        if (endOfAudioVideoStreams == 0) {
            sStreamFinished = "false";
        } else if (endOfAudioVideoStreams == 1) {
            sStreamFinished = "audio";
        } else if (endOfAudioVideoStreams == 2) {
            sStreamFinished = "video";
        } else if (endOfAudioVideoStreams == 3) {
            sStreamFinished = "audio and video";
        }

        // Each argument performs its own locked read, so the fields can come from slightly
        // different moments of native updates.
        return String.format(
                Locale.US,
                "LastSubmitted=(%.03fs,%.03fs) LastRendered=%s BufferedSamples=(%d,%d) BufferedBytes=(%d,%d) "
                + "DeliveryFPS=(%.03f,%.03f) RenderingFPS=(%.03f,%.03f) Bitrate=(%d,%d) ReachedEndOfStream: %s",
                TimeUnit.NANOSECONDS.toMillis(getLastTimeStampPassedToRendererInNanos(SampleType.AUDIO_SAMPLE)) / 1000.0f,
                TimeUnit.NANOSECONDS.toMillis(getLastTimeStampPassedToRendererInNanos(SampleType.VIDEO_SAMPLE)) / 1000.0f,
                lastReservedTimestamp,
                getNumberOfSamplesInQueue(SampleType.AUDIO_SAMPLE),getNumberOfSamplesInQueue(SampleType.VIDEO_SAMPLE),
                getNumberOfBytesInQueue(SampleType.AUDIO_SAMPLE), getNumberOfBytesInQueue(SampleType.VIDEO_SAMPLE),
                getDeliveryFPS(SampleType.AUDIO_SAMPLE), getDeliveryFPS(SampleType.VIDEO_SAMPLE),
                getRenderingFPS(SampleType.AUDIO_SAMPLE), getRenderingFPS(SampleType.VIDEO_SAMPLE),
                getBitrate(SampleType.AUDIO_SAMPLE), getBitrate(SampleType.VIDEO_SAMPLE),
                sStreamFinished);
    }
}
