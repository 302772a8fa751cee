package com.amazon.avod.content.urlvending;

import javax.annotation.Nonnull;

/**
 * Chooses which of a title's content URLs its content is fetched from.
 */
public interface ContentUrlSelector {
    /**
     * @return the URL the content is fetched from now.
     */
    @Nonnull
    ContentUrl getCurrentContentUrl();
}
