package com.amazon.avod.upgrade;

/**
 * One version step of an upgrade.
 */
public interface UpgradeAction<T> {
    void applyUpgrade(T object);
}
