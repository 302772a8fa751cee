/*
 * Exposes two more fragment-scoped SharedEventDispatchers, one for PrivateCalloutsUpdate and one
 * for PrivateCalloutsUpdateRequest. Each is bound as both DataProvider and DataUpdater, so writers
 * and readers share one stream per fragment scope.
 */
package tv.twitch.android.shared.callouts.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.callouts.event.PrivateCalloutsUpdateRequest
import tv.twitch.android.shared.callouts.model.PrivateCalloutsUpdate

@Module
interface PrivateCalloutsUpdateModule {

    @Binds
    fun bindPrivateCalloutsUpdateDataProvider(impl: SharedEventDispatcher<PrivateCalloutsUpdate>): DataProvider<PrivateCalloutsUpdate>

    @Binds
    fun bindPrivateCalloutsUpdateDataUpdater(impl: SharedEventDispatcher<PrivateCalloutsUpdate>): DataUpdater<PrivateCalloutsUpdate>

    @Binds
    fun bindPrivateCalloutsUpdateRequestDataProvider(impl: SharedEventDispatcher<PrivateCalloutsUpdateRequest>): DataProvider<PrivateCalloutsUpdateRequest>

    @Binds
    fun bindPrivateCalloutsUpdateRequestDataUpdater(impl: SharedEventDispatcher<PrivateCalloutsUpdateRequest>): DataUpdater<PrivateCalloutsUpdateRequest>

    companion object {

        @Provides
        @FragmentScope
        fun providePrivateCalloutsUpdateEventDispatcher() = SharedEventDispatcher<PrivateCalloutsUpdate>()

        @Provides
        @FragmentScope
        fun providePrivateCalloutsUpdateRequestEventDispatcher() = SharedEventDispatcher<PrivateCalloutsUpdateRequest>()

    }

}
