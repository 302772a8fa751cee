package com.amazon.avod.upgrade;

/**
 * Brings an object stored under an older version up to a newer one.
 */
public interface UpgradeManager<T> {
    void upgrade(T object, int from, int to);
}
