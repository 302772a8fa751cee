/*
 * Supplies the guest star broadcast fragment's graph: the stage session wrapper behind its
 * interface, and one participant overlay event dispatcher per fragment scope, exposed as both
 * updater and provider. It also supplies the broadcast model read from the fragment's arguments.
 */
package tv.twitch.android.feature.gueststar.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastFragment
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastModel
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarParticipantOverlayEvent
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.IStageSessionRxWrapper
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageSessionRxWrapper

@Module
abstract class GuestStarBroadcastFragmentModule {

  @Binds
  abstract fun bindStageSessionRxWrapper(impl: StageSessionRxWrapper): IStageSessionRxWrapper

  @Module
  companion object {
    @Provides
    fun provideGuestStarParticipantOverlayEventUpdater(
      dispatcher: SharedEventDispatcher<GuestStarParticipantOverlayEvent>,
    ): DataUpdater<GuestStarParticipantOverlayEvent> {
      return dispatcher
    }

    @Provides
    fun provideGuestStarParticipantOverlayEventProvider(
      dispatcher: SharedEventDispatcher<GuestStarParticipantOverlayEvent>,
    ): DataProvider<GuestStarParticipantOverlayEvent> {
      return dispatcher
    }

    /**
     * Fragment scoped, so the updater and provider above hand out this same dispatcher, and events
     * pushed through one reach subscribers of the other.
     */
    @Provides
    @FragmentScope
    fun provideGuestStarParticipantOverlayEventDispatcher(): SharedEventDispatcher<GuestStarParticipantOverlayEvent> {
      return SharedEventDispatcher()
    }

    @Provides
    fun providesGuestStarBroadcastModel(
      fragment: GuestStarBroadcastFragment,
    ): GuestStarBroadcastModel {
      // The model must be stored in the arguments under the key "GuestStarBroadcastModel"; a
      // missing bundle or entry makes requireNotNull throw IllegalArgumentException with this
      // message.
      return requireNotNull(
        fragment.arguments?.getParcelable<GuestStarBroadcastModel>(
          "GuestStarBroadcastModel",
        ),
      ) { "GuestStarBroadcastModel required to navigation to GuestStarBroadcastFragment" }
    }
  }
}
