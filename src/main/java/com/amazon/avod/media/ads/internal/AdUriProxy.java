package com.amazon.avod.media.ads.internal;

import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutorService;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stands between the ad plans and the ad media they name, doing its work on one worker thread of
 * its own, in the order asked. {@link #sync()} lets a caller wait until the work asked before it
 * is done, so a new ad plan starts from a settled proxy.
 */
@Singleton
@ThreadSafe
public class AdUriProxy {
    private final ExecutorService mExecutor = ScheduledExecutorBuilder.newBuilderFor(AdUriProxy.class)
            .withFixedThreadPoolSize(1)
            .build();

    @Inject
    public AdUriProxy() {
    }

    /**
     * Waits until every piece of the proxy's work queued before this call has run.
     */
    public void sync() {
        DLog.devf("AdUriProxy - sync");
        Futures.getUnchecked(mExecutor.submit(() -> { }));
    }
}
