package com.amazon.avod.media.framework;

import android.content.Context;

import com.amazon.avod.core.Framework;
import com.amazon.avod.media.framework.platform.DeviceConfiguration;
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

    private final DeviceConfiguration mDeviceConfiguration = new DeviceConfiguration() {
        @Override
        public int getScreenWidth() {
            return getAppContext().getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getScreenHeight() {
            return getAppContext().getResources().getDisplayMetrics().heightPixels;
        }
    };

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

    /**
     * @return the device's screen, as the application context's display metrics give it.
     */
    @Nonnull
    public DeviceConfiguration getDeviceConfiguration() {
        return mDeviceConfiguration;
    }
}
