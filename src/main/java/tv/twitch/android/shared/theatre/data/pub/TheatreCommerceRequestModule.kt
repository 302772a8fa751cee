/*
 * Wires one shared event channel for theatre commerce requests into Dagger, exposing it as both
 * the writing side and the reading side.
 */
package tv.twitch.android.shared.theatre.data.pub

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest

@Module
object TheatreCommerceRequestModule {

    /**
     * One dispatcher per fragment, so that the requests one presenter pushes reach the others.
     */
    @Provides
    @FragmentScope
    fun provideTheatreCommerceRequestDispatcher() =
        SharedEventDispatcher<TheatreCommerceRequest>()

    /**
     * This binding has no scope, but it returns the fragment-scoped dispatcher, so every updater
     * injected in one fragment is the same instance.
     */
    @Provides
    fun provideTheatreCommerceRequestUpdater(
        dispatcher: SharedEventDispatcher<TheatreCommerceRequest>
    ): DataUpdater<TheatreCommerceRequest> = dispatcher

    /**
     * The reading side is that same dispatcher, so subscribers here receive whatever any updater
     * pushes.
     */
    @Provides
    fun provideTheatreCommerceRequestProvider(
        dispatcher: SharedEventDispatcher<TheatreCommerceRequest>
    ): DataProvider<TheatreCommerceRequest> = dispatcher

}
