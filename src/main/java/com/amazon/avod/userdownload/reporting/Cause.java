package com.amazon.avod.userdownload.reporting;

import com.amazon.avod.metrics.pmet.MetricParameter;

/**
 * Why a download operation happened, as it is reported.
 */
public interface Cause extends MetricParameter {
}
