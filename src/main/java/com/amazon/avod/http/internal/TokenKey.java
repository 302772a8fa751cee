/*
 * Pairs a required account id with an optional profile id and gives them value semantics. equals,
 * hashCode and toString all use both fields, so keys can serve as map keys.
 */
package com.amazon.avod.http.internal;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The account and profile a request or an event is made for. Two keys with the same account and
 * profile are equal.
 */
public class TokenKey {
    private final String mAccountDirectedId;
    private final String mProfileDirectedId;

    public TokenKey(@Nonnull final String accountDirectedId, @Nullable final String profileDirectedId) {
        mAccountDirectedId = Preconditions.checkNotNull(accountDirectedId, "accountDirectedId");
        mProfileDirectedId = profileDirectedId;
    }

    @Nonnull
    public String getAccountDirectedId() {
        return mAccountDirectedId;
    }

    @Nullable
    public String getProfileDirectedId() {
        return mProfileDirectedId;
    }

    @Override
    public boolean equals(final Object other) {
        // The instanceof test also rejects null, and an instance of a subclass can compare equal.
        if (!(other instanceof TokenKey)) {
            return false;
        }
        final TokenKey that = (TokenKey) other;
        // The profile may be null on either side; Objects.equal treats two nulls as equal, so two
        // keys that have only an account match.
        return mAccountDirectedId.equals(that.mAccountDirectedId)
                && Objects.equal(mProfileDirectedId, that.mProfileDirectedId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always have equal hash
        // codes.
        return Objects.hashCode(mAccountDirectedId, mProfileDirectedId);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("account", mAccountDirectedId)
                .add("profile", mProfileDirectedId)
                .toString();
    }
}
