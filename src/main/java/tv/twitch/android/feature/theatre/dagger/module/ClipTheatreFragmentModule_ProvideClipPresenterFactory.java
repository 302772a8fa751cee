/*
 * Supplies the TheatreCoordinator for clip theatre by forwarding an ExperimentHelper and two
 * presenter providers to ClipTheatreFragmentModule.provideClipPresenter.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.feature.theatre.clip.ClipPresenter;
import tv.twitch.android.feature.theatre.clip.RxClipPresenter;
import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator;
import tv.twitch.android.provider.experiments.ExperimentHelper;

public final class ClipTheatreFragmentModule_ProvideClipPresenterFactory implements Factory<TheatreCoordinator> {
    /**
     * The presenters arrive as javax.inject Provider handles, so neither ClipPresenter nor
     * RxClipPresenter is constructed by this call; only one the module calls get() on is built. A
     * null result throws NullPointerException.
     */
    public static TheatreCoordinator provideClipPresenter(ClipTheatreFragmentModule clipTheatreFragmentModule, ExperimentHelper experimentHelper, Provider<ClipPresenter> provider, Provider<RxClipPresenter> provider2) {
        return Preconditions.checkNotNullFromProvides(clipTheatreFragmentModule.provideClipPresenter(experimentHelper, provider, provider2));
    }
}
