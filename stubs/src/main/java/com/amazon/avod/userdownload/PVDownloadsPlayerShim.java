// Stand-in for the bundled player's download engine as the player sees it: no title is stored for offline playing.
package com.amazon.avod.userdownload;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.userdownload.reporting.MakeActiveCause;
import com.amazon.avod.userdownload.reporting.PauseCause;
import com.google.common.base.Optional;

import java.util.Map;

import javax.annotation.Nonnull;

public class PVDownloadsPlayerShim {
    private static final PVDownloadsPlayerShim INSTANCE = new PVDownloadsPlayerShim();

    private final PVDownloadManagerPlayerShim mPlayerDownloadManagerProxy = new PVDownloadManagerPlayerShim() {
        @Nonnull
        @Override
        public Optional<PVDownloadPlayerShim> getOfflineDownloadIfPresent(@Nonnull String titleId,
                @Nonnull Map<String, String> sessionContext) {
            return Optional.absent();
        }

        @Nonnull
        @Override
        public PauseToken pause(@Nonnull PauseCause cause) {
            return new PauseToken() {
            };
        }

        @Override
        public void makeActive(@Nonnull PVDownloadPlayerShim download, @Nonnull MakeActiveCause cause) {
        }

        @Override
        public void registerStreamingDownloadEventListener(@Nonnull PVDownloadPlayerShim download,
                @Nonnull ContentSession contentSession) {
        }
    };

    @Nonnull
    public static PVDownloadsPlayerShim getInstance() {
        return INSTANCE;
    }

    @Nonnull
    public PVDownloadManagerPlayerShim getPlayerDownloadManagerProxy() {
        return mPlayerDownloadManagerProxy;
    }
}
