/*
 * Keeps cache requests in a LinkedHashMap keyed by title id, whose insertion order is the priority
 * order. cacheTitle funnels into cacheTitleList, which rebuilds the map with the newly queued
 * titles in front of those already held. queryFor, evict and clearCache read or drop entries while
 * holding the same monitor as cacheTitleList, so all access to the map is serialized on the
 * instance. Lookups use only the title id, so specifications that share a title id share one
 * entry. The live session cache is separate and has its own lock.
 */
package com.amazon.avod.media.contentcache.internal;

import android.content.Context;

import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.ContentStore;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.media.contentcache.CacheRequest;
import com.amazon.avod.media.contentcache.LiveContentSessionCache;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.pmet.WhisperCacheMetrics;
import com.amazon.avod.qos.listeners.QoSEventManagerFactory;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.LinkedHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The video cache: holds one request per title, in priority order. The newest request comes
 * first; a title requested again moves to the front.
 */
@Singleton
public class PrioritizingVideoCacheManager implements VideoCacheManager {
    private final BaseDrmSystem mDrmSystem;
    private final Context mContext;
    private final ContentSessionFactory mContentSessionFactory;
    private final FileSystem mFileSystem;
    private final ContentStore mContentStore;
    private final QoSEventManagerFactory mQoSEventManagerFactory;
    private final ContentUrlFetcher mContentUrlFetcher;
    private final QosEventReporterFactory mQosEventReporterFactory;
    private final PlaybackNativeLibrariesLoader mNativeLibrariesLoader;
    private final RendererSchemeController mRendererSchemeController;
    private final ClientCacheConfig mClientCacheConfig;

    /**
     * Created here rather than injected. getLiveCache returns this same instance every time, and
     * its synchronized methods lock that object, not this manager, so they don't contend with
     * mRequests.
     */
    private final LiveContentSessionCache mLiveCache = new LiveContentSessionCache();

    /** Requests by title id, highest priority first. Guarded by this. */
    private final LinkedHashMap<String, CacheRequest> mRequests = new LinkedHashMap<>();

    /**
     * Every dependency is null-checked at construction, so a missing binding fails here with the
     * parameter's name.
     */
    @Inject
    public PrioritizingVideoCacheManager(@Nonnull final BaseDrmSystem drmSystem,
            @Nonnull final Context context,
            @Nonnull final ContentSessionFactory contentSessionFactory,
            @Nonnull final FileSystem fileSystem,
            @Nonnull final ContentStore contentStore,
            @Nonnull final QoSEventManagerFactory qoSEventManagerFactory,
            @Nonnull final ContentUrlFetcher contentUrlFetcher,
            @Nonnull final QosEventReporterFactory qosEventReporterFactory,
            @Nonnull final PlaybackNativeLibrariesLoader nativeLibrariesLoader,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final ClientCacheConfig clientCacheConfig) {
        mDrmSystem = Preconditions.checkNotNull(drmSystem, "drmSystem");
        mContext = Preconditions.checkNotNull(context, "context");
        mContentSessionFactory = Preconditions.checkNotNull(contentSessionFactory, "contentSessionFactory");
        mFileSystem = Preconditions.checkNotNull(fileSystem, "fileSystem");
        mContentStore = Preconditions.checkNotNull(contentStore, "contentStore");
        mQoSEventManagerFactory = Preconditions.checkNotNull(qoSEventManagerFactory, "qoSEventManagerFactory");
        mContentUrlFetcher = Preconditions.checkNotNull(contentUrlFetcher, "contentUrlFetcher");
        mQosEventReporterFactory = Preconditions.checkNotNull(qosEventReporterFactory, "qosEventReporterFactory");
        mNativeLibrariesLoader = Preconditions.checkNotNull(nativeLibrariesLoader, "nativeLibrariesLoader");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mClientCacheConfig = Preconditions.checkNotNull(clientCacheConfig, "clientCacheConfig");
    }

    @Override
    public void cacheTitle(@Nonnull final CacheRequest cacheRequest) {
        // The explicit check puts the parameter name in the error; ImmutableList.of would also
        // reject null, but without that name.
        Preconditions.checkNotNull(cacheRequest, "cacheRequest");
        // Not synchronized itself; the lock is taken inside cacheTitleList.
        cacheTitleList(ImmutableList.of(cacheRequest));
    }

    @Override
    public synchronized void cacheTitleList(@Nonnull final ImmutableList<CacheRequest> cacheRequests) {
        Preconditions.checkNotNull(cacheRequests, "cacheRequests");
        // The map is rebuilt rather than reordered in place, because put on a LinkedHashMap keeps
        // an existing key in its old position or appends a new one, and neither moves a title to
        // the front.
        final LinkedHashMap<String, CacheRequest> requests = new LinkedHashMap<>();
        for (final CacheRequest cacheRequest : cacheRequests) {
            final String titleId = cacheRequest.getVideoSpecification().getTitleId();
            // A title that is already held is removed from its old position, so it appears once,
            // at its new place in front.
            mRequests.remove(titleId);
            // Within one call, the first request for a title wins. For example, the list [A1, B,
            // A2] yields the order A1, B, and A2 is dropped.
            if (!requests.containsKey(titleId)) {
                requests.put(titleId, cacheRequest);
            }
        }
        // The titles already held go after the new ones. Example: with [X, Y] held and [Y, Z]
        // queued, Y is first removed from the held map, leaving [X], and the result is [Y, Z, X].
        requests.putAll(mRequests);
        mRequests.clear();
        // The rebuilt order is copied back into the same final map that the lock guards.
        mRequests.putAll(requests);
        // The first count is the size of the list as given, duplicates included; the second is the
        // number of distinct titles now held.
        DLog.logf("Cache: queued %s; %s titles held", cacheRequests.size(), mRequests.size());
    }

    @Override
    @Nullable
    public synchronized CacheRequest queryFor(@Nonnull final VideoSpecification specification) {
        Preconditions.checkNotNull(specification, "specification");
        // Matches on title id alone, so any specification with that title id finds the entry.
        return mRequests.get(specification.getTitleId());
    }

    @Override
    public synchronized void evict(@Nonnull final VideoSpecification specification,
            @Nonnull final WhisperCacheMetrics.CacheEviction cause, @Nullable final String message) {
        Preconditions.checkNotNull(specification, "specification");
        Preconditions.checkNotNull(cause, "cause");
        // Logs only when an entry was actually removed; evicting a title that isn't held has no
        // effect.
        if (mRequests.remove(specification.getTitleId()) != null) {
            DLog.logf("Cache: evicted %s (%s): %s", specification.getTitleId(), cause.toReportableString(), message);
        }
    }

    @Override
    public synchronized void clearCache() {
        // The count is logged before the clear, so it reports how many titles were dropped.
        DLog.logf("Cache: cleared %s titles", mRequests.size());
        mRequests.clear();
    }

    @Override
    @Nonnull
    public LiveContentSessionCache getLiveCache() {
        // Needs no lock, because the field is final and is set when the manager is constructed.
        return mLiveCache;
    }
}
