/*
 * Supplies the shared holders that link the search input to its results: a StateObserverRepository
 * for the query text and a SharedEventDispatcher for lists of streams. The provider and updater
 * methods return those same objects, typed as DataProvider or DataUpdater, so code that writes
 * through an updater and code that reads through a provider work on one instance.
 */
package tv.twitch.android.shared.raidable.channels.search.input

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.streams.StreamModel

@Module
class RaidableChannelsSearchInputModule {

    /**
     * FragmentScope gives one repository per fragment component, so text pushed by the presenter
     * reaches every reader in the same fragment.
     */
    @FragmentScope
    @Named
    @Provides
    fun provideSearchInputQueryTextRepository(): StateObserverRepository<String> {
        return StateObserverRepository()
    }

    @FragmentScope
    @Named
    @Provides
    fun provideSearchInputQueryResultRepository(): SharedEventDispatcher<List<StreamModel>> {
        return SharedEventDispatcher()
    }

    /**
     * This method is unscoped but only re-types the scoped dispatcher, so each call returns the
     * shared instance rather than a fresh one.
     */
    @Named
    @Provides
    fun provideSearchInputQueryResultProvider(@Named repository: SharedEventDispatcher<List<StreamModel>>): DataProvider<List<StreamModel>> {
        return repository
    }

    @Named
    @Provides
    fun provideSearchInputQueryResultUpdater(@Named repository: SharedEventDispatcher<List<StreamModel>>): DataUpdater<List<StreamModel>> {
        return repository
    }

    @Named
    @Provides
    fun provideSearchInputQueryTextProvider(@Named repository: StateObserverRepository<String>): DataProvider<String> {
        return repository
    }

    @Named
    @Provides
    fun provideSearchInputQueryTextUpdater(@Named repository: StateObserverRepository<String>): DataUpdater<String> {
        return repository
    }

    companion object

}
