/*
 * Keeps one DelayedCounter per name and type list pair, creating it through a factory the first
 * time the pair is incremented. Increments look up or create the counter under the map's lock and
 * then add to it. submit copies the current counters under the lock and submits each one after
 * releasing it. The map is not cleared by submit, so the same counters remain for later increments
 * and submits.
 */
package com.amazon.avod.perf;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Keeps delayed counters by name and type list and submits them all together.
 */
@ThreadSafe
public class DelayedCountersTracker {

    /**
     * Shared default factory used by the public constructor.
     */
    private static final CounterFactory COUNTER_FACTORY = new CounterFactory();

    @GuardedBy("mMap")
    private final Map<CounterKey, DelayedCounter> mMap = Maps.newHashMap();

    private final CounterFactory mCounterFactory;

    /**
     * Package-private so a different CounterFactory can be supplied.
     */
    DelayedCountersTracker(final @Nonnull CounterFactory counterFactory) {
        mCounterFactory = counterFactory;
    }

    public DelayedCountersTracker() {
        this(COUNTER_FACTORY);
    }

    /**
     * Increments (possibly creating a new counter) by 1.
     */
    public void incrementCounter(final @Nonnull String name,
                                 final @Nonnull ImmutableList<String> typeList) {
        incrementCounter(name, typeList, 1);
    }

    /**
     * Increments (possibly creating a new counter) by incrementValue.
     */
    public void incrementCounter(final @Nonnull String name,
                                 final @Nonnull ImmutableList<String> typeList,
                                 final long incrementValue) {
        // Only the lookup is locked; the increment on the returned counter runs outside the map's
        // lock.
        getCounter(name, typeList).increment(incrementValue);
    }

    @Nonnull
    private DelayedCounter getCounter(final String name, final ImmutableList<String> typeList) {
        // Lookup and creation share one lock, so two threads incrementing the same new key get the
        // same counter instead of each creating one.
        synchronized (mMap) {
            final CounterKey key = new CounterKey(name, typeList);
            DelayedCounter counter = mMap.get(key);

            if (counter != null) {
                return counter;
            }

            counter = mCounterFactory.create(name, typeList);
            mMap.put(key, counter);
            return counter;
        }
    }

    public void submit() {
        final List<DelayedCounter> counters;
        synchronized (mMap) {
            // Copying lets counters be submitted without holding the lock; counters created after
            // the copy wait for the next submit.
            counters = Lists.newArrayList(mMap.values());
        }
        for(DelayedCounter counter : counters) {
            counter.submit();
        }
    }

    /**
     * Keys are equal only when both the name and the type list are equal; list equality is
     * ordered, so ["A","B"] and ["B","A"] give separate counters.
     */
    private static class CounterKey {
        private final String mName;
        private final ImmutableList<String> mTypeList;

        public CounterKey(final @Nonnull String counterName,
                          final @Nonnull ImmutableList<String> typeList) {
            this.mName = counterName;
            this.mTypeList = typeList;
        }

        @Override
        public boolean equals(final Object obj) {
            // instanceof is false for null, so equals(null) returns false.
            if (!(obj instanceof CounterKey)) {
                return false;
            }

            if(obj == this) {
                return true;
            }

            final CounterKey other = (CounterKey)obj;
            return Objects.equal(mName, other.mName)
                    && Objects.equal(mTypeList, other.mTypeList);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, keeping HashMap lookups consistent.
            return Objects.hashCode(mName, mTypeList);
        }
    }

    @ThreadSafe
    static class CounterFactory {
        public DelayedCounter create(final String name, final ImmutableList<String> typeList) {
            return new DelayedCounter(name, typeList);
        }
    }
}
