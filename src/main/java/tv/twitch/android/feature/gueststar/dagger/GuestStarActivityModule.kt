package tv.twitch.android.feature.gueststar.dagger

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.gueststar.GuestStarParticipationActivity
import tv.twitch.android.shared.gueststar.QueryOption
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint

@Module
class GuestStarActivityModule {

  /**
   * The cast throws ClassCastException if this module is installed under any activity other than
   * GuestStarParticipationActivity.
   */
  @Provides
  fun provideQueryOption(activity: FragmentActivity): QueryOption {
    return (activity as GuestStarParticipationActivity).getQueryOption()
  }

  @Provides
  fun provideGuestEntryPoint(activity: FragmentActivity): GuestStarGuestEntryPoint {
    return (activity as GuestStarParticipationActivity).getEntryPoint()
  }
}
