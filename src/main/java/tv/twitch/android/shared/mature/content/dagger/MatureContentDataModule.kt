package tv.twitch.android.shared.mature.content.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosurePresenter
import tv.twitch.android.util.Optional

/**
 * Provides the mature gating model repository, the provider and updater bound to it,
 * and the optional disclosure presenter.
 */
@Module
class MatureContentDataModule {

    @Provides
    @FragmentScope
    fun provideGatingModelRepository(): StateObserverRepository<MatureGatingModel> {
        val repo = StateObserverRepository<MatureGatingModel>()
        // The repository starts as NotGated(null), so the first gating state is non-gated until an
        // update is pushed.
        repo.pushUpdate(MatureGatingModel.NotGated(null))

        return repo
    }

    @Provides
    fun provideMatureContentDisclosurePresenter(
            presenter: MatureContentDisclosurePresenter)
            : Optional<MatureContentDisclosurePresenter> = Optional.of(presenter)

    /**
     * The provider and updater both return the injected repository (one per screen), so updates
     * go to the same object that is read.
     */
    @Provides
    fun provideGatingModelProvider(repo: StateObserverRepository<MatureGatingModel>)
            : DataProvider<MatureGatingModel> = repo

    @Provides
    fun provideGatingModelUpdater(repo: StateObserverRepository<MatureGatingModel>)
            : DataUpdater<MatureGatingModel> = repo
}
