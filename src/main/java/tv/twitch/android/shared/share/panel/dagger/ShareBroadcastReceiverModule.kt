/*
 * Lets Dagger generate an injector for the share receiver, so its fields are filled in.
 */
package tv.twitch.android.shared.share.panel.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.share.panel.ShareBroadcastReceiver

@Module
abstract class ShareBroadcastReceiverModule {
    @ContributesAndroidInjector
    abstract fun contributesShareBroadcastReceiver(): ShareBroadcastReceiver
}
