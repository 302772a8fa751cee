/*
 * Holds one deletion cause, used for player SDK deletes; it reports its constant name.
 */
package com.amazon.avod.userdownload.reporting;

import javax.annotation.Nonnull;

/**
 * Why a download was deleted.
 */
public enum DeletionCause implements Cause {
    PLAYER_SDK_DELETE;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
