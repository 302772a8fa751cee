package com.amazon.avod.userdownload;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.userdownload.reporting.MakeActiveCause;
import com.amazon.avod.userdownload.reporting.PauseCause;
import com.google.common.base.Optional;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * The download manager, as the player sees it.
 */
public interface PVDownloadManagerPlayerShim {
    /**
     * @return the download of {@code titleId} that can be played offline, if there is one.
     */
    @Nonnull
    Optional<PVDownloadPlayerShim> getOfflineDownloadIfPresent(@Nonnull String titleId,
            @Nonnull Map<String, String> sessionContext);

    /**
     * Pauses the downloads until the returned token is released.
     */
    @Nonnull
    PauseToken pause(@Nonnull PauseCause cause);

    void makeActive(@Nonnull PVDownloadPlayerShim download, @Nonnull MakeActiveCause cause);

    /**
     * Tells {@code contentSession} of the progress of {@code download}, which it plays while it downloads.
     */
    void registerStreamingDownloadEventListener(@Nonnull PVDownloadPlayerShim download,
            @Nonnull ContentSession contentSession);
}
