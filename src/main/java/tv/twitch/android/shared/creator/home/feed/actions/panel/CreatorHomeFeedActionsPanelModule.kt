/*
 * Creates the fragment-scoped state shared by the actions panel. One StateObserverRepository holds
 * the card list and another holds the visibility flag. Each is exposed under the same @Named
 * qualifier both as a DataProvider for readers such as the presenter and as a DataUpdater for
 * writers. Within a fragment scope, both sides therefore reach the same instance.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel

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
class CreatorHomeFeedActionsPanelModule {

    @Provides
    @FragmentScope
    @Named("actionsPanelCards")
    fun provideCreatorHomeFeedActionsPanelCards(): StateObserverRepository<List<CreatorHomeFeedPanelCard>> =
        StateObserverRepository()

    @Provides
    @FragmentScope
    @Named("actionsPanelVisibility")
    fun provideCreatorHomeFeedActionsPanelVisibilityRepository(): StateObserverRepository<Boolean> =
        StateObserverRepository()

    /**
     * This method is unscoped, but it returns the scoped repository, so every injected cards
     * provider and updater reads and writes one instance.
     */
    @Provides
    @Named("actionsPanelCards")
    fun provideCreatorHomeFeedActionsPanelCardsProvider(@Named("actionsPanelCards") repository: StateObserverRepository<List<CreatorHomeFeedPanelCard>>): DataProvider<List<CreatorHomeFeedPanelCard>> {
        return repository
    }

    @Provides
    @Named("actionsPanelCards")
    fun provideCreatorHomeFeedActionsPanelCardsUpdater(@Named("actionsPanelCards") repository: StateObserverRepository<List<CreatorHomeFeedPanelCard>>): DataUpdater<List<CreatorHomeFeedPanelCard>> {
        return repository
    }

    @Provides
    @Named("actionsPanelVisibility")
    fun provideCreatorHomeFeedActionsPanelVisibilityProvider(@Named("actionsPanelVisibility") repository: StateObserverRepository<Boolean>): DataProvider<Boolean> {
        return repository
    }

    @Provides
    @Named("actionsPanelVisibility")
    fun provideCreatorHomeFeedActionsPanelVisibilityUpdater(@Named("actionsPanelVisibility") repository: StateObserverRepository<Boolean>): DataUpdater<Boolean> {
        return repository
    }

    companion object
}
