/*
 * Provides one tips panel card list per fragment scope, reachable under the "tipsPanelCards" name
 * as the repository itself, as a DataProvider for readers and as a DataUpdater for writers.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard

/**
 * JvmSuppressWildcards stops Kotlin from writing List as a wildcard type in the generated Java
 * signatures, so Dagger's keys for these lists match the ones requested.
 */
@Module
@JvmSuppressWildcards
class CreatorHomeFeedTipsPanelModule {
    /**
     * FragmentScope keeps a single repository per fragment component. The two bindings below are
     * unscoped, but they only upcast this instance, so readers and writers share its state.
     */
    @Provides
    @FragmentScope
    @Named("tipsPanelCards")
    fun provideCreatorHomeFeedTipsPanelCards() = StateObserverRepository<List<CreatorHomeFeedPanelCard>>()

    @Provides
    @Named("tipsPanelCards")
    fun provideCreatorHomeFeedTipsPanelCardsProvider(
        @Named("tipsPanelCards") repository: StateObserverRepository<List<CreatorHomeFeedPanelCard>>,
    ): DataProvider<List<CreatorHomeFeedPanelCard>> = repository

    @Provides
    @Named("tipsPanelCards")
    fun provideCreatorHomeFeedTipsPanelCardsUpdater(
        @Named("tipsPanelCards") repository: StateObserverRepository<List<CreatorHomeFeedPanelCard>>,
    ): DataUpdater<List<CreatorHomeFeedPanelCard>> = repository
}
