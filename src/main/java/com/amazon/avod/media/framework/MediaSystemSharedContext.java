package com.amazon.avod.media.framework;

import android.content.Context;

import com.amazon.avod.core.Framework;
import com.amazon.avod.threading.ExecutorBuilder;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the media framework's parts share: the application context and one executor for their
 * background work.
 */
@Singleton
public class MediaSystemSharedContext {
    private static final int EXECUTOR_THREAD_POOL_SIZE = 4;

    private final ExecutorService mExecutorService = ExecutorBuilder.newBuilderFor(this)
            .withFixedThreadPoolSize(EXECUTOR_THREAD_POOL_SIZE)
            .allowCoreThreadExpiry()
            .build();

    @Inject
    public MediaSystemSharedContext() {
    }

    /**
     * @throws IllegalStateException until the host has set the application context.
     */
    @Nonnull
    public Context getAppContext() {
        return Framework.getApplicationContext();
    }

    @Nonnull
    public ExecutorService getExecutorService() {
        return mExecutorService;
    }
}
