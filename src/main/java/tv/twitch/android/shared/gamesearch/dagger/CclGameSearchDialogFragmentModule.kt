/*
 * Unscoped @Provides, so each injection into the Ccl dialog's graph gets a new dispatcher typed to
 * the presenter's external events.
 */
package tv.twitch.android.shared.gamesearch.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.gamesearch.ccl.CclGameSearchPresenter

@Module
class CclGameSearchDialogFragmentModule {
    @Provides
    fun provideExternalEventDispatcher(): EventDispatcher<CclGameSearchPresenter.ExternalEvent> = EventDispatcher()
}
