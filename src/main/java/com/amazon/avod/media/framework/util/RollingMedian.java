/*
 * Computes the running median of every sample added so far by splitting the values into two heaps:
 * a max-heap holding the lower half and a min-heap holding the upper half. The lower heap always
 * has as many elements as the upper heap or one more, so the median is read from the heap tops. A
 * sample count is kept as well, and every method locks one mutex.
 */
package com.amazon.avod.media.framework.util;

import java.util.Collections;
import java.util.PriorityQueue;

/**
 * A class that returns the median of a sequence of numbers in an online fashion.
 */
public class RollingMedian {
    //initial capacity equal to the default of PriorityQueue
    private static final int PRIORITY_QUEUE_INITIAL_CAPACITY = 11;
    private final PriorityQueue<Double> mSmallerMaxHeap = new PriorityQueue<>(
            PRIORITY_QUEUE_INITIAL_CAPACITY, Collections.reverseOrder());
    private final PriorityQueue<Double> mLargerMinHeap = new PriorityQueue<>();
    private final Object mMutex = new Object();
    /**
     * Counts every added value. Samples are never removed, so it equals the combined size of the
     * two heaps.
     */
    private long numSamples;

    public RollingMedian() {
    }

    public void addSample(final double value) {
        synchronized (mMutex) {
            // The new value goes to the lower half when it is below the current lower maximum.
            // Otherwise, including when it equals that maximum, it goes to the upper half.
            if (mSmallerMaxHeap.isEmpty() || value < mSmallerMaxHeap.peek()) {
                mSmallerMaxHeap.offer(value);
            } else {
                mLargerMinHeap.offer(value);
            }

            // These two moves restore the size invariant. For example, adding 5, 1 and 3 leaves
            // the lower heap holding {1, 3} and the upper heap holding {5}, so the median is 3.
            if (mSmallerMaxHeap.size() < mLargerMinHeap.size()) {
                mSmallerMaxHeap.offer(mLargerMinHeap.poll());
            }

            if (mSmallerMaxHeap.size() > mLargerMinHeap.size() + 1) {
                mLargerMinHeap.offer(mSmallerMaxHeap.poll());
            }

            ++numSamples;
        }
    }

    public double getMedian() {
        synchronized (mMutex) {
            // With no samples yet, 0 is returned rather than throwing on an empty peek.
            if (mSmallerMaxHeap.size() == 0) {
                return 0;
            }
            if (mSmallerMaxHeap.size() == mLargerMinHeap.size()) {
                return ((double) mSmallerMaxHeap.peek() + (double) mLargerMinHeap.peek()) / 2;
            } else {
                return mSmallerMaxHeap.peek();
            }
        }
    }

    public double getSum() {
        synchronized (mMutex) {
            double sum = 0;
            // Heap iteration order is unspecified, but order does not matter for a sum.
            for (final double d : mSmallerMaxHeap) {
                sum += d;
            }
            for (final double d : mLargerMinHeap) {
                sum += d;
            }
            return sum;
        }
    }

    public long getNumSamples() {
        synchronized (mMutex) {
            return numSamples;
        }
    }
}
