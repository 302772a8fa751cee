package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.userdownload.PVDownloadPlayerShim;
import com.amazon.avod.userdownload.UserDownloadState;
import com.amazon.avod.util.DLog;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Sets the session up to play from a user download where it has one: a finished download plays as
 * a download, one still downloading plays progressively while it downloads. Without a download,
 * or where stored assets must not be used, PrepareStreamingResources sets up streaming.
 */
public class PrepareDownloadResources extends SimpleTask {
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;

    public PrepareDownloadResources(@Nonnull final EventBus eventBus,
                                    @Nonnull final ExceptionCallback exceptionCallback,
                                    @Nonnull final PlaybackSessionResources playbackSessionResources,
                                    @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionResources = checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        final VideoSpecification videoSpec = checkNotNull(mPlaybackSessionContext.getVideoSpec(), "videoSpecification");
        final PVDownloadPlayerShim download = mPlaybackSessionContext.getDownload();
        // The same rule as PrepareStreamingResources, which runs beside this task and drops the
        // download in that case.
        if (download == null
                || (videoSpec.doNotUseStoredAssets() && mPlaybackSessionResources.getPlaybackConfig().canDisableDownloads())) {
            return;
        }

        final ContentSessionType sessionType = UserDownloadState.COMPLETE_STATES.contains(download.getState())
                ? ContentSessionType.DOWNLOAD
                : ContentSessionType.PROGRESSIVE_PLAYBACK;
        DLog.logf("PlayerLifecycleWorkflow - playing %s from its download as %s", videoSpec.getTitleId(), sessionType);
        mPlaybackSessionContext.setContentSessionType(sessionType);
        mPlaybackSessionContext.setDeliveryType(DeliveryType.DOWNLOAD);
        mPlaybackSessionResources.getEventReporter().setDeliveryType(DeliveryType.DOWNLOAD);
    }
}
