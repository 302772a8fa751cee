/*
 * An immutable pair of a success flag and a message, returned from the call method of each
 * ContentFetcherPluginAction. toString is the only place the class reports either field.
 */
package com.amazon.avod.media.download.plugin.action;

import com.google.common.base.MoreObjects;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * How one plugin action went: whether it succeeded, and a message saying why.
 */
@Immutable
public class ContentPluginActionResult {
    private final boolean mIsSuccessful;
    private final String mMessage;

    public ContentPluginActionResult(final boolean isSuccessful, @Nonnull final String message) {
        mIsSuccessful = isSuccessful;
        mMessage = message;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("isSuccessful", mIsSuccessful).add("message", mMessage).toString();
    }
}
