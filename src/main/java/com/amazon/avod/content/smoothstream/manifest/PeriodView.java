package com.amazon.avod.content.smoothstream.manifest;

import androidx.core.util.Pair;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides a view of all {@link StreamIndex StreamIndexes} that participate in a timeline.
 */
public class PeriodView {

    /**
     * Smallest allowed value for a virtual index
     */
    private static final int START_VIRTUAL_INDEX = 0;

    /**
     * The periods composing this view, in ascending order
     */
    @Nonnull 
    private final List<Period> mPeriods;

    /**
     * Reversed view of mPeriods for those operations that are going to want to work in descending order
     */
    @Nonnull 
    private final List<Period> mReversedPeriods;
    
    /**
     * The synchronizer associated with this view
     */
    private final MultiPeriodStreamIndexSynchronizer mSynchronizer;

    /**
     * Last known virtual index
     */
    private final int mLatestVirtualIndex;

    /**
     * With no periods, the latest virtual index is -1.
     */
    public static PeriodView createEmptyPeriod() {
        return new PeriodView(Collections.<Period>emptyList(), new MultiPeriodStreamIndexSynchronizer());
    }

    /**
     * Protected constructor. See {@link Builder}.
     */
    protected PeriodView(List<PeriodView.Period> periods,
            MultiPeriodStreamIndexSynchronizer synchronizer) {
        // The list is not copied, and mReversedPeriods is a live reversed view of it. Both are
        // expected to hold periods in ascending order.
        mPeriods = (periods == null) ? Collections.<PeriodView.Period>emptyList() : periods;
        mReversedPeriods = Lists.reverse(mPeriods);

        mSynchronizer = synchronizer;

        if (mPeriods.isEmpty()) {
            // -1 means no virtual index has been assigned yet.
            mLatestVirtualIndex = -1;
        } else {
            PeriodView.Period lastPeriodInList = mPeriods.get(mPeriods.size() - 1);
            // Relies on ascending order: the last period holds the highest virtual index.
            mLatestVirtualIndex = lastPeriodInList.getVirtualIndexRange().upperEndpoint();
        }
    }

    /**
     * @param virtualIndex A virtual segment index
     * @return Looks up the StreamIndex and manifest segment index associated with the provided virtual index
     */
    public Pair<Integer, StreamIndex> lookupManifestIndexAndStream(final int virtualIndex) {
        // Searches newest first, so if virtual ranges ever overlap, the later period wins.
        for (final Period period : mReversedPeriods) {
            final Range<Integer> range = period.getVirtualIndexRange();

            // Maps by distance from the end of the period. Example: manifest indexes 100..109 and
            // virtual 40..49 turn virtual 45 into 109 - (49 - 45) = 105.
            if (range.contains(virtualIndex)) {

                // get index from the last segment
                int last = period.getIndexRange().upperEndpoint();

                // get lastIndex (virtual) in this period
                int lastIndexVirtual = range.upperEndpoint();

                // move from last to index
                int index = last - (lastIndexVirtual - virtualIndex);

                // return the result
                return Pair.create(index, period.getStreamIndex());
            }
        }

        DLog.devf("warning! cannot find requested StreamIndex for virtualIndex " + virtualIndex);
        for (final Period period : mReversedPeriods) {
            DLog.devf("warning! PeriodRange StreamType:%10s periodId :%s -> %d : %d", period.getStreamIndex().getType(), period.getId(), period.getVirtualIndexRange().lowerEndpoint(),  period.getVirtualIndexRange().upperEndpoint());
        }

        // After we log everything, we throw an exception...
        String log = String.format(Locale.US, "Requested streamIndex for virtual segmentIndex: %s not found",
                virtualIndex);

        // Thrown only after every period's virtual range has been logged. An empty view always
        // ends here.
        throw new IndexOutOfBoundsException(log);
    }

    /**
     * Builds the message for a time no period contains. It tells a gap between two consecutive
     * periods apart from a time outside the whole timeline.
     */
    public String buildInvalidSegmentTimeQos(final long segmentTimeInNanos) {
        final ListIterator<PeriodView.Period> periodListIterator = mPeriods.listIterator();
        PeriodView.Period previousPeriod = null;

        if (mPeriods.isEmpty()) {
            return String.format(Locale.US, "Requested virtual Index for segmentTimeInNanos: %s Period List is empty!",
                    segmentTimeInNanos);
        }

        final Long timeLineStart = mPeriods.get(0).getTimeRangeInNanos().lowerEndpoint();
        // Index 0 of the reversed view is the last period, so this is the end of the timeline.
        final Long timeLineEnd = mReversedPeriods.get(0).getTimeRangeInNanos().upperEndpoint();

        while (periodListIterator.hasNext()) {
            final PeriodView.Period currentPeriod = periodListIterator.next();

            if (previousPeriod != null) {
                final Long currentPeriodTimeFirstFragment = currentPeriod.getTimeRangeInNanos().lowerEndpoint();
                final Long previousPeriodTimeLastFragment = previousPeriod.getTimeRangeInNanos().upperEndpoint();
                // Period time ranges exclude their upper end, so a gap starts exactly at the
                // previous period's end.
                if (segmentTimeInNanos >= previousPeriodTimeLastFragment && segmentTimeInNanos < currentPeriodTimeFirstFragment) {
                    return String.format(Locale.US, "Requested virtual Index for segmentTimeInNanos: %s not found in timeline: %s -> %s "
                                    + "gap range: (%s, %s) between periods: (%s, %s)",
                            segmentTimeInNanos, timeLineStart, timeLineEnd,
                            previousPeriod.getTimeRangeInNanos().upperEndpoint(),
                            currentPeriod.getTimeRangeInNanos().lowerEndpoint(),
                            previousPeriod.getId(),
                            currentPeriod.getId()
                    );
                }
            }
            previousPeriod = currentPeriod;
        }

        return String.format(Locale.US, "Requested virtual Index for segmentTimeInNanos: %s is outside the timeline: %s -> %s ",
                segmentTimeInNanos, timeLineStart, timeLineEnd);
    }

    /**
     * Look up virtual index for the provided timestamp
     * @param segmentTimeInNanos
     * @return virtual Index
     */
    public int lookupVirtualIndex(final long segmentTimeInNanos) {
        // Example: chunk index 107 in a period with manifest indexes up to 109 gives stackFromEnd
        // 2. With virtual indexes up to 49, the result is 47. Searching newest first lets a later
        // period win on shared times.
        for (final Period period : mReversedPeriods) {
            if (period.getTimeRangeInNanos().contains(segmentTimeInNanos)) {
                // get this period's index range
                Range<Integer> indexRange = period.getIndexRange();

                // get the virtualIndexRange
                Range<Integer> virtualIndexRange = period.getVirtualIndexRange();

                // calculate the offset from the end the segment is
                int stackFromEnd = indexRange.upperEndpoint() - period.getStreamIndex().getChunkIndexFromNanos(segmentTimeInNanos);

                // just move everything from the upper range to the left by that amount
                return virtualIndexRange.upperEndpoint() - stackFromEnd;
            }
        }
        DLog.devf("warning! cannot find virtual Index for segmentTimeInNanos " + segmentTimeInNanos);
        for (final Period period : mReversedPeriods) {
            DLog.devf("warning! PeriodRange StreamType:%10s periodId :%s -> %d : %d", period.getStreamIndex().getType(), period.getId(), period.getTimeRangeInNanos().lowerEndpoint(), period.getTimeRangeInNanos().upperEndpoint());
        }
        // The exception message tells a gap apart from an out-of-timeline time.
        throw new IndexOutOfBoundsException(buildInvalidSegmentTimeQos(segmentTimeInNanos));
    }

    /**
     * Find the StreamIndex associated with the provided timestamp
     */
    public StreamIndex lookupPeriodWithTimestamp(final long segmentTimeInNanos) {
        for (final Period period : mReversedPeriods) {
            if (period.getTimeRangeInNanos().contains(segmentTimeInNanos)) {
                return period.getStreamIndex();
            }
        }
        DLog.devf("warning! cannot find stream index for segmentTimeInNanos " + segmentTimeInNanos);
        for (final Period period : mReversedPeriods) {
            DLog.devf("warning! PeriodRange StreamType:%10s periodId:%s -> %d : %d", period.getStreamIndex().getType(), period.getId(), period.getTimeRangeInNanos().lowerEndpoint(), period.getTimeRangeInNanos().upperEndpoint());
        }
        String log = String.format(Locale.US, "Requested stream index for segmentTimeInNanos: %s is out of window",
                segmentTimeInNanos);

        throw new IndexOutOfBoundsException(log);
    }

    /**
     * Look up encode time for the provided media time. Returns -1 if not found
     */
    public long convertMediaTimeToEncodeTimeMillis(final long mediaTimeMillis) {
        long encodeTimeMillis = -1;
        try {
            // The media time is converted to nanos for the lookup, but the encode time is asked
            // for in millis.
            StreamIndex index = lookupPeriodWithTimestamp(TimeUnit.MILLISECONDS.toNanos(mediaTimeMillis));
            encodeTimeMillis = index.getEncodeTimeMillis(mediaTimeMillis);
        } catch (@Nonnull IndexOutOfBoundsException e) {
            // the media time is outside of the periods, report it as not found
        }

        // Stays -1 when no period contains the media time.
        return encodeTimeMillis;
    }

    /**
     * Convert from encode time to media time
     * @param encodeTimeMillis Encode time to be converted in millis
     * @return Media time in millis, or -1 if it cannot be determined
     */
    public long convertEncodeTimeToMediaTimeMillis(final long encodeTimeMillis) {

        // If there's no encode time information, then we just don't bother calculating.
        if (encodeTimeMillis == -1) {
            // -1 means no encode time both on input and on output, so it is passed straight
            // through.
            return -1;
        }

        StreamIndex index = lookupPeriodWithEncodeTimestamp(encodeTimeMillis);

        if (index == null) {
            return -1;
        }

        return index.getMediaTimeFromEncodeTimeMillis(encodeTimeMillis);
    }

    /**
     * Look up StreamIndex associated with the provided encode timestamp
     */
    @Nullable
    private StreamIndex lookupPeriodWithEncodeTimestamp(final long segmentEncodeTimeInMillis) {
        // Encode ranges include both ends, so a boundary time shared by two periods resolves to
        // the later one.
        for (final Period period : mReversedPeriods) {
            if (period.getEncodeTimeRangeInMillis().contains(segmentEncodeTimeInMillis)) {
                return period.getStreamIndex();
            }
        }

        DLog.devf("Warning! cannot find stream index for encode time for segmentEncodeTimeInMillis %d",
                segmentEncodeTimeInMillis);
        return null;
    }

    /**
     * Find a period by id and retrieve its index ranges in manifest and virtual domain.
     * Used by {@link Builder}.
     */
    @Nullable
    private Pair<Range<Integer>, Range<Integer>> lookupManifestToVirtualIndexRanges(@Nonnull final String lookupId) {
        // If an id appears more than once, the newest period with it is used.
        for (Period period : mReversedPeriods) {
            if (period.getId().equals(lookupId)) {
                return new Pair<>(period.getIndexRange(), period.getVirtualIndexRange());
            }
        }

        return null;
    }

    /**
     * Returns the highest virtual index known
     */
    public int getLatestVirtualIndex() {
        return mLatestVirtualIndex;
    }

    /**
     * Return the MultiPeriodStreamIndexSynchronizer associated with this instance.
     */
    public MultiPeriodStreamIndexSynchronizer getStreamIndexSynchronizer() {
        return mSynchronizer;
    }

    /**
     * @return All the {@link Period Periods} that compose this PeriodView
     */
    @Nonnull
    public List<Period> getPeriods() {
        return mPeriods;
    }

    /**
     * Look up periodId with the provided timestamp
     */
    @Nullable
    public String lookupPeriodIdWithTimestamp(final long segmentTimeInNanos) {
        for (final Period period : mReversedPeriods) {
            if (period.getTimeRangeInNanos().contains(segmentTimeInNanos)) {
                return period.getId();
            }
        }
        DLog.devf("warning! Cannot find period for timestampNanos " + segmentTimeInNanos);
        for (final Period period : mReversedPeriods) {
            DLog.devf("warning! PeriodRange StreamType:%10s periodId:%s -> %d : %d", period.getStreamIndex().getType(), period.getId(), period.getTimeRangeInNanos().lowerEndpoint(), period.getTimeRangeInNanos().upperEndpoint());
        }
        return null;

    }

    /**
     * Encapsulates details for a particular period that are useful to have grouped together
     */
    public static class Period {
        /**
         * Every field is required and fixed at construction. The Builder makes the time range
         * closed-open and the encode range closed.
         */
        private final String mId;
        private final StreamIndex mStreamIndex;
        private final Range<Integer> mIndexRange;
        private final Range<Integer> mVirtualIndexRange;
        private final Range<Long> mTimeRangeInNanos;
        private final Range<Long> mEncodeTimeRangeInMillis;

        protected Period(@Nonnull String id,
                @Nonnull StreamIndex streamIndex,
                @Nonnull Range<Integer> indexRange,
                @Nonnull Range<Integer> virtualIndexRange,
                @Nonnull Range<Long> timeRangeInNanos,
                @Nonnull Range<Long> encodeTimeRangeInMillis) {
            mId = Preconditions.checkNotNull(id, "id");
            mStreamIndex = Preconditions.checkNotNull(streamIndex, "streamIndex");
            mIndexRange = Preconditions.checkNotNull(indexRange, "indexRange");
            mVirtualIndexRange = Preconditions.checkNotNull(virtualIndexRange, "virtualIndexRange");
            mTimeRangeInNanos = Preconditions.checkNotNull(timeRangeInNanos, "timeRangeInNanos");
            mEncodeTimeRangeInMillis = Preconditions.checkNotNull(encodeTimeRangeInMillis, "encodeTimeRangeInMillis");
        }

        @Nonnull
        public String getId() {
            return mId;
        }

        @Nonnull
        public StreamIndex getStreamIndex() {
            return mStreamIndex;
        }

        @Nonnull
        public Range<Integer> getIndexRange() {
            return mIndexRange;
        }

        @Nonnull
        public Range<Integer> getVirtualIndexRange() {
            return mVirtualIndexRange;
        }

        @Nonnull
        public Range<Long> getTimeRangeInNanos() {
            return mTimeRangeInNanos;
        }

        public Range<Long> getEncodeTimeRangeInMillis() {
            return mEncodeTimeRangeInMillis;
        }

    }

    /**
     * Builds a PeriodView.
     */
    public static final class Builder {

        // Previous period view used to map the virtual indexes of already known periods.
        private final PeriodView mPreviousPeriodView;

        // Synchronizer taken over from the previous period view.
        private final MultiPeriodStreamIndexSynchronizer mPreviousSynchronizer;

        // The next virtual index to assign and the periods added so far
        private int currentVirtualIndex = 0;
        /**
         * This same list becomes the built view's period list. Periods added after build would
         * show up in that view without moving its latest virtual index.
         */
        private final List<Period> mPeriods = Lists.newLinkedList();

        // Flag which controls whether we print out additional debug logs.
        private final boolean mIsPeriodViewDebugLogsEnabled;

        // Flag which controls whether we will validate contiguity of manifest fragment indexes
        private final boolean mManifestFragmentContiguityValidationEnabled;

        // Constructor for a builder without a previous period view.
        Builder(@Nonnull RefreshableManifestValidator.RefreshableManifestValidatorConfig refreshableManifestValidatorConfig) {
            Preconditions.checkNotNull(refreshableManifestValidatorConfig, "refreshableManifestValidatorConfig");

            // Without a previous view, start with a fresh synchronizer.
            mPreviousPeriodView = null;
            // Without a previous view, virtual indexes start at 0 and a new synchronizer is used.
            mPreviousSynchronizer = new MultiPeriodStreamIndexSynchronizer();
            mIsPeriodViewDebugLogsEnabled = refreshableManifestValidatorConfig.isPeriodViewDebugLogsEnabled();
            mManifestFragmentContiguityValidationEnabled = refreshableManifestValidatorConfig.getManifestFragmentContiguityValidationEnabled();
        }

        /**
         * Constructor for a builder that continues from a previous {@link PeriodView}.
         */
        public Builder(@Nonnull RefreshableManifestValidator.RefreshableManifestValidatorConfig refreshableManifestValidatorConfig, PeriodView refreshedPeriodView) {
            Preconditions.checkNotNull(refreshableManifestValidatorConfig, "refreshableManifestValidatorConfig");
            mPreviousPeriodView = refreshedPeriodView;
            // The synchronizer is carried over, so successive views of a refreshed manifest share
            // one. refreshedPeriodView must not be null.
            mPreviousSynchronizer = refreshedPeriodView.getStreamIndexSynchronizer();
            mIsPeriodViewDebugLogsEnabled = refreshableManifestValidatorConfig.isPeriodViewDebugLogsEnabled();
            mManifestFragmentContiguityValidationEnabled = refreshableManifestValidatorConfig.getManifestFragmentContiguityValidationEnabled();
        }

        /**
         * Default constructor using the shared configuration.
         */
        public Builder() {
            // Uses the shared config singleton and starts with no previous view.
            this(RefreshableManifestValidator.RefreshableManifestValidatorConfig.getInstance());
        }

        /**
         * Adds a period. The ranges are expected to be handed in from lowest to highest.
         */
        public Builder withPeriod(@Nonnull String periodId,
                final int startIndex,
                final int endIndex,
                @Nonnull StreamIndex streamIndex) throws ContentException {
            // Periods must be added in ascending order. The lookups and the latest virtual index
            // depend on it.
            Preconditions.checkNotNull(periodId, "periodId");
            Preconditions.checkNotNull(streamIndex, "streamIndex");

            // The stream id is used only in log lines.
            int streamId = streamIndex.getIndex();

            // The range in the manifest domain, that is, the indexes of the segments as denoted in the manifest.
            Range<Integer> range = Range.closed(startIndex, endIndex);

            // The range in the virtual domain.
            Range<Integer> virtualRange;

            // The length of this period in segments (minus one)
            int length = (endIndex - startIndex);

            // Find the ranges this period had in the previous view, if any.
            Pair<Range<Integer>, Range<Integer>> previousManifestToVirtualRangeMap = null;
            // A period not found in the previous view continues from currentVirtualIndex. That is
            // 0 for the first period, otherwise one past the previous period's virtual end.
            if (mPreviousPeriodView != null) {
                previousManifestToVirtualRangeMap = mPreviousPeriodView.lookupManifestToVirtualIndexRanges(periodId);
            }

            boolean foundExistingMapping = previousManifestToVirtualRangeMap != null;

            // A known period keeps its virtual numbering. Example: previously manifest 100..109
            // with virtual 40..49, now 103..115, gives delta 3 and virtual 43..55. The next period
            // then starts at 56.
            if (foundExistingMapping) {

                Range<Integer> previousManifestRange = Preconditions.checkNotNull(previousManifestToVirtualRangeMap.first, "first");
                Range<Integer> previousVirtualRange = Preconditions.checkNotNull(previousManifestToVirtualRangeMap.second, "second");

                // Shift the previous virtual start by how far the manifest start has moved.
                int deltaFromRangeUnion = range.lowerEndpoint() - previousManifestRange.lowerEndpoint();

                // Set our new virtual range ...
                currentVirtualIndex = deltaFromRangeUnion + previousVirtualRange.lowerEndpoint();

                // If validation enabled and there is no connecting indices between prev and new, we reject the manifest
                if (mManifestFragmentContiguityValidationEnabled && !previousManifestRange.isConnected(range)) {
                    throw new ContentException(ContentException.ContentError.MALFORMED_MANIFEST, String.format(
                            Locale.US, "Manifest indices are not connected: [%d,%d] and [%d,%d]",
                            previousManifestRange.lowerEndpoint(),
                            previousManifestRange.upperEndpoint(),
                            range.lowerEndpoint(),
                            range.upperEndpoint()));
                }
            }

            // Determine from the current index size that we've seen.
            virtualRange = Range.closed(currentVirtualIndex, (currentVirtualIndex += length));

            // Advance to the next index for the next period.
            currentVirtualIndex++;

            // The end time is the last chunk's start plus its duration, used as an exclusive
            // bound. Example: last chunk at 58 s lasting 2 s gives an end of 60 s.
            long periodStartTimeInNanos = streamIndex.getChunkTimeInNanos(startIndex);
            long periodEndTimeInNanos = streamIndex.getChunkTimeInNanos(endIndex)+streamIndex.getChunkDurationInNanos(endIndex);

            // The detailed timeline log covers only periods carried over from the previous view,
            // and only when debug logging is enabled.
            if(foundExistingMapping && mIsPeriodViewDebugLogsEnabled) {
                DLog.logf("PeriodView Stream: %d :%-10s PeriodId: %-15s Virtual: %-15s Manifest: %-15s TimelineRange: %d ~ %d",
                        streamId,
                        streamIndex.getType(),
                        periodId,
                        virtualRange,
                        range,
                        periodStartTimeInNanos,
                        periodEndTimeInNanos);
            }

            // Determine the encode time range of the period and log it.
            long periodStartEncodeInMillis = streamIndex.getEncodeTimeMillis(TimeUnit.NANOSECONDS.toMillis(periodStartTimeInNanos));
            // The encode end is looked up at the period's exclusive end time, not at the last
            // chunk's start.
            long periodEndEncodeTimeInMillis = streamIndex.getEncodeTimeMillis(TimeUnit.NANOSECONDS.toMillis(periodEndTimeInNanos));
            DLog.devf("PeriodView  Stream: %d :%-10s PeriodId: %-15s EncodeTimelineRange(ms): %d ~ %d",
                    streamId,
                    streamIndex.getType(),
                    periodId,
                    periodStartEncodeInMillis,
                    periodEndEncodeTimeInMillis
            );

            // Add the period to our list of periods.
            mPeriods.add(new Period(
                            periodId,
                            streamIndex,
                            range,
                            virtualRange,
                            Range.closedOpen(periodStartTimeInNanos, periodEndTimeInNanos),
                            Range.closed(periodStartEncodeInMillis, periodEndEncodeTimeInMillis)
                    )
            );

            // Return this builder for chaining.
            return this;
        }

        /**
         * Build the period view from the periods added with withPeriod.
         */
        public PeriodView build() {
            // Hands over the builder's own list and the inherited or fresh synchronizer.
            return new PeriodView(mPeriods, mPreviousSynchronizer);
        }
    }
}
