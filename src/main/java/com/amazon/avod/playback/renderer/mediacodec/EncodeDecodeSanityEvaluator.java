package com.amazon.avod.playback.renderer.mediacodec;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.PlaybackException.PlaybackError;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Checks that the device's codecs of a video type really work: encodes a few generated frames
 * with the type's encoder and decodes them again with its decoder, buffer to buffer. The check
 * fails where either codec can't be set up or the decoder gives back fewer frames than went in.
 */
class EncodeDecodeSanityEvaluator {
    private static final Set<String> SUPPORTED_MIME_TYPES = ImmutableSet.of("video/avc", "video/hevc");
    private static final int FRAME_COUNT = 10;
    private static final int FRAME_RATE = 30;
    private static final int HD_WIDTH = 1920;
    private static final int HD_HEIGHT = 1080;
    private static final int SD_WIDTH = 640;
    private static final int SD_HEIGHT = 480;
    private static final long TIMEOUT_US = 10_000;
    /**
     * How many dequeue attempts the decoder gets to return the frames before the check fails.
     */
    private static final int MAX_DRAIN_ATTEMPTS = 500;

    static boolean isMimeTypeSupported(@Nonnull final String mimeType) {
        return SUPPORTED_MIME_TYPES.contains(mimeType);
    }

    void testEncodeDecodeVideoFromBufferToBuffer(@Nonnull final String mimeType, final boolean requiresHdSupport)
            throws PlaybackException {
        Preconditions.checkNotNull(mimeType, "mimeType");
        final int width = requiresHdSupport ? HD_WIDTH : SD_WIDTH;
        final int height = requiresHdSupport ? HD_HEIGHT : SD_HEIGHT;
        final List<byte[]> encodedFrames = new ArrayList<>();
        final MediaFormat outputFormat = encode(mimeType, width, height, encodedFrames);
        final int decodedFrames = decode(mimeType, outputFormat, encodedFrames);
        if (decodedFrames < FRAME_COUNT) {
            throw new PlaybackException(PlaybackError.RENDERER_INITIALIZE_FAILED_CODEC_CONFIG, String.format(
                    "%s decoder returned %d of %d frames", mimeType, decodedFrames, FRAME_COUNT));
        }
    }

    @Nonnull
    private static MediaFormat encode(@Nonnull final String mimeType, final int width, final int height,
            @Nonnull final List<byte[]> encodedFrames) throws PlaybackException {
        final MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        final MediaCodec encoder = createCodec(mimeType, true);
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            MediaFormat outputFormat = null;
            int framesQueued = 0;
            boolean isEndOfStream = false;
            final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int attempt = 0; attempt < MAX_DRAIN_ATTEMPTS && !isEndOfStream; attempt++) {
                if (framesQueued <= FRAME_COUNT) {
                    final int inputIndex = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inputIndex >= 0) {
                        final long presentationTimeUs = framesQueued * 1_000_000L / FRAME_RATE;
                        if (framesQueued == FRAME_COUNT) {
                            encoder.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            final Image image = encoder.getInputImage(inputIndex);
                            fillFrame(image, framesQueued);
                            encoder.queueInputBuffer(inputIndex, 0, width * height * 3 / 2, presentationTimeUs, 0);
                        }
                        framesQueued++;
                    }
                }
                final int outputIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    outputFormat = encoder.getOutputFormat();
                } else if (outputIndex >= 0) {
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        final ByteBuffer output = encoder.getOutputBuffer(outputIndex);
                        final byte[] frame = new byte[info.size];
                        output.position(info.offset);
                        output.get(frame);
                        encodedFrames.add(frame);
                    }
                    isEndOfStream = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    encoder.releaseOutputBuffer(outputIndex, false);
                }
            }
            if (outputFormat == null) {
                throw new PlaybackException(PlaybackError.RENDERER_INITIALIZE_FAILED_CODEC_CONFIG,
                        String.format("%s encoder gave no output format", mimeType));
            }
            return outputFormat;
        } catch (final IllegalStateException e) {
            throw new PlaybackException(PlaybackError.RENDERER_INITIALIZE_FAILED_CODEC_CONFIG,
                    String.format("%s encoder failed: %s", mimeType, e));
        } finally {
            encoder.release();
        }
    }

    private static int decode(@Nonnull final String mimeType, @Nonnull final MediaFormat format,
            @Nonnull final List<byte[]> encodedFrames) throws PlaybackException {
        final MediaCodec decoder = createCodec(mimeType, false);
        try {
            decoder.configure(format, null, null, 0);
            decoder.start();
            int framesQueued = 0;
            int framesDecoded = 0;
            boolean isEndOfStream = false;
            final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int attempt = 0; attempt < MAX_DRAIN_ATTEMPTS && !isEndOfStream; attempt++) {
                if (framesQueued <= encodedFrames.size()) {
                    final int inputIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inputIndex >= 0) {
                        final long presentationTimeUs = framesQueued * 1_000_000L / FRAME_RATE;
                        if (framesQueued == encodedFrames.size()) {
                            decoder.queueInputBuffer(inputIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            final byte[] frame = encodedFrames.get(framesQueued);
                            final ByteBuffer input = decoder.getInputBuffer(inputIndex);
                            input.clear();
                            input.put(frame);
                            decoder.queueInputBuffer(inputIndex, 0, frame.length, presentationTimeUs, 0);
                        }
                        framesQueued++;
                    }
                }
                final int outputIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outputIndex >= 0) {
                    if (info.size > 0) {
                        framesDecoded++;
                    }
                    isEndOfStream = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    decoder.releaseOutputBuffer(outputIndex, false);
                }
            }
            return framesDecoded;
        } catch (final IllegalStateException e) {
            throw new PlaybackException(PlaybackError.RENDERER_INITIALIZE_FAILED_CODEC_CONFIG,
                    String.format("%s decoder failed: %s", mimeType, e));
        } finally {
            decoder.release();
        }
    }

    @Nonnull
    private static MediaCodec createCodec(@Nonnull final String mimeType, final boolean isEncoder) throws PlaybackException {
        try {
            return isEncoder ? MediaCodec.createEncoderByType(mimeType) : MediaCodec.createDecoderByType(mimeType);
        } catch (final IOException | IllegalArgumentException e) {
            throw new PlaybackException(PlaybackError.RENDERER_INITIALIZE_FAILED, String.format(
                    "No %s %s: %s", mimeType, isEncoder ? "encoder" : "decoder", e));
        }
    }

    /**
     * Paints a frame whose brightness changes with its index, so that each frame differs.
     */
    private static void fillFrame(@Nonnull final Image image, final int frameIndex) {
        final Image.Plane[] planes = image.getPlanes();
        for (int planeIndex = 0; planeIndex < planes.length; planeIndex++) {
            final Image.Plane plane = planes[planeIndex];
            final ByteBuffer buffer = plane.getBuffer();
            final byte value = (byte) (planeIndex == 0 ? 16 + frameIndex * 20 : 128);
            while (buffer.hasRemaining()) {
                buffer.put(value);
            }
        }
    }
}
