/*
 * Dagger module that exposes one repository of QnaSessionState under two interfaces, DataUpdater
 * for writers and DataProvider for readers. Because both bindings resolve to the same
 * fragment-scoped instance, an update pushed through one is what readers of the other observe.
 */
package tv.twitch.android.shared.qna.pub.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.qna.pub.models.QnaSessionState

@Module
interface QnaDataModule {
    @Binds
    fun provideQnaSessionStateUpdater(repository: StateObserverRepository<QnaSessionState>): DataUpdater<QnaSessionState>

    @Binds
    fun provideQnaSessionStateProvider(repository: StateObserverRepository<QnaSessionState>): DataProvider<QnaSessionState>

    companion object {
        // @FragmentScope yields one repository per fragment component, starting in NoSession until
        // an update arrives.
        @Provides
        @FragmentScope
        internal fun provideQnaSessionStateRepository(): StateObserverRepository<QnaSessionState> {
            return StateObserverRepository(QnaSessionState.NoSession)
        }
    }
}
