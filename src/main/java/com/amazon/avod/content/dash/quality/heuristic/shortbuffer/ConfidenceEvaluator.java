package com.amazon.avod.content.dash.quality.heuristic.shortbuffer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * How far a stream's bandwidth estimate is trusted, from how its downloads went: full at the
 * start, halved by each failed download down to an eighth, doubled by each successful one.
 */
@ThreadSafe
class ConfidenceEvaluator {
    private static final float MAX_CONFIDENCE = 1.0f;
    private static final float MIN_CONFIDENCE = 0.125f;

    private float mConfidence = MAX_CONFIDENCE;

    synchronized void onDownloadSucceeded() {
        mConfidence = Math.min(MAX_CONFIDENCE, mConfidence * 2);
    }

    synchronized void onDownloadFailed() {
        mConfidence = Math.max(MIN_CONFIDENCE, mConfidence / 2);
    }

    synchronized float getConfidence() {
        return mConfidence;
    }
}
