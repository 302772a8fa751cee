/*
 * Binds a VodPresenter as the TheatreCoordinator by giving it to the module, so dependents that
 * ask for the coordinator type receive what the module returns for that presenter.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator;
import tv.twitch.android.feature.theatre.vod.VodPresenter;

public final class VodTheatreFragmentModule_ProvideVodPresenterFactory implements Factory<TheatreCoordinator> {
    public static TheatreCoordinator provideVodPresenter(VodTheatreFragmentModule instance,
            VodPresenter vodPresenter) {
        // A null return from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideVodPresenter(vodPresenter));
    }
}
