/*
 * Reads the user removed model from the user removed fragment's arguments for its graph.
 */
package tv.twitch.android.feature.gueststar.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedFragment
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedModel

@Module
abstract class GuestStarUserRemovedFragmentModule {

  @Module
  companion object {
    @Provides
    fun providesGuestStarUserRemovedModel(
      fragment: GuestStarUserRemovedFragment,
    ): GuestStarUserRemovedModel {
      // Requires a GuestStarUserRemovedModel stored under the key "GuestStarUserRemovedModel"; if
      // it is absent, requireNotNull throws IllegalArgumentException.
      return requireNotNull(
        fragment.arguments?.getParcelable<GuestStarUserRemovedModel>(
          "GuestStarUserRemovedModel",
        ),
      ) { "GuestStarBroadcastModel required to navigation to GuestStarBroadcastFragment" }
    }
  }
}
