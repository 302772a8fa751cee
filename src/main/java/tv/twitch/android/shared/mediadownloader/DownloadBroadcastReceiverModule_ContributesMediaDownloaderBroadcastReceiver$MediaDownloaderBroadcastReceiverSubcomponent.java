/*
 * Declares the Dagger Android subcomponent that injects a MediaDownloaderBroadcastReceiver, with a
 * factory that builds that injector for a given instance.
 */
package tv.twitch.android.shared.mediadownloader;

import dagger.android.AndroidInjector;

public interface DownloadBroadcastReceiverModule_ContributesMediaDownloaderBroadcastReceiver$MediaDownloaderBroadcastReceiverSubcomponent extends AndroidInjector<MediaDownloaderBroadcastReceiver> {

    public interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(Object instance);
    }
}
