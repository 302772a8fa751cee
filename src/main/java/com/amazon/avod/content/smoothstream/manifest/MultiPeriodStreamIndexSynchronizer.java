package com.amazon.avod.content.smoothstream.manifest;

/**
 * Shared by the successive {@link PeriodView PeriodViews} of one refreshed multi-period manifest,
 * which hand it on from each view to the next.
 */
public class MultiPeriodStreamIndexSynchronizer {
    public MultiPeriodStreamIndexSynchronizer() {
    }
}
