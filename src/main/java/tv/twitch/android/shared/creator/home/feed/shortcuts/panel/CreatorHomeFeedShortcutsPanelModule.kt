/*
 * Wires the named shortcuts panel card list into dependency injection. One repository is created
 * per fragment scope. The provider and updater bindings both return that same object, so lists
 * written through the updater reach readers of the provider.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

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
class CreatorHomeFeedShortcutsPanelModule {
    /**
     * Fragment scoped, so every injection within one fragment scope shares one repository.
     */
    @Provides
    @FragmentScope
    @Named("shortcutsPanelCards")
    fun provideCreatorHomeFeedShortcutsPanelCards(): StateObserverRepository<List<CreatorHomeFeedPanelCard>> {
        return StateObserverRepository()
    }

    /**
     * This binding is unscoped, but it returns the scoped repository, so it still yields the
     * shared instance.
     */
    @Provides
    @Named("shortcutsPanelCards")
    fun provideCreatorHomeFeedShortcutsPanelCardsProvider(
        @Named("shortcutsPanelCards") repository: StateObserverRepository<List<CreatorHomeFeedPanelCard>>
    ): DataProvider<List<CreatorHomeFeedPanelCard>> {
        return repository
    }

    /**
     * Writers use this interface, while readers use the provider above; both are the same
     * repository object.
     */
    @Provides
    @Named("shortcutsPanelCards")
    fun provideCreatorHomeFeedShortcutsPanelCardsUpdater(
        @Named("shortcutsPanelCards") repository: StateObserverRepository<List<CreatorHomeFeedPanelCard>>
    ): DataUpdater<List<CreatorHomeFeedPanelCard>> {
        return repository
    }

    companion object
}
