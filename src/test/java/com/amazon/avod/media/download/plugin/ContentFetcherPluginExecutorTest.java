/*
 * Checks that ContentFetcherPluginExecutor runs a plugin's actions as a chain by following each
 * action's next(). It expects the executor to keep going when one action throws and still report
 * the plugin's start and completion to its listeners. The chain of first, second and third is
 * built by one helper whose actions record their name before they may throw, so the recorded order
 * shows which actions ran. The test calls start and then waitForPluginsToFinish before it reads
 * either list.
 */
package com.amazon.avod.media.download.plugin;

import static org.junit.Assert.assertEquals;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.download.plugin.action.ContentFetcherPluginAction;
import com.amazon.avod.media.download.plugin.action.ContentPluginActionResult;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentFetcherPluginExecutorTest {
    /**
     * The list is synchronized so actions can add to it from whichever thread runs them.
     */
    private final List<String> mRan = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The name is recorded before the failure check, so a failing action still appears in mRan. A
     * null next ends the chain.
     */
    private ContentFetcherPluginAction action(final String name, final boolean fails,
            final ContentFetcherPluginAction next) {
        return new ContentFetcherPluginAction() {
            @Override
            public ContentPluginActionResult call() {
                mRan.add(name);
                if (fails) {
                    throw new IllegalStateException(name + " failed");
                }
                return new ContentPluginActionResult(true, name);
            }

            @Override
            public ContentFetcherPluginAction next() {
                return next;
            }
        };
    }

    @Test
    public void aFailingActionDoesNotEndTheChainAndThePluginStillCompletes() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The chain is built inside out: third has no next, second throws, and first succeeds. The
        // expected run order is first, second, third.
        final ContentFetcherPluginAction first = action("first", false, action("second", true, action("third", false, null)));
        // The plugin never reports itself complete and has no cleanup action, so only the chain
        // from getFirstAction is expected to run.
        final ContentFetcherPlugin plugin = new ContentFetcherPlugin() {
            private final Object mLock = new Object();

            @Override public Object getLock() { return mLock; }
            @Override public boolean isComplete() { return false; }
            @Override public ContentFetcherPluginAction getFirstAction() { return first; }
            @Override public Optional<ContentFetcherPluginAction> getCleanupAction() { return Optional.absent(); }
            @Override public void clear() { }
        };
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final ContentFetcherPluginExecutor executor = new ContentFetcherPluginExecutor(ImmutableList.of(plugin));
        executor.addPluginListener(new ContentFetcherPluginExecutorListener() {
            @Override public void onDownloadStart(final ContentFetcherPlugin started) { events.add("start"); }
            @Override public void onDownloadComplete(final ContentFetcherPlugin done, final TimeSpan timeTaken) { events.add("complete"); }
        });

        executor.start();
        // This blocks until the plugin has finished, so both lists are settled before the
        // assertions.
        executor.waitForPluginsToFinish();

        assertEquals(ImmutableList.of("first", "second", "third"), mRan);
        // One start and one complete event are expected, in that order, even though second threw.
        assertEquals(ImmutableList.of("start", "complete"), events);
    }
}
