package com.amazon.avod.content.classification;

import javax.annotation.Nonnull;

/**
 * Sorts a session's network into clusters from the downloads it sees.
 */
public interface Classifier {
    /**
     * Adds one download to what the classifier has seen.
     *
     * @param megabytes size of the download
     * @param milliseconds how long the download took
     * @return the label of the cluster the downloads so far fall in
     */
    @Nonnull
    String reportDownload(double megabytes, double milliseconds);
}
