/*
 * Wires the guest star participation activity into its Dagger graph. It exposes the activity under
 * its Activity and FragmentActivity types, and it reads the query option and guest entry point
 * straight off it.
 */
package tv.twitch.android.feature.gueststar.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.gueststar.GuestStarParticipationActivity
import tv.twitch.android.shared.gueststar.QueryOption
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint

@Module(includes = [GuestStarActivityModule.Bindings::class])
class GuestStarActivityModule {

  /** The activity as Activity and FragmentActivity: the bindings its Hilt entry point had built in. */
  @Module
  abstract class Bindings {
    @Binds
    abstract fun bindActivity(activity: GuestStarParticipationActivity): Activity

    @Binds
    abstract fun bindFragmentActivity(activity: GuestStarParticipationActivity): FragmentActivity
  }

  @Provides
  fun provideQueryOption(activity: FragmentActivity): QueryOption {
    // The cast throws ClassCastException if the bound FragmentActivity is any other activity; the
    // Bindings above bind this one.
    return (activity as GuestStarParticipationActivity).getQueryOption()
  }

  @Provides
  fun provideGuestEntryPoint(activity: FragmentActivity): GuestStarGuestEntryPoint {
    return (activity as GuestStarParticipationActivity).getEntryPoint()
  }
}
