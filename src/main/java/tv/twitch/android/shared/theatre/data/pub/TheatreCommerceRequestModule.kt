package tv.twitch.android.shared.theatre.data.pub

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest

@Module
object TheatreCommerceRequestModule {

    /**
     * Each call builds a new dispatcher; the updater and provider share events only when both are
     * given the same instance.
     */
    @Provides
    fun provideTheatreCommerceRequestDispatcher() =
        SharedEventDispatcher<TheatreCommerceRequest>()

    /**
     * Returns the dispatcher itself as its write side.
     */
    @Provides
    fun provideTheatreCommerceRequestUpdater(
        dispatcher: SharedEventDispatcher<TheatreCommerceRequest>
    ): DataUpdater<TheatreCommerceRequest> = dispatcher

    @Provides
    fun provideTheatreCommerceRequestProvider(
        dispatcher: SharedEventDispatcher<TheatreCommerceRequest>
    ): DataProvider<TheatreCommerceRequest> = dispatcher

}
