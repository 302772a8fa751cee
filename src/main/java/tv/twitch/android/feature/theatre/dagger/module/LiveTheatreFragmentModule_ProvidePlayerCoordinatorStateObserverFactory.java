/*
 * Supplies a Flowable of PlayerCoordinatorViewState built by LiveTheatreFragmentModule from a
 * Provider of the TheatreViewState DataProvider.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Flowable;

import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.player.models.PlayerCoordinatorViewState;
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState;

public final class LiveTheatreFragmentModule_ProvidePlayerCoordinatorStateObserverFactory implements Factory<Flowable<PlayerCoordinatorViewState>> {
    /**
     * The DataProvider is passed as a javax.inject Provider, so it is not obtained here; it is
     * fetched only if and when the module calls get(). A null Flowable throws
     * NullPointerException.
     */
    public static Flowable<PlayerCoordinatorViewState> providePlayerCoordinatorStateObserver(LiveTheatreFragmentModule liveTheatreFragmentModule, Provider<DataProvider<TheatreViewState>> provider) {
        return Preconditions.checkNotNullFromProvides(liveTheatreFragmentModule.providePlayerCoordinatorStateObserver(provider));
    }
}
