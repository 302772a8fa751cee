package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Takes the DRM system's hold for the session's title, licensing it by the content's encryption
 * header; the shutdown task releases the hold the same way. Content without an encryption header,
 * or a session without a DRM scheme, needs no license.
 */
public class PrepareLicense extends SimpleTask {
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;

    public PrepareLicense(@Nonnull final EventBus eventBus,
                          @Nonnull final ExceptionCallback exceptionCallback,
                          @Nonnull final PlaybackSessionResources playbackSessionResources,
                          @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionResources = checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        final ContentSession contentSession = checkNotNull(mPlaybackSessionContext.getContentSession(), "contentSession");
        final DrmScheme drmScheme = mPlaybackSessionContext.getDrmScheme();
        final String pssh = contentSession.getEncodedEncryptionHeader();
        if (drmScheme == null || pssh == null) {
            return;
        }
        // As in ShutdownPlaybackSessionTask, the consumption type follows whether a download is set.
        final ConsumptionType consumptionType =
                (mPlaybackSessionContext.getDownload() == null) ? ConsumptionType.Streaming : ConsumptionType.Download;
        mPlaybackSessionResources.getDrmSystem().preparePlayback(mPlaybackSessionContext.getVideoSpec().getTitleId(), pssh,
                consumptionType, drmScheme, checkNotNull(mPlaybackSessionContext.getRendererSchemeType(), "rendererSchemeType"));
    }
}
