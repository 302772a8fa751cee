/*
 * Declares an injector type for ShareBroadcastReceiver, with a nested factory whose create method
 * returns an injector for the receiver instance it is given.
 */
package tv.twitch.android.shared.share.panel.dagger;

import dagger.android.AndroidInjector;

import tv.twitch.android.shared.share.panel.ShareBroadcastReceiver;

public interface ShareBroadcastReceiverModule_ContributesShareBroadcastReceiver$ShareBroadcastReceiverSubcomponent extends AndroidInjector<ShareBroadcastReceiver> {
    interface Factory extends AndroidInjector.Factory<ShareBroadcastReceiver> {
        @Override
        AndroidInjector<ShareBroadcastReceiver> create(ShareBroadcastReceiver instance);
    }
}
