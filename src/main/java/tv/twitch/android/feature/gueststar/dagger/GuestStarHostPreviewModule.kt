/*
 * Configures the host preview player for guest star onboarding. It turns the activity's query
 * option into a Playable, names the screen for tracking, and fixes the player type and the
 * ExoPlayer choice.
 */
package tv.twitch.android.feature.gueststar.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.gueststar.pip.GuestStarHostPreviewFragment
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.gueststar.QueryOption

@Module
class GuestStarHostPreviewModule {

  @Provides
  fun provideHostPreviewPlayable(queryOption: QueryOption): Playable {
    // A channel id option must parse as an Int, or toInt throws NumberFormatException; a channel
    // name option carries no id, so the model gets 0 along with the name.
    return when (queryOption) {
      is QueryOption.ChannelId -> PartialStreamModel.fromChannelId(queryOption.value.toInt())
      is QueryOption.ChannelName -> PartialStreamModel.fromChannelIdAndName(0, queryOption.value)
    }
  }

  @Provides
  @Named(GuestStarHostPreviewFragment.SCREEN_NAME)
  fun provideScreenName(): String {
    return "gueststar_onboarding"
  }

  /** The preview player's trackers read the screen name under "screenName". */
  @Provides
  @Named("screenName")
  fun providePlayerScreenName(@Named(GuestStarHostPreviewFragment.SCREEN_NAME) screenName: String): String {
    return screenName
  }

  @Provides
  @Named(GuestStarHostPreviewFragment.FORCE_EXOPLAYER)
  fun provideForceExoplayer(): Boolean {
    return false
  }

  @Provides
  fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
    return VideoRequestPlayerType.NORMAL
  }

  @Provides
  fun provideBundle(fragment: GuestStarHostPreviewFragment): Bundle {
    // Falls back to an empty Bundle when the fragment has no arguments.
    return fragment.arguments ?: Bundle()
  }
}
