/*
 * Unscoped @Provides: each injection into the category dialog's graph gets a new dispatcher of
 * GameSearchPresenter events.
 */
package tv.twitch.android.shared.gamesearch.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.gamesearch.GameSearchPresenter

@Module
class GamesSearchDialogFragmentModule {
    @Provides
    fun providePresenterEventDispatcher(): EventDispatcher<GameSearchPresenter.Event> = EventDispatcher()
}
