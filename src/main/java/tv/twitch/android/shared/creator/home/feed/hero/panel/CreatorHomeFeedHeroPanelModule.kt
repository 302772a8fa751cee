/*
 * Provides one fragment-scoped repository holding the hero panel card list under the
 * "heroPanelCards" name, then exposes it as both a read side and a write side. The two unscoped
 * providers only return the scoped instance. Within a fragment, data written through the
 * DataUpdater therefore reaches observers of the DataProvider.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard

@Module
@JvmSuppressWildcards
class CreatorHomeFeedHeroPanelModule {

    /**
     * The only scoped binding here, so both the provider and the updater below share this single
     * repository.
     */
    @Provides
    @FragmentScope
    @Named("heroPanelCards")
    fun provideCreatorHomeFeedHeroPanelCards(
    ) = StateObserverRepository<List<CreatorHomeFeedPanelCard>>()

    /**
     * The name must match on both the parameter and the result, or injection of the unnamed type
     * would not find this binding.
     */
    @Provides
    @Named("heroPanelCards")
    fun provideCreatorHomeFeedHeroPanelCardsProvider(
        @Named("heroPanelCards") repository: StateObserverRepository<List<CreatorHomeFeedPanelCard>>,
    ): DataProvider<List<CreatorHomeFeedPanelCard>> {
        return repository
    }

    @Provides
    @Named("heroPanelCards")
    fun provideCreatorHomeFeedHeroPanelCardsUpdater(
        @Named("heroPanelCards") repository: StateObserverRepository<List<CreatorHomeFeedPanelCard>>,
    ): DataUpdater<List<CreatorHomeFeedPanelCard>> {
        return repository
    }

    companion object
}
