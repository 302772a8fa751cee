/*
 * Gathers through injection what a playback download executor needs: the DRM system, the content
 * store, the content session factory, the QoS event manager factory, the URL fetcher and the
 * renderer scheme controller. It keeps each one in a final field.
 */
package com.amazon.avod.download;

import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.ContentStore;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.qos.listeners.QoSEventManagerFactory;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Holds what the executors of playback downloads share: the DRM system, the content store and its
 * sessions, QoS reporting, URL fetching and the renderer scheme.
 */
public class PlaybackDownloadExecutorFactory {
    /**
     * The fields are final and set once in the constructor, so a factory keeps the same
     * collaborators for its whole life.
     */
    private final BaseDrmSystem mDrmSystem;
    private final ContentStore mContentStore;
    private final ContentSessionFactory mContentSessionFactory;
    private final QoSEventManagerFactory mQoSEventManagerFactory;
    private final ContentUrlFetcher mContentUrlFetcher;
    private final RendererSchemeController mRendererSchemeController;

    /**
     * Each argument goes through Preconditions.checkNotNull. A missing dependency therefore fails
     * here with a NullPointerException naming the parameter, not later during a download.
     */
    @Inject
    public PlaybackDownloadExecutorFactory(@Nonnull final BaseDrmSystem drmSystem,
            @Nonnull final ContentStore contentStore,
            @Nonnull final ContentSessionFactory contentSessionFactory,
            @Nonnull final QoSEventManagerFactory qoSEventManagerFactory,
            @Nonnull final ContentUrlFetcher contentUrlFetcher,
            @Nonnull final RendererSchemeController rendererSchemeController) {
        mDrmSystem = Preconditions.checkNotNull(drmSystem, "drmSystem");
        mContentStore = Preconditions.checkNotNull(contentStore, "contentStore");
        mContentSessionFactory = Preconditions.checkNotNull(contentSessionFactory, "contentSessionFactory");
        mQoSEventManagerFactory = Preconditions.checkNotNull(qoSEventManagerFactory, "qoSEventManagerFactory");
        mContentUrlFetcher = Preconditions.checkNotNull(contentUrlFetcher, "contentUrlFetcher");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
    }
}
