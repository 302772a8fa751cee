/*
 * Lets Dagger inject MediaDownloaderBroadcastReceiver by generating an Android injector for it.
 */
package tv.twitch.android.shared.mediadownloader

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class DownloadBroadcastReceiverModule {
    @ContributesAndroidInjector
    abstract fun contributesMediaDownloaderBroadcastReceiver(): MediaDownloaderBroadcastReceiver
}
