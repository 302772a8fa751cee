/*
 * Wires the state and event channels shared across the theatre. Theatre view state and chat
 * visibility each sit in one fragment-scoped StateObserverRepository. Coordinator events and
 * coordinator requests each sit in one fragment-scoped SharedEventDispatcher. Unscoped bindings
 * then expose each of these as both a DataProvider and a DataUpdater over the same instance. The
 * remaining bindings map concrete classes such as PlayerModeRepository, PlayerSizeProvider and
 * TheatreOmSdkIsLandscapeHelper onto the interfaces that consumers inject.
 */
package tv.twitch.android.feature.theatre.refactor.dagger

import dagger.Module
import dagger.Provides

import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.data.source.StaticDataProvider
import tv.twitch.android.feature.theatre.refactor.datasource.PlayerModeRepository
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.chat.ChatVisibility
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.pub.OmSdkIsLandscapeHelper
import tv.twitch.android.shared.ads.pub.TheatreOmSdkIsLandscapeHelper
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

@Module
class CommonTheatreDataModule {

    /**
     * One view state store per fragment, reached through the provider and updater bindings at the
     * end of the module.
     */
    @Provides
    @FragmentScope
    fun provideTheatreViewStateRepository(): StateObserverRepository<TheatreViewState> {
        return StateObserverRepository()
    }

    /**
     * This binding is unscoped, so every injection builds a new StaticDataProvider around whatever
     * playerStateObserver returns from the injected PlayerPresenter.
     */
    @Provides
    fun providePlayerStateProvider(presenter: PlayerPresenter): DataProvider<PlayerPresenterState> {
        return StaticDataProvider(presenter.playerStateObserver())
    }

    /**
     * Coordinator events and coordinator requests each get their own SharedEventDispatcher, one
     * per theatre, so that the requests one presenter pushes reach the others. The provider and
     * updater bindings further down expose these dispatchers.
     */
    @Provides
    @FragmentScope
    fun provideTheatreCoordinatorEventDispatcher(): SharedEventDispatcher<TheatreCoordinatorEvent> {
        return SharedEventDispatcher()
    }

    @Provides
    @FragmentScope
    fun provideTheatreCoordinatorUpdateDispatcher(): SharedEventDispatcher<TheatreCoordinatorRequest> {
        return SharedEventDispatcher()
    }

    /**
     * One chat visibility store per fragment, so the provider and updater below share the same
     * state.
     */
    @Provides
    @FragmentScope
    fun provideChatVisibilityStateObserver(): StateObserverRepository<ChatVisibility> {
        return StateObserverRepository()
    }

    @Provides
    fun provideChatVisibilityProvider(
        repository: StateObserverRepository<ChatVisibility>
    ): DataProvider<ChatVisibility> {
        return repository
    }

    @Provides
    fun provideChatVisibilityUpdater(
        repository: StateObserverRepository<ChatVisibility>
    ): DataUpdater<ChatVisibility> {
        return repository
    }

    /**
     * Consumers that ask for the general OmSdkIsLandscapeHelper receive the theatre
     * implementation.
     */
    @Provides
    fun provideOmSdkIsLandscapeHelper(theatreHelper: TheatreOmSdkIsLandscapeHelper): OmSdkIsLandscapeHelper {
        return theatreHelper
    }

    /**
     * PlayerModeRepository serves as both the read side, PlayerModeProvider, and the write side,
     * DataUpdater of PlayerMode, across these two bindings.
     */
    @Provides
    fun providePlayerModeProvider(repository: PlayerModeRepository): PlayerModeProvider {
        return repository
    }

    @Provides
    fun providePlayerModeUpdater(repository: PlayerModeRepository): DataUpdater<PlayerMode> {
        return repository
    }

    /**
     * Player size is written through PlayerSizeProvider, and this module exposes only its updater
     * side.
     */
    @Provides
    fun providePlayerSizeDataUpdater(playerSizeProvider: PlayerSizeProvider): DataUpdater<PlayerSize> {
        return playerSizeProvider
    }

    /**
     * The event provider and event updater both return the scoped event dispatcher, so events
     * pushed through the updater reach the provider's subscribers.
     */
    @Provides
    fun provideTheatreCoordinatorEventProvider(
        dispatcher: SharedEventDispatcher<TheatreCoordinatorEvent>
    ): DataProvider<TheatreCoordinatorEvent> {
        return dispatcher
    }

    @Provides
    fun provideTheatreCoordinatorEventUpdater(
        dispatcher: SharedEventDispatcher<TheatreCoordinatorEvent>
    ): DataUpdater<TheatreCoordinatorEvent> {
        return dispatcher
    }

    /**
     * Coordinator requests use the same pairing, kept on a dispatcher separate from the one for
     * events.
     */
    @Provides
    fun provideTheatreCoordinatorUpdateProvider(
        dispatcher: SharedEventDispatcher<TheatreCoordinatorRequest>
    ): DataProvider<TheatreCoordinatorRequest> {
        return dispatcher
    }

    @Provides
    fun provideTheatreCoordinatorUpdateUpdater(
        dispatcher: SharedEventDispatcher<TheatreCoordinatorRequest>
    ): DataUpdater<TheatreCoordinatorRequest> {
        return dispatcher
    }

    /**
     * The view state bindings hand out the scoped repository, so a state written through the
     * updater is what the provider's subscribers observe.
     */
    @Provides
    fun provideTheatreViewStateProvider(
        repository: StateObserverRepository<TheatreViewState>
    ): DataProvider<TheatreViewState> {
        return repository
    }

    @Provides
    fun provideTheatreViewStateUpdater(
        repository: StateObserverRepository<TheatreViewState>
    ): DataUpdater<TheatreViewState> {
        return repository
    }
}
