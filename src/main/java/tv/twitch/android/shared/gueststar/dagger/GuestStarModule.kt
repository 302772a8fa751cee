/*
 * Derives the channel id, channel name and session query option from the injected Playable, and
 * shares one request-to-join overlay event dispatcher held by the module, exposed both as a
 * provider and as an updater so senders and listeners meet on the same object.
 */
package tv.twitch.android.shared.gueststar.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.models.Playable
import tv.twitch.android.models.channelId
import tv.twitch.android.models.channelName
import tv.twitch.android.shared.gueststar.QueryOption

/** Creates the necessary objects that are used to manage the Guest Star session lifecycle and peripherals. */
@Module
class GuestStarModule {

    /**
     * Created once per module instance, so every injection from this module receives this same
     * dispatcher.
     */
    private val requestToJoinOverlayEventDispatcher = SharedEventDispatcher<Unit>()

    @Provides
    @Named("channelId")
    fun provideChannelId(playable: Playable): Int = playable.channelId

    @Provides
    @Named("channelName")
    fun provideChannelName(playable: Playable): String? = playable.channelName

    /**
     * The numeric id is passed as a string, so channel id 42 becomes ChannelId("42").
     */
    @Provides
    fun provideSessionRepositoryQueryOption(playable: Playable): QueryOption =
        QueryOption.ChannelId(playable.channelId.toString())

    @Provides
    fun provideRequestToJoinOverlayEventDispatcher(): SharedEventDispatcher<Unit> = requestToJoinOverlayEventDispatcher

    /**
     * Upcasts the dispatcher from the provider above, so listeners read the same object that
     * updaters push to.
     */
    @Provides
    fun provideRequestToJoinOverlayEventProvider(dispatcher: SharedEventDispatcher<Unit>): DataProvider<Unit> = dispatcher

    @Provides
    fun provideRequestToJoinOverlayEventUpdater(dispatcher: SharedEventDispatcher<Unit>): DataUpdater<Unit> = dispatcher
}
