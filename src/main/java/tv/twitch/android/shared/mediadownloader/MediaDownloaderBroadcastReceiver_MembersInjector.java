/*
 * Static setters that write the download repository and the download tracker into a
 * MediaDownloaderBroadcastReceiver's fields. This class holds no providers, so callers must supply
 * both values.
 */
package tv.twitch.android.shared.mediadownloader;

import dagger.MembersInjector;

import tv.twitch.android.shared.mediadownloader.tracking.DownloadTracker;

public final class MediaDownloaderBroadcastReceiver_MembersInjector implements MembersInjector<MediaDownloaderBroadcastReceiver> {
    public static void injectDownloadRepository(MediaDownloaderBroadcastReceiver instance, MediaDownloadsRepository downloadRepository) {
        instance.downloadRepository = downloadRepository;
    }

    public static void injectTracker(MediaDownloaderBroadcastReceiver instance, DownloadTracker tracker) {
        instance.tracker = tracker;
    }
}
