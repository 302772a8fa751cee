/*
 * Creates fragment-scoped event dispatchers and state repositories for the discovery feed. It
 * re-exposes each one under its DataProvider and DataUpdater interfaces so that publishers and
 * subscribers in the same fragment component talk through one channel. The @FragmentScope methods
 * create the instances. The unscoped provider and updater methods only cast a dispatcher that they
 * receive from the graph, so they never create a second channel. Discrete one-off signals such as
 * menu visibility and explicit signals use SharedEventDispatcher, and the stories shelf state uses
 * StateObserverRepository.
 */
package tv.twitch.android.feature.discovery.feed.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope

import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedWatchTimeManager
import tv.twitch.android.feature.discovery.feed.overflow.DiscoveryFeedOverflowMenuVisibilityEvent
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsEvent
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfState

@Module
object SharedDiscoveryFeedModule {

    /**
     * Scoped so that every overflow menu in one fragment publishes to, and listens on, a single
     * dispatcher.
     */
    @Provides
    @FragmentScope
    fun provideDiscoveryFeedOverflowVisibilityEventDispatcher(): SharedEventDispatcher<DiscoveryFeedOverflowMenuVisibilityEvent> {
        return SharedEventDispatcher()
    }

    /**
     * Scoped for the same reason. Without the scope, each injection would get its own dispatcher,
     * and events would never reach the other side.
     */
    @Provides
    @FragmentScope
    fun provideDiscoveryFeedExplicitSignalsEventDispatcher(): SharedEventDispatcher<DiscoveryFeedExplicitSignalsEvent> {
        return SharedEventDispatcher()
    }

    /**
     * One per feed: the items' presenters add their watch time, and their overlays read it back.
     */
    @Provides
    @FragmentScope
    fun provideDiscoveryFeedWatchTimeManager(): DiscoveryFeedWatchTimeManager {
        return DiscoveryFeedWatchTimeManager()
    }

    /**
     * This holds the stories shelf state in a repository rather than an event dispatcher. It is
     * scoped so that the reader and writer methods at the end of this module share it.
     */
    @Provides
    @FragmentScope
    fun provideDiscoveryFeedStoriesShelfStateDispatcher(): StateObserverRepository<DiscoveryFeedStoriesShelfState> =
        StateObserverRepository()

    /**
     * Returns the scoped explicit-signals dispatcher under its read interface. The updater below
     * is the same instance.
     */
    @Provides
    fun provideDiscoveryFeedExplicitSignalsEventProvider(
        dispatcher: SharedEventDispatcher<DiscoveryFeedExplicitSignalsEvent>
    ): DataProvider<DiscoveryFeedExplicitSignalsEvent> {
        return dispatcher
    }

    @Provides
    fun provideDiscoveryFeedExplicitSignalsEventUpdater(
        dispatcher: SharedEventDispatcher<DiscoveryFeedExplicitSignalsEvent>
    ): DataUpdater<DiscoveryFeedExplicitSignalsEvent> {
        return dispatcher
    }

    /**
     * The read side of the initial load signal, which carries Unit and so has no payload. It
     * shares its dispatcher with the "discoveryFeedInitialLoadDataUpdater" binding below.
     */
    @Provides
    @Named
    fun provideDiscoveryFeedInitialLoadEventProvider(
        @Named dispatcher: SharedEventDispatcher<Unit>
    ): DataProvider<Unit> {
        return dispatcher
    }

    /**
     * The write side of the initial load signal. Both this method and the provider above request
     * the same qualified SharedEventDispatcher<Unit>, so a push here reaches those subscribers.
     */
    @Provides
    @Named("discoveryFeedInitialLoadDataUpdater")
    fun provideDiscoveryFeedInitialLoadEventUpdater(
        @Named dispatcher: SharedEventDispatcher<Unit>
    ): DataUpdater<Unit> {
        return dispatcher
    }

    /**
     * The read and write sides of the overflow visibility event both return the scoped dispatcher
     * from the top of the module.
     */
    @Provides
    fun provideDiscoveryFeedOverflowVisibilityEventProvider(
        dispatcher: SharedEventDispatcher<DiscoveryFeedOverflowMenuVisibilityEvent>
    ): DataProvider<DiscoveryFeedOverflowMenuVisibilityEvent> {
        return dispatcher
    }

    @Provides
    fun provideDiscoveryFeedOverflowVisibilityEventUpdater(
        dispatcher: SharedEventDispatcher<DiscoveryFeedOverflowMenuVisibilityEvent>
    ): DataUpdater<DiscoveryFeedOverflowMenuVisibilityEvent> {
        return dispatcher
    }

    /**
     * The gesture dispatcher is taken from the graph rather than created in this module, so
     * whether the provider and updater share one instance depends on how that dispatcher is
     * scoped.
     */
    @Provides
    fun provideDiscoveryFeedStoriesShelfGestureEventProvider(
        dispatcher: SharedEventDispatcher<DiscoveryFeedStoriesShelfGestureEvent>
    ): DataProvider<DiscoveryFeedStoriesShelfGestureEvent> {
        return dispatcher
    }

    @Provides
    fun provideDiscoveryFeedStoriesShelfGestureEventUpdater(
        dispatcher: SharedEventDispatcher<DiscoveryFeedStoriesShelfGestureEvent>
    ): DataUpdater<DiscoveryFeedStoriesShelfGestureEvent> {
        return dispatcher
    }

    /**
     * Both stories shelf state interfaces return the scoped repository above, so state that is
     * written through the updater is what provider subscribers read.
     */
    @Provides
    fun provideDiscoveryFeedStoriesShelfStateProvider(
        dispatcher: StateObserverRepository<DiscoveryFeedStoriesShelfState>
    ): DataProvider<DiscoveryFeedStoriesShelfState> {
        return dispatcher
    }

    @Provides
    fun provideDiscoveryFeedStoriesShelfStateUpdater(
        dispatcher: StateObserverRepository<DiscoveryFeedStoriesShelfState>
    ): DataUpdater<DiscoveryFeedStoriesShelfState> {
        return dispatcher
    }
}
