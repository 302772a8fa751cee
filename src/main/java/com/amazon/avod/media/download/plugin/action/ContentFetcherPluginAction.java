package com.amazon.avod.media.download.plugin.action;

import java.util.concurrent.Callable;

import javax.annotation.Nullable;

/**
 * One step of a content fetcher plugin; the steps form a chain.
 */
public interface ContentFetcherPluginAction extends Callable<ContentPluginActionResult> {
    /**
     * @return the step to run after this one, or null at the end of the chain.
     */
    @Nullable
    ContentFetcherPluginAction next();
}
