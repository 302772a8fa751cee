package com.amazon.avod.content.smoothstream.streamstate;

import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.util.AbstractMap;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Class that keeps track of and provides efficient access to what URI's have been downloaded. Internally the URI's are
 * stored as ranges of [0,1,2,...]. For instance if the URI's 0-5 exist, 6 will not, 7-9 will, and then 10+ will not.
 * That would be [0-5], [7-9].
 */
public class CachedContentView {
    /**
     * Kept sorted by lower endpoint with no two ranges overlapping; neighbours may touch when
     * their qualities differ. The add, remove and early-exit searches below all rely on this
     * order, and iterator inserts and removals keep it.
     */
    private final List<EntryTuple> mRanges = Lists.newLinkedList();

    /**
     * Initializes this content view.
     *
     * @param range range of IDs to add, must be contiguous
     * @param singleQuality quality associated with all videos from the range
     */
    public void initialize(Range<Integer> range, @Nullable QualityLevel singleQuality) {
        // Replaces every existing range with this one. Other methods read both endpoints, so the
        // range must be bounded on both sides.
        mRanges.clear();
        mRanges.add(new EntryTuple(singleQuality, range));
    }

    /**
     * Provides a convenient way to add items.
     *
     * @param segmentID segmentID, a value {@literal > 0}
     * @param qualityLevel QualityLevel associated with said value
     */
    public void add(int segmentID, @Nullable QualityLevel qualityLevel) {
        EntryTuple previousRange = null;
        ListIterator<EntryTuple> it = mRanges.listIterator();
        while(it.hasNext()) {
            EntryTuple currentRange = it.next();
            // A segment already covered is left alone, even if the new quality differs; the stored
            // quality wins.
            if (currentRange.getValue().contains(segmentID)) {
                // Somehow this segmentID is already present.
                return;
            }
            // Because the list is sorted, this is the first range past segmentID, so segmentID
            // belongs just before it. The iterator has just returned currentRange, which the
            // helper depends on.
            if (currentRange.getValue().lowerEndpoint().intValue() > segmentID) {
                insertBefore(segmentID, qualityLevel, currentRange, previousRange, it);
                return;
            }
            previousRange = currentRange;
        }
        // Reached when the list is empty or segmentID lies past every range; previousRange is then
        // the last range or null.
        insertAfter(segmentID, qualityLevel, previousRange, it);
    }

    /**
     * Remove a particular segment from the container. If this creates a gap, a new range will be created to account for
     * the items after the gap.
     *
     * @param segmentID the segment to remove
     */
    public void remove(int segmentID) {
        ListIterator<EntryTuple> rangeIterator = mRanges.listIterator();
        while(rangeIterator.hasNext()) {
            EntryTuple entryTuple = rangeIterator.next();
            QualityLevel qualityLevel = entryTuple.getKey();
            if (!entryTuple.getValue().contains(segmentID)) continue;
            // A one-segment range simply disappears.
            if (entryTuple.getValue().lowerEndpoint().equals(entryTuple.getValue().upperEndpoint())) {
                rangeIterator.remove();
            } else if (entryTuple.getValue().lowerEndpoint().intValue() == segmentID) {
                entryTuple.setValue(Range.closed(segmentID+1, entryTuple.getValue().upperEndpoint()));
            } else if (entryTuple.getValue().upperEndpoint().intValue() == segmentID) {
                entryTuple.setValue(Range.closed(entryTuple.getValue().lowerEndpoint(), segmentID-1));
            } else {
                // Splits a range around the removed ID, both halves keeping the quality. For
                // example, removing 6 from [3-9] leaves [3-5] and [7-9]. The iterator adds [7-9]
                // right after [3-5], so order holds.
                Integer maxLength = entryTuple.getValue().upperEndpoint();
                entryTuple.setValue(Range.closed(entryTuple.getValue().lowerEndpoint(), segmentID-1));
                rangeIterator.add(new EntryTuple(qualityLevel, Range.closed(segmentID+1, maxLength)));
            }
            // Ranges never overlap, so no later range can hold segmentID.
            break;
        }
    }

    /**
     * Checks to see if this content view contains the specified segment ID
     *
     * @param segmentID the segmentID to search for, a value {@literal > 0}
     * @return true if the segmentID is found, false otherwise.
     */
    public boolean contains(int segmentID) {
        return findContainingRange(segmentID) != null;
    }

    /**
     * Clears this content view.
     */
    public void clear() {
        mRanges.clear();
    }

    /**
     * Checks if this content view is empty.
     *
     * @return true if it is empty, false otherwise
     */
    public boolean isEmpty() {
        return mRanges.isEmpty();
    }

    /**
     * Returns the segment ID at the end of the last range.
     *
     * @return the maximum known ID.
     * @throws IllegalStateException if called on an empty view
     */
    public int getMax() {
        Preconditions.checkState(!isEmpty(), "Can't getMax() when isEmpty()!");
        ListIterator<EntryTuple> it = mRanges.listIterator();
        EntryTuple current = null;
        while(it.hasNext()) {
            current = it.next();
        }
        // The list is sorted, so the last range holds the highest ID.
        return current.getValue().upperEndpoint();
    }

    /**
     * Returns the segment ID at the start of the first range.
     *
     * @return the minimum known segment ID
     * @throws IllegalStateException if called on an empty view
     */
    public int getMin() {
        Preconditions.checkState(!isEmpty(), "Can't getMin() when isEmpty()!");
        return mRanges.get(0).getValue().lowerEndpoint();
    }

    /**
     * Finds the {@link EntryTuple} that contains the given segmentID.
     * If no tuple in this object contains the given segmentID, this method returns {@code null}.
     *
     * @param segmentID the segmentID to find, {@code segmentID > 0}.
     * @return an {@link EntryTuple} containing segmentID, or {@code null} if no tuple contains it.
     */
    @Nullable
    public EntryTuple findContainingRange(int segmentID) {
        for (EntryTuple r : mRanges) {
            if (r.getValue().contains(segmentID)) {
                return r;
            } else if (r.getValue().lowerEndpoint().intValue() > segmentID) {
                break;
            }
        }
        return null;
    }

    /**
     * Restricts this content view to only the given quality, and returns an immutable list that
     * contains any removed segments.
     * This method will not modify any tuples that has a lower or equal bitrate than the given quality level.
     *
     * Note that this method may return more segments than requested, as a range that spans the requested segment is
     * split at that segment and the part from the segment onwards is returned with its original quality.
     *
     * @param minQualityLevel the minimum desired bitrate
     * @param segmentInclusiveBoundary value greater than or equal to 0.  All segments that start at or after this value
     *     (given they exceed the downloaded quality) to be included in the "remove from network" set
     * @return list of segments that exceed desired quality and should be removed from the network
     */
    @Nullable
    public ImmutableList<EntryTuple> restrictToQuality(@Nonnull QualityLevel minQualityLevel, int segmentInclusiveBoundary) {
        Preconditions.checkNotNull(minQualityLevel);
        Preconditions.checkArgument(segmentInclusiveBoundary >= 0);

        ImmutableList.Builder<EntryTuple> builder = ImmutableList.builder();

        for (ListIterator<EntryTuple> iter = mRanges.listIterator(); iter.hasNext();) {
            EntryTuple currentRange = iter.next();
            // Ranges with no quality are never removed, nor are ranges at or below the requested
            // bitrate.
            if (currentRange.getKey() == null || currentRange.getKey().getBitrate() <= minQualityLevel.getBitrate()) {
                //Nothing to do for this range, it already meets the minimum desired bitrate
                //so continue the loop and don't modify currentRange
                continue;
            }

            // The boundary falls inside this range. For example, with [4-10] and boundary 7, [4-6]
            // stays and [7-10] is returned. With boundary 4, the whole range is removed and
            // returned.
            if (currentRange.getValue().contains(segmentInclusiveBoundary)) {
                Integer lowerEndpoint = currentRange.getValue().lowerEndpoint();
                Integer upperEndpoint = currentRange.getValue().upperEndpoint();
                QualityLevel oldBitrate = currentRange.getKey();

                //We'll either have to modify the end of the range because the boundary was in the middle
                //or the entire range will be replaced
                if (lowerEndpoint == segmentInclusiveBoundary) {
                    //The entire range qualifies for replacement
                    //Remove it from the content view
                    iter.remove();
                } else {
                    //Modify the end of the tuple to go up to the boundary and add a new tuple for what falls after
                    currentRange.setValue(Range.closed(lowerEndpoint, segmentInclusiveBoundary - 1));
                }

                //The removed part keeps its original quality level
                builder.add(new EntryTuple(oldBitrate, Range.closed(segmentInclusiveBoundary, upperEndpoint)));
            } else if (currentRange.getValue().lowerEndpoint() > segmentInclusiveBoundary) {
                //We know all the segments with greater content IDs exceed the given quality bitrate
                iter.remove();
                // The same tuple object that left the view is returned. Ranges wholly before the
                // boundary are kept.
                builder.add(currentRange);
            }
            //else we can ignore the tuple
        }
        // Never null; the list is empty when nothing was removed.
        return builder.build();
    }

    /**
     * Return the Range object that contains the given segment IDs, ignoring the quality associated with the containing range.
     * If the given segmentID is not contained by this view, this method will return {@code null}.
     *
     * @param segmentID {@code segmentID > 0}
     * @return a Range of segments that contains the given segmentID
     */
    @Nullable
    public Range<Integer> getContainingRangeIgnoringQuality(int segmentID) {
        // Joins touching neighbours whatever their quality. For example, [1-3], [4-6] and [8-9]
        // with query 5 give [1-6]; the gap at 7 stops the walk.
        for (ListIterator<EntryTuple> iter = mRanges.listIterator(); iter.hasNext();) {
            EntryTuple tuple = iter.next();
            if (tuple.getValue().lowerEndpoint() > segmentID) {
                return null;
            }
            if (tuple.getValue().contains(segmentID)) {
                int minSegmentID = tuple.getValue().lowerEndpoint();
                int maxSegmentID = tuple.getValue().upperEndpoint();
                //Move the iterator position backwards
                tuple = iter.previous();
                while (iter.hasPrevious()) {
                    EntryTuple previousTuple = iter.previous();
                    // Since ranges are sorted and disjoint, containing minSegmentID - 1 means the
                    // earlier range ends exactly where this one starts.
                    if (!previousTuple.getValue().contains(minSegmentID - 1)) {
                        break;
                    }
                    minSegmentID = previousTuple.getValue().lowerEndpoint();
                }

                //Restore the position of the iterator forward
                while (iter.hasNext() && iter.next() != tuple);

                while (iter.hasNext()) {
                    tuple = iter.next();
                    if (!tuple.getValue().contains(maxSegmentID + 1)) {
                        break;
                    }
                    maxSegmentID = tuple.getValue().upperEndpoint();
                }
                return Range.closed(minSegmentID, maxSegmentID);
            }
        }
        return null;
    }

    /**
     * Returns the live internal list, not a copy; changes through it alter this view.
     */
    List<EntryTuple> getRanges() {
        return mRanges;
    }

    /**
     * Handles inserting an ID before a range.
     *
     * @param segmentID segmentID, a value {@literal > 0}
     * @param mediaQuality the media quality of the segment to insert
     * @param currentRange an EntryTuple instance that is currently being investigated. It is guaranteed to have an
     *     entry later than the segment of our interest.
     * @param previousRange an EntryTuple instance that is before the current one
     * @param rangeIterator iterator that contains all known ranges.
     */
    private void insertBefore(int segmentID, @Nullable QualityLevel mediaQuality, @Nonnull EntryTuple currentRange,
        @Nullable EntryTuple previousRange, @Nonnull ListIterator<EntryTuple> rangeIterator) {
        int startDurationID = segmentID + 1;
        // Extends currentRange down by one when it starts right after segmentID with the same
        // quality.
        if (currentRange.getValue().lowerEndpoint() == startDurationID && isSameQualityLevel(mediaQuality,
            currentRange.getKey())) {
            // Add it to the beginning of the currentRange
            currentRange.setValue(Range.closed(segmentID, currentRange.getValue().upperEndpoint()));
        } else if (previousRange != null && previousRange.getValue().upperEndpoint() == segmentID - 1
            && isSameQualityLevel(mediaQuality, previousRange.getKey())) {
            // previousRange needs to be extended to include this segment.
            previousRange.setValue(Range.closed(previousRange.getValue().lowerEndpoint(), segmentID));
        } else {
            // Add it as a new range
            rangeIterator.previous();
            rangeIterator.add(new EntryTuple(mediaQuality, Range.closed(segmentID, segmentID)));
            return;
        }
        /*
         This code is reached if the segmentID was merged into the currentRange or the previousRange.
         So we check to see if there is a gap between the end of the previousRange and the beginning of the currentRange.
         If there is none, we'll combine the two into the previousRange.
         */
        if (previousRange != null && previousRange.getValue().upperEndpoint() + 1 >= currentRange.getValue()
            .lowerEndpoint() && isSameQualityLevel(currentRange.getKey(), previousRange.getKey())) {
            // Make the previous range go from the previousRange start to the currentRange end.
            previousRange.setValue(Range.closed(previousRange.getValue().lowerEndpoint(), currentRange.getValue()
                .upperEndpoint()));
            // We have coalesced previousRange and currentRange, so we can delete currentRange
            rangeIterator.remove();
        }
    }

    /**
     * Inserts an ID beyond the last range.
     *
     * @param segmentID segmentID, a value {@code segmentID > 0}
     * @param mediaQuality the media quality of the input segment
     * @param previousRange last known range
     * @param rangeIterator current iterator
     */

    private void insertAfter(int segmentID, @Nullable QualityLevel mediaQuality, @Nullable EntryTuple previousRange,
        @Nonnull ListIterator<EntryTuple> rangeIterator) {
        // The iterator is past the last element, so add() appends, keeping sort order. This also
        // covers an empty list.
        if (previousRange != null && previousRange.getValue().upperEndpoint() == segmentID - 1
            && isSameQualityLevel(mediaQuality, previousRange.getKey())) {
            // OK, we have extra room in the previousDuration. Extend it outwards.
            previousRange.setValue(Range.closed(previousRange.getValue().lowerEndpoint(), segmentID));
        } else {
            // This is a new range, which will go at the end.
            rangeIterator.add(new EntryTuple(mediaQuality, Range.closed(segmentID, segmentID)));
        }
    }

    /**
     * Returns true if video quality is equally matching, false otherwise.
     * It is assumed to be equal if model objects are equal or if bitrate is equal.
     */
    private boolean isSameQualityLevel(@Nullable QualityLevel quality1, @Nullable QualityLevel quality2) {
        // Distinct non-null objects match by bitrate alone; null matches only null.
        if (quality1 == quality2 || (quality1 == null && quality2 == null)) {
            return true;
        } else if (quality1 != null && quality2 != null) {
            return quality1.getBitrate() == quality2.getBitrate();
        }
        return false;
    }

    /**
     * Simple key value pair that is a QualityLevel keyed representation of a tuple, in this case, a range of known URIs.
     */
    public static final class EntryTuple extends AbstractMap.SimpleEntry<QualityLevel, Range<Integer>> {
        /**
         * Needed because SimpleEntry is Serializable. The key is fixed, but the range is replaced
         * in place through setValue.
         */
        private static final long serialVersionUID = -5168010475200337994L;

        public EntryTuple(@Nullable final QualityLevel key, @Nonnull final Range<Integer> value) {
            super(key, value);
        }
    }
}
