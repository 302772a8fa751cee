/*
 * Gives the not invited presenter its host channel, which is read from the fragment's arguments
 * and may be null.
 */
package tv.twitch.android.feature.gueststar.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.gueststar.error.GuestStarNotInvitedFragment
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

@Module
interface GuestStarNotInvitedFragmentModule {

  @Module
  companion object {
    @Provides
    internal fun provideHostChannel(fragment: GuestStarNotInvitedFragment): GuestStarUserModel? {
      // Throws if the fragment has no arguments bundle or no Args entry.
      return fragment.hostChannel
    }
  }
}
