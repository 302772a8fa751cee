package com.amazon.avod.identity;

import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * The host app's accounts, as the media framework sees them.
 */
public interface IdentityShim {
    /**
     * @return every user signed in on the device.
     */
    @Nonnull
    ImmutableSet<User> getAllRegisteredUsers();

    /**
     * @return whether the current profile is a child's.
     */
    boolean isChild();
}
