/*
 * Binds each categories-list interface to its one implementation, so Dagger builds the concrete
 * class through its @Inject constructor wherever the interface is requested. No binding here is
 * scoped, so scoping depends on the component that installs this module.
 */
package tv.twitch.android.shared.games.list.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.games.list.GamesListAdapterBinder
import tv.twitch.android.shared.games.list.GamesListFetcher
import tv.twitch.android.shared.games.list.GamesListPresenter
import tv.twitch.android.shared.games.list.IGamesListAdapterBinder
import tv.twitch.android.shared.games.list.IGamesListFetcher

/**
 * The categories list's parts, for the screens that show one (browse, explore).
 */
@Module
abstract class GamesListModule {
    @Binds
    abstract fun bindGamesListPresenterFactory(factory: GamesListPresenterFactory): GamesListPresenter.Factory

    @Binds
    abstract fun bindGamesListFetcher(fetcher: GamesListFetcher): IGamesListFetcher

    @Binds
    abstract fun bindGamesListAdapterBinder(binder: GamesListAdapterBinder): IGamesListAdapterBinder
}
