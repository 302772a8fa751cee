package com.amazon.avod.media.playback.support;

import com.google.common.base.MoreObjects;

/**
 * Counts of rendering trouble in one sampling period: frames dropped and frames late at the source, the codec
 * and the renderer, and jitter events.
 */
public class RendererPerformanceData {
    public static final RendererPerformanceData EMPTY_PERF_DATA = new RendererPerformanceData(0, 0, 0, 0, 0, 0, 0);

    private final int mSourceDropNum;
    private final int mCodecDropNum;
    private final int mRenderDropNum;
    private final int mSourceTimeNum;
    private final int mCodecTimeNum;
    private final int mRenderTimeNum;
    private final int mJitterNum;

    public RendererPerformanceData(final int sourceDropNum, final int codecDropNum, final int renderDropNum,
            final int sourceTimeNum, final int codecTimeNum, final int renderTimeNum, final int jitterNum) {
        mSourceDropNum = sourceDropNum;
        mCodecDropNum = codecDropNum;
        mRenderDropNum = renderDropNum;
        mSourceTimeNum = sourceTimeNum;
        mCodecTimeNum = codecTimeNum;
        mRenderTimeNum = renderTimeNum;
        mJitterNum = jitterNum;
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
        return MoreObjects.toStringHelper(this).add("sourceDrop", mSourceDropNum).add("codecDrop", mCodecDropNum)
                .add("renderDrop", mRenderDropNum).add("sourceTime", mSourceTimeNum).add("codecTime", mCodecTimeNum)
                .add("renderTime", mRenderTimeNum).add("jitter", mJitterNum).toString();
    }
}
