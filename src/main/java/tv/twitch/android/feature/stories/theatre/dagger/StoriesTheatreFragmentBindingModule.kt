/*
 * Declares the subcomponent for the theatre's story pager fragment. A companion object adds static
 * provisions: a screen-name alias and the theatre's events dispatcher and state repository.
 */
package tv.twitch.android.feature.stories.theatre.dagger

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.stories.theatre.storypager.StoriesTheatreStoryPagerFragment
import tv.twitch.android.feature.stories.theatre.storypager.dagger.StoriesTheatreStoryPagerDataModule
import tv.twitch.android.feature.stories.theatre.storypager.dagger.StoriesTheatreStoryPagerModule
import tv.twitch.android.shared.creator.briefs.player.overlay.dagger.CreatorBriefsPlayerOverlayModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreStateRepository

/**
 * The stories theatre's creator pages are injected through the theatre's graph: they share its
 * data provider, its events and its state (one of each a theatre).
 */
@Module
abstract class StoriesTheatreFragmentBindingModule {
    /**
     * The story pager's subcomponent uses SingleInstance, not FragmentScope, so bindings scoped
     * that way in its modules are made once per pager.
     */
    @SingleInstance
    @ContributesAndroidInjector(
        modules = [
            StoriesTheatreStoryPagerModule::class,
            StoriesTheatreStoryPagerDataModule::class,
            CreatorBriefsPlayerOverlayModule::class,
            NoTheatrePlayerModule::class,
        ]
    )
    abstract fun contributeStoriesTheatreStoryPagerFragment(): StoriesTheatreStoryPagerFragment

    companion object {
        /**
         * The theatre's availability trackers report under its tracking location.
         */
        @Provides
        @Named("ScreenName")
        fun provideAvailabilityScreenName(@Named("screenName") screenName: String): String = screenName

        /**
         * Fragment-scoped, so every consumer in that component shares a single dispatcher.
         */
        @Provides
        @FragmentScope
        fun provideTheatreEventsDispatcher(): CreatorBriefsTheatreEventsDispatcher = CreatorBriefsTheatreEventsDispatcher()

        /**
         * The state repository gets its own new EventDispatcher, separate from the theatre events
         * dispatcher provided above.
         */
        @Provides
        @FragmentScope
        fun provideTheatreStateRepository(): CreatorBriefsTheatreStateRepository =
            CreatorBriefsTheatreStateRepository(EventDispatcher())
    }
}
