package tv.twitch.android.shared.theatre.data.pub

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest

object TheatreCommerceRequestModule {

    /**
     * Each call builds a new dispatcher; the updater and provider share events only when both are
     * given the same instance.
     */
    fun provideTheatreCommerceRequestDispatcher() =
        SharedEventDispatcher<TheatreCommerceRequest>()

    /**
     * Returns the dispatcher itself as its write side.
     */
    fun provideTheatreCommerceRequestUpdater(
        dispatcher: SharedEventDispatcher<TheatreCommerceRequest>
    ): DataUpdater<TheatreCommerceRequest> = dispatcher

    fun provideTheatreCommerceRequestProvider(
        dispatcher: SharedEventDispatcher<TheatreCommerceRequest>
    ): DataProvider<TheatreCommerceRequest> = dispatcher

}
