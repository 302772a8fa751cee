/*
 * Holds the state of one playback session in two tiers: values fixed at construction, kept in
 * final fields, and values the session fills in or replaces later, kept in volatile fields with
 * setters. PlaybackSessionFactory builds it with no download, no cache record and both flags
 * false. PlaybackSession reads the engine and content session back from it. No lock spans the
 * fields, so each read sees the latest write to that one field, but a group of reads taken while
 * writes go on is not one consistent snapshot.
 */
package com.amazon.avod.playback.session;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.contentcache.CacheRecord;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.userdownload.PauseToken;
import com.google.common.base.Preconditions;

import java.util.concurrent.CountDownLatch;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * What one playback session knows about its playback, built up by the workflow's tasks as they
 * run: the title asked for and how to play it, then the download or cached record it plays from,
 * the URLs, the content session and the engine.
 */
@ThreadSafe
public class PlaybackSessionContext {
    /**
     * Fields from here to the latch are set only by the constructor. drmScheme,
     * rendererSchemeType, adEnabledPlaybackManager and cacheRecord may be null; the options and
     * settings may not.
     */
    private final VideoOptions mVideoOptions;
    private final VideoRenderingSettings mOutputSettings;
    private final DrmScheme mDrmScheme;
    private final RendererSchemeType mRendererSchemeType;
    private final AdEnabledPlaybackManager mAdEnabledPlaybackManager;
    private final CacheRecord mCacheRecord;
    private final boolean mIsDashSession;
    private final boolean mIsPlaybackStarted;
    // Counted down once the session has shut down, so termination can wait for it.
    private final CountDownLatch mTerminationLatch = new CountDownLatch(1);

    /**
     * The video spec and download are volatile rather than final because setVideoSpec and
     * setDownload can replace the values given to the constructor. The other fields in this group
     * start null or false until a setter runs.
     */
    private volatile VideoSpecification mVideoSpec;
    private volatile PVDownloadPlayerShim mDownload;
    private volatile ContentSessionType mContentSessionType;
    private volatile DeliveryType mDeliveryType;
    private volatile AudioVideoUrls mAudioVideoUrls;
    private volatile ContentSession mContentSession;
    private volatile String mOfflineKeyId;
    private volatile PlaybackDataSource mDataSource;
    private volatile PauseToken mDownloadsPausedToken;
    private volatile VideoPlaybackEngine mPlaybackEngine;
    private volatile boolean mIsPrimaryPlayerPrepared;

    /**
     * @param isPlaybackStarted true where this session restarts a playback that had already
     *            started, so it does not wait for a new launch.
     */
    public PlaybackSessionContext(@Nonnull final VideoSpecification videoSpec,
            @Nonnull final VideoOptions videoOptions,
            @Nonnull final VideoRenderingSettings outputSettings,
            @Nullable final DrmScheme drmScheme,
            @Nullable final RendererSchemeType rendererSchemeType,
            @Nullable final AdEnabledPlaybackManager adEnabledPlaybackManager,
            @Nullable final PVDownloadPlayerShim download,
            @Nullable final CacheRecord cacheRecord,
            final boolean isDashSession,
            final boolean isPlaybackStarted) {
        // checkNotNull throws NullPointerException carrying the parameter name for a null spec,
        // options or settings, so no context exists without them. The nullable arguments are
        // stored as given.
        mVideoSpec = Preconditions.checkNotNull(videoSpec, "videoSpec");
        mVideoOptions = Preconditions.checkNotNull(videoOptions, "videoOptions");
        mOutputSettings = Preconditions.checkNotNull(outputSettings, "outputSettings");
        mDrmScheme = drmScheme;
        mRendererSchemeType = rendererSchemeType;
        mAdEnabledPlaybackManager = adEnabledPlaybackManager;
        mDownload = download;
        mCacheRecord = cacheRecord;
        mIsDashSession = isDashSession;
        mIsPlaybackStarted = isPlaybackStarted;
    }

    @Nonnull
    public VideoSpecification getVideoSpec() {
        return mVideoSpec;
    }

    /**
     * Null is refused here as in the constructor. Because the field is volatile, the new spec is
     * visible to other threads as soon as this returns.
     */
    public void setVideoSpec(@Nonnull final VideoSpecification videoSpec) {
        mVideoSpec = Preconditions.checkNotNull(videoSpec, "videoSpec");
    }

    @Nonnull
    public VideoOptions getVideoOptions() {
        return mVideoOptions;
    }

    @Nonnull
    public VideoRenderingSettings getOutputSettings() {
        return mOutputSettings;
    }

    @Nullable
    public DrmScheme getDrmScheme() {
        return mDrmScheme;
    }

    @Nullable
    public RendererSchemeType getRendererSchemeType() {
        return mRendererSchemeType;
    }

    @Nullable
    public AdEnabledPlaybackManager getAdEnabledPlaybackManager() {
        return mAdEnabledPlaybackManager;
    }

    @Nullable
    public CacheRecord getCacheRecord() {
        return mCacheRecord;
    }

    public boolean isDashSession() {
        return mIsDashSession;
    }

    public boolean isPlaybackStarted() {
        return mIsPlaybackStarted;
    }

    /**
     * The same latch serves the whole life of the context. Its count starts at 1, so the first
     * countDown releases every thread blocked in await, and later countDowns change nothing.
     */
    @Nonnull
    public CountDownLatch getTerminationLatch() {
        return mTerminationLatch;
    }

    @Nullable
    public PVDownloadPlayerShim getDownload() {
        return mDownload;
    }

    /**
     * Accepts null, so a caller can clear the download; getDownload then returns null.
     */
    public void setDownload(@Nullable final PVDownloadPlayerShim download) {
        mDownload = download;
    }

    @Nullable
    public ContentSessionType getContentSessionType() {
        return mContentSessionType;
    }

    /**
     * The content session type and delivery type stay null until their setters run. Those setters
     * refuse null, so once set the values can be replaced but not cleared.
     */
    public void setContentSessionType(@Nonnull final ContentSessionType contentSessionType) {
        mContentSessionType = Preconditions.checkNotNull(contentSessionType, "contentSessionType");
    }

    @Nullable
    public DeliveryType getDeliveryType() {
        return mDeliveryType;
    }

    public void setDeliveryType(@Nonnull final DeliveryType deliveryType) {
        mDeliveryType = Preconditions.checkNotNull(deliveryType, "deliveryType");
    }

    @Nullable
    public AudioVideoUrls getAudioVideoUrls() {
        return mAudioVideoUrls;
    }

    /**
     * The URL, content session, offline key id, paused token and engine setters all accept null,
     * which clears the value.
     */
    public void setAudioVideoUrls(@Nullable final AudioVideoUrls audioVideoUrls) {
        mAudioVideoUrls = audioVideoUrls;
    }

    @Nullable
    public ContentSession getContentSession() {
        return mContentSession;
    }

    public void setContentSession(@Nullable final ContentSession contentSession) {
        mContentSession = contentSession;
    }

    @Nullable
    public String getOfflineKeyId() {
        return mOfflineKeyId;
    }

    public void setOfflineKeyId(@Nullable final String offlineKeyId) {
        mOfflineKeyId = offlineKeyId;
    }

    public void setDataSource(@Nonnull final PlaybackDataSource dataSource) {
        mDataSource = Preconditions.checkNotNull(dataSource, "dataSource");
    }

    public void setDownloadsPausedToken(@Nullable final PauseToken downloadsPausedToken) {
        mDownloadsPausedToken = downloadsPausedToken;
    }

    /**
     * Returns null until setPlaybackEngine has run; PlaybackSession.getPlaybackEngine passes this
     * value straight through.
     */
    @Nullable
    public VideoPlaybackEngine getPlaybackEngine() {
        return mPlaybackEngine;
    }

    public void setPlaybackEngine(@Nullable final VideoPlaybackEngine playbackEngine) {
        mPlaybackEngine = playbackEngine;
    }

    /**
     * The main content's player has loaded and is ready to play.
     */
    public void notifyPrimaryPlayerPrepared() {
        // A plain volatile write with no check, so calling it again has no further effect.
        mIsPrimaryPlayerPrepared = true;
    }
}
