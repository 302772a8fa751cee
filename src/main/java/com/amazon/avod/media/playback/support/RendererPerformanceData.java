/*
 * Immutable value that carries one of two sets of figures: the seven per-period counts from the
 * public constructor that takes seven ints, or the frame rate, dropped-frame total, bitrate and
 * buffers from the video-pipeline constructor. Both delegate to the private constructor, with 0 or
 * an empty list for the set they do not carry. Only the period counts have getters; the other four
 * fields reach callers only through toString.
 */
package com.amazon.avod.media.playback.support;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Counts of rendering trouble in one sampling period: frames dropped and frames late at the source, the codec
 * and the renderer, and jitter events.
 */
public class RendererPerformanceData {
    /**
     * One all-zero instance with an empty buffer list; since every field is final and the list
     * immutable, it can be shared by every caller.
     */
    public static final RendererPerformanceData EMPTY_PERF_DATA = new RendererPerformanceData(0, 0, 0, 0, 0, 0, 0);

    private final int mSourceDropNum;
    private final int mCodecDropNum;
    private final int mRenderDropNum;
    private final int mSourceTimeNum;
    private final int mCodecTimeNum;
    private final int mRenderTimeNum;
    private final int mJitterNum;
    private final float mFps;
    private final int mDroppedFrames;
    private final int mBitrate;
    private final ImmutableList<Buffer> mBuffers;

    public RendererPerformanceData(final int sourceDropNum, final int codecDropNum, final int renderDropNum,
            final int sourceTimeNum, final int codecTimeNum, final int renderTimeNum, final int jitterNum) {
        // Fills the frame rate, dropped frames and bitrate with 0 and the buffers with an empty
        // list.
        this(sourceDropNum, codecDropNum, renderDropNum, sourceTimeNum, codecTimeNum, renderTimeNum, jitterNum,
                0, 0, 0, ImmutableList.<Buffer>of());
    }

    /**
     * What a renderer's video pipeline reports: its last frame rate sample, the frames it dropped so far, the
     * bitrate of its last decoded sample and the state of the renderer's buffers. The period counts stay 0.
     */
    public RendererPerformanceData(final float fps, final int droppedFrames, final int bitrate,
            @Nonnull final List<Buffer> buffers) {
        this(0, 0, 0, 0, 0, 0, 0, fps, droppedFrames, bitrate, buffers);
    }

    private RendererPerformanceData(final int sourceDropNum, final int codecDropNum, final int renderDropNum,
            final int sourceTimeNum, final int codecTimeNum, final int renderTimeNum, final int jitterNum,
            final float fps, final int droppedFrames, final int bitrate, @Nonnull final List<Buffer> buffers) {
        mSourceDropNum = sourceDropNum;
        mCodecDropNum = codecDropNum;
        mRenderDropNum = renderDropNum;
        mSourceTimeNum = sourceTimeNum;
        mCodecTimeNum = codecTimeNum;
        mRenderTimeNum = renderTimeNum;
        mJitterNum = jitterNum;
        mFps = fps;
        mDroppedFrames = droppedFrames;
        mBitrate = bitrate;
        // copyOf snapshots the caller's list, so later changes to that list do not show here; it
        // throws on a null list or a null element.
        mBuffers = ImmutableList.copyOf(buffers);
    }

    public int getSourceDropNum() {
        return mSourceDropNum;
    }

    public int getCodecDropNum() {
        return mCodecDropNum;
    }

    public int getRenderDropNum() {
        return mRenderDropNum;
    }

    public int getSourceTimeNum() {
        return mSourceTimeNum;
    }

    public int getCodecTimeNum() {
        return mCodecTimeNum;
    }

    public int getRenderTimeNum() {
        return mRenderTimeNum;
    }

    public int getJitterNum() {
        return mJitterNum;
    }

    @Override
    public String toString() {
        // Prints every field, zeros included, so a log line does not show which constructor built
        // the object.
        return MoreObjects.toStringHelper(this).add("sourceDrop", mSourceDropNum).add("codecDrop", mCodecDropNum)
                .add("renderDrop", mRenderDropNum).add("sourceTime", mSourceTimeNum).add("codecTime", mCodecTimeNum)
                .add("renderTime", mRenderTimeNum).add("jitter", mJitterNum).add("fps", mFps).add("droppedFrames", mDroppedFrames)
                .add("bitrate", mBitrate).add("buffers", mBuffers).toString();
    }
}
