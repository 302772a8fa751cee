package com.amazon.avod.purchase;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Gives the associate tag that a purchase link from the given place carries, where it has one.
 */
public interface AssociateTagProvider {
    @Nonnull
    Optional<String> getAssociateTag(@Nonnull AssociateTagRequester requester);
}
