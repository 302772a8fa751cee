package com.amazon.avod.media.framework.error;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * An error code inside the media framework; each maps to the code reported outside it.
 */
public interface MediaInternalErrorCode extends MetricParameter {
    @Nonnull
    MediaErrorCode getExternalCode();
}
