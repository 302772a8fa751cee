/*
 * Supplies the host channel for injection by reading it from the fragment's arguments. Those
 * arguments must be set before the host channel is requested.
 */
package tv.twitch.android.feature.gueststar.broadcast.callend

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

@Module
interface GuestStarCallEndFragmentModule {
    companion object {
        @Provides
        internal fun provideHostChannel(fragment: GuestStarCallEndFragment): GuestStarUserModel {
            return fragment.hostChannel
        }
    }
}
