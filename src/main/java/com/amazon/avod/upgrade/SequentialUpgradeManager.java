package com.amazon.avod.upgrade;

import com.amazon.avod.util.DLog;

import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The {@link SequentialUpgradeManager} applies a series of {@link UpgradeAction}s which have been
 * registered with it in ascending order of their registered versions, covering the range from the
 * starting version (inclusive) up to the target version (exclusive).
 */
public class SequentialUpgradeManager<T> implements UpgradeManager<T> {
    private final SortedMap<Integer, UpgradeAction<? super T>> mSortedMap = new TreeMap<>();

    /**
     * Registering the same toVersion again replaces the earlier action; a null action throws
     * NullPointerException.
     */
    public void register(final int toVersion,
            final UpgradeAction<? super T> upgradeAction) {
        if (null == upgradeAction) {
            throw new NullPointerException();
        }
        mSortedMap.put(toVersion, upgradeAction);
    }

    @Override
    public void upgrade(final T object, final int from, final int to) {
        DLog.logf("Upgrading %s from %d to %d", object, from, to);

        if (from >= to) {
            throw new IllegalStateException(String.format(Locale.US,
                    "fromVersion(%d) should be less than toVersion(%d)", from, to));
        }

        // subMap(from, to) includes from and excludes to, and runs in ascending key order. With
        // actions at 1, 2 and 3, upgrade(x, 1, 3) applies 1 then 2. An exception stops the
        // remaining actions.
        for (final UpgradeAction<? super T> action : mSortedMap.subMap(from, to).values()) {
            DLog.logf("Upgrading %s from %d to %d. Applying action [%s].", object, from, to, action);
            action.applyUpgrade(object);
            DLog.logf("Action [%s] complete.", action);
        }
    }

}
