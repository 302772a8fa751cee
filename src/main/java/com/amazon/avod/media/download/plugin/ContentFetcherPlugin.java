package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.download.plugin.action.ContentFetcherPluginAction;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fetches something a title needs besides its content (subtitles, for one) through a chain of actions.
 */
public interface ContentFetcherPlugin {
    /**
     * @return the lock held while the plugin's actions run or while it is cleared.
     */
    @Nonnull
    Object getLock();

    /**
     * @return true once the plugin has done its work, so that its actions needn't run again.
     */
    boolean isComplete();

    @Nullable
    ContentFetcherPluginAction getFirstAction();

    /**
     * @return the action that undoes what a chain cut short has left, if any.
     */
    @Nonnull
    Optional<ContentFetcherPluginAction> getCleanupAction();

    /**
     * Drops what the plugin has fetched.
     */
    void clear();
}
