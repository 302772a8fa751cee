package com.amazon.avod.ads.api;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The text held by an element of a parsed ad document.
 */
public class TextNodeData {
    private final String mText;

    public TextNodeData(@Nonnull final String text) {
        mText = Preconditions.checkNotNull(text, "text");
    }

    @Nonnull
    public String getText() {
        return mText;
    }

    @Override
    public String toString() {
        return mText;
    }
}
