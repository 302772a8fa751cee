package com.amazon.avod.identity;

import com.amazon.avod.util.DLog;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * A user of an account, identified by role, account id and Android id.
 */
@Immutable
public class User implements Serializable {

    private final Role mRole;
    private final String mAccountId;
    private final int mAndroidId;

    public User(@Nonnull final Role role, @Nonnull final String accountId, final int androidId) {
        mRole = Preconditions.checkNotNull(role, "role");
        mAccountId = Preconditions.checkNotNull(accountId, "accountId");
        mAndroidId = androidId;
    }

    /**
     * @return can't be null.
     */
    @Nonnull
    public Role getRole() {
        return mRole;
    }

    /**
     * @return can't be null.
     */
    @Nonnull
    public String getAccountId() {
        return mAccountId;
    }

    /**
     * @return the value of the internal Android ID.
     */
    public int getAndroidId() {
        return mAndroidId;
    }

    /**
     * @return true if this is an adult user.
     */
    public boolean isAdult() {
        return mRole == Role.ADULT;
    }

    /**
     * @return true if we know for certain that this user is a Child. Could be unknown.
     */
    public boolean isChild() {
        // Both isAdult and isChild return false for UNKNOWN, so !isAdult() does not mean the user
        // is a child.
        return mRole == Role.CHILD;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mRole, mAccountId, mAndroidId);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof User)) {
            return false;
        }

        final User other = (User) obj;

        // Users are equal only when role, account id and Android id all match. hashCode hashes the
        // same three fields, so equals and hashCode stay consistent.
        return !(!Objects.equal(this.mRole, other.mRole) ||
                 !Objects.equal(this.mAccountId, other.mAccountId) ||
                 !Objects.equal(this.mAndroidId, other.mAndroidId));
    }

    @Override
    public String toString() {
        // The account id is masked so that log output does not carry it in full.
        return MoreObjects.toStringHelper(getClass().getSimpleName()).add("androidId", mAndroidId)
                .add("accountId", DLog.maskString(mAccountId)).add("role", mRole).toString();
    }

    /**
     * The roles a user can have in a household.
     */
    public enum Role {
        ADULT, CHILD, UNKNOWN
    }

    public static User createFakeDemoUser() {
        // Compares equal to any other adult User with account id "demo" and Android id 0.
        return new User(Role.ADULT, "demo", 0);
    }
}
