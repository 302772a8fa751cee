// Stand-in for the bundled player's download engine (fetches titles and their licences from its servers): holds no downloads and queues none.
package com.amazon.avod.userdownload;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.userdownload.internal.PlaybackDownloadManager;
import com.amazon.avod.userdownload.reporting.DeletionCause;
import com.amazon.avod.userdownload.reporting.LicenseOperationCause;
import com.amazon.avod.userdownload.reporting.MakeActiveCause;
import com.amazon.avod.userdownload.reporting.MarkAsErroredCause;
import com.amazon.avod.userdownload.reporting.QueueCause;
import com.amazon.avod.userdownload.reporting.RetryCause;
import com.amazon.avod.userdownload.reporting.RightsOperationCause;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

public class PlaybackDownloads {
    private static final PlaybackDownloads INSTANCE = new PlaybackDownloads();

    private final PlaybackDownloadLocationConfig mLocationConfig = new PlaybackDownloadLocationConfig();
    private final PlaybackDownloadManager mDownloadManager = new NoDownloadsManager(mLocationConfig);

    @Nonnull
    public static PlaybackDownloads getInstance() {
        return INSTANCE;
    }

    @Nonnull
    public PlaybackDownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    @Nonnull
    public PlaybackDownloadLocationConfig getLocationConfig() {
        return mLocationConfig;
    }

    private static class NoDownloadsManager implements PlaybackDownloadManager {
        private final PlaybackDownloadLocationConfig mLocationConfig;

        NoDownloadsManager(@Nonnull PlaybackDownloadLocationConfig locationConfig) {
            mLocationConfig = locationConfig;
        }

        @Nonnull
        @Override
        public PlaybackDownload queue(@Nonnull PlaybackDownloadRequest request, @Nonnull QueueCause cause)
                throws PlaybackDownloadRequest.IllegalPlaybackDownloadRequestException {
            throw new PlaybackDownloadRequest.IllegalPlaybackDownloadRequestException("No download engine on this device");
        }

        @Override
        public void delete(@Nonnull PlaybackDownload download, @Nonnull DeletionCause cause) {
        }

        @Nonnull
        @Override
        public Optional<PlaybackDownload> retry(@Nonnull PlaybackDownload download, @Nonnull RetryCause cause) {
            return Optional.absent();
        }

        @Override
        public void makeActiveSDK(@Nonnull PlaybackDownload download, @Nonnull MakeActiveCause cause) {
        }

        @Override
        public void pauseSDK(@Nonnull PlaybackDownload download) {
        }

        @Override
        public void resumeSDK(@Nonnull PlaybackDownload download) {
        }

        @Override
        public void markAsErrored(@Nonnull PlaybackDownload download, @Nonnull MediaErrorCode errorCode,
                @Nonnull MarkAsErroredCause cause) {
        }

        @Override
        public void refreshLicenseIfAllowed(@Nonnull PlaybackDownload download, @Nonnull LicenseOperationCause cause) {
        }

        @Override
        public void syncLicenseState(@Nonnull PlaybackDownload download, @Nonnull LicenseOperationCause cause) {
        }

        @Override
        public void releaseRightsAndDisableDownload(@Nonnull PlaybackDownload download,
                @Nonnull LicenseOperationCause licenseCause, @Nonnull RightsOperationCause rightsCause) {
        }

        @Override
        public boolean canRefreshLicenses() {
            return false;
        }

        @Nonnull
        @Override
        public ImmutableSet<PlaybackDownload> getDownloads(@Nonnull Predicate<PlaybackDownload> filter) {
            return ImmutableSet.of();
        }

        @Nonnull
        @Override
        public Optional<PlaybackDownload> getDownloadForAsin(@Nonnull String asin,
                @Nonnull Predicate<PlaybackDownload> filter) {
            return Optional.absent();
        }

        @Override
        public void addDownloadChangeListener(@Nonnull PlaybackDownloadChangeListener listener) {
        }

        @Override
        public void updateDownloadsWithPreferredDownloadLocation() {
        }

        @Nonnull
        @Override
        public UserDownloadLocation getPreferredDownloadLocation() {
            return mLocationConfig.getPreferredDownloadLocation();
        }

        @Nonnull
        @Override
        public ImmutableSet<String> getDownloadWaitingCauses() {
            return ImmutableSet.of();
        }
    }
}
