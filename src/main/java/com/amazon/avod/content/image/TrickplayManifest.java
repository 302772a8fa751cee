package com.amazon.avod.content.image;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The downloaded trickplay images of a stream: the time of each (milliseconds) and the file that holds it.
 */
@ThreadSafe
public class TrickplayManifest {
    private final NavigableMap<Long, String> mTimecodeToFilepath = new ConcurrentSkipListMap<>();

    public void add(final long timecodeMillis, @Nonnull final String filePath) {
        mTimecodeToFilepath.put(timecodeMillis, Preconditions.checkNotNull(filePath, "filePath"));
    }

    /**
     * @return the images by time, earliest first; a view that follows later changes.
     */
    @Nonnull
    public NavigableMap<Long, String> getTimecodeToFilepathMap() {
        return Collections.unmodifiableNavigableMap(mTimecodeToFilepath);
    }

    /**
     * @return the image nearest in time to the given one (the earlier on a tie), or null when there is none.
     */
    @Nullable
    public Map.Entry<Long, String> getClosest(final long timecodeMillis) {
        final Map.Entry<Long, String> floor = mTimecodeToFilepath.floorEntry(timecodeMillis);
        final Map.Entry<Long, String> ceiling = mTimecodeToFilepath.ceilingEntry(timecodeMillis);
        if (floor == null || ceiling == null) {
            return floor == null ? ceiling : floor;
        }
        return timecodeMillis - floor.getKey() <= ceiling.getKey() - timecodeMillis ? floor : ceiling;
    }

    public void delete(final long timecodeMillis) {
        mTimecodeToFilepath.remove(timecodeMillis);
    }
}
