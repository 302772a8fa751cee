package com.amazon.avod.content.smoothstream;

/**
 * A media fragment as parsed from its MP4 boxes: its samples and how long each one plays.
 */
public interface Fragment {
    int getSampleCount();

    /**
     * @return how long the sample plays, in ticks of its quality level's time scale.
     */
    long getSampleDuration(int sampleIndex);
}
