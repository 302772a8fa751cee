package com.amazon.avod.media.framework.util;

/**
 * Calculates rolling average in a circular way
 */
public class IntRollingStatisticsAggregator {
    /**
     * The current measurement(s) of the objective.
     */
    final int[] mSamples;

    /**
     * Number of samples in the buffer, starting at zero index.
     */
    int mNumSamples = 0;

    /**
     * Rolling counter of the average's sample buffer
     */
    int mRollingCounter = 0;

    /**
     * Total of the sample buffer
     */
    long mTotal = 0;

    /**
     * Cached average from the latest addSample, truncated toward zero like the integer division in
     * calculateAverage.
     */
    int mAverage = 0;

    /**
     * Create a new instance, giving it the size of the set of samples (i.e. how many of the most
     * recent samples should be kept track of)
     */
    public IntRollingStatisticsAggregator(final int currentSamples) {
        // Slots start at zero, so while the buffer is filling, the evicted value subtracts nothing
        // from mTotal.
        mSamples = new int[currentSamples];
    }

    /**
     * Add a sample
     *
     * @param sample sample value
     */
    public void addSample(final int sample) {

        synchronized (mSamples) {
            // Once the buffer is full this is the oldest slot; before that it is an unused slot
            // still holding zero.
            final int index = mRollingCounter;
            // get evicted buffer
            final int prevVal = mSamples[index];
            // put the updated buffer
            mSamples[index] = sample;
            // increment rolling counter
            mRollingCounter = index + 1;
            // reset to beginning of buffer if exceeds length
            if (mRollingCounter >= mSamples.length) {
                mRollingCounter = 0;
            }
            // count the the number of samples if it hasn't been filled yet
            if (mNumSamples < mSamples.length) {
                mNumSamples++;
            }
            // Example: a window of 3 holds 2, 4 and 6 (total 12). Adding 9 evicts 2, so the total
            // is 19 and the average is 6.
            mAverage = calculateAverage(prevVal, sample);
        }
    }

    public int getAverage() {
        return mAverage;
    }

    /**
     * @return the minimum of the samples currently kept in the buffer
     */
    public int getMinimum() {

        synchronized (mSamples) {
            int minimum = Integer.MAX_VALUE;

            // Samples fill from index 0, so the first mNumSamples slots are the live ones. With no
            // samples this returns Integer.MAX_VALUE.
            for (int k = 0; k < Math.min(mSamples.length, mNumSamples); k++) {
                if (mSamples[k] < minimum) {
                    minimum = mSamples[k];
                }
            }

            return minimum;
        }
    }


    /**
     * @return number of samples
     */
    public int getSampleCount() {
        return mNumSamples;
    }

    /**
     * @return the standard deviation of the samples currently kept in the buffer
     */
    public int getStandardDeviation() {
        synchronized (mSamples) {
            int standardDeviation = 0;
            if (mNumSamples > 0) {
                double sumDeviation = 0;

                // This is the population deviation (divides by n, not n - 1), truncated to int.
                // Samples 2 and 4 give a mean of 3, a variance of 1 and a result of 1.
                final double mean = (double) mTotal / mNumSamples;

                for (int i = 0; i < mNumSamples; i++) {
                    sumDeviation += Math.pow(mSamples[i] - mean, 2);
                }

                standardDeviation = (int) Math.sqrt(sumDeviation / mNumSamples);
            }
            return standardDeviation;
        }
    }

    /**
     * Updates the running total and gets the average of the current set of samples
     *
     * @param removedSample sample evicted from the buffer
     * @param newSample     sample added to the buffer
     * @return the calculated average which includes the sample
     */
    private int calculateAverage(final int removedSample, final int newSample) {
        // The total is a long so summing many ints cannot overflow. mNumSamples was already
        // incremented, so it is at least 1 here.
        mTotal += (newSample - removedSample);
        return (int) (mTotal / mNumSamples);
    }
}
