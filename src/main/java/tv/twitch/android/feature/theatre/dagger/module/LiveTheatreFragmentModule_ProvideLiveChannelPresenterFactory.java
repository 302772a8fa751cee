/*
 * Binds the live theatre's TheatreCoordinator by handing an already-built RxLiveChannelPresenter
 * to LiveTheatreFragmentModule.provideLiveChannelPresenter.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator;
import tv.twitch.android.feature.theatre.refactor.RxLiveChannelPresenter;

public final class LiveTheatreFragmentModule_ProvideLiveChannelPresenterFactory implements Factory<TheatreCoordinator> {
    /**
     * Unlike the clip variant, the presenter arrives as an instance, not a Provider, so it exists
     * before this call; a null return throws.
     */
    public static TheatreCoordinator provideLiveChannelPresenter(LiveTheatreFragmentModule liveTheatreFragmentModule, RxLiveChannelPresenter rxLiveChannelPresenter) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.provideLiveChannelPresenter(rxLiveChannelPresenter));
    }
}
