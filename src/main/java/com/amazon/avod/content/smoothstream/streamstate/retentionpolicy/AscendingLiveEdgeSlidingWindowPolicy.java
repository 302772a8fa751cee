package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy;

import com.amazon.avod.content.ContentSessionState;
import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A live sliding window that moves up with the live edge, sized by the session's state and heuristics and
 * the download service.
 */
public class AscendingLiveEdgeSlidingWindowPolicy implements RetentionPolicy {
    private final ContentSessionState mState;
    private final Heuristics mHeuristics;
    private final DownloadService mDownloadService;

    public AscendingLiveEdgeSlidingWindowPolicy(@Nonnull final ContentSessionState state,
            @Nonnull final Heuristics heuristics, @Nonnull final DownloadService downloadService) {
        mState = Preconditions.checkNotNull(state, "state");
        mHeuristics = Preconditions.checkNotNull(heuristics, "heuristics");
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
    }
}
