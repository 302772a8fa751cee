package tv.twitch.android.feature.stories.theatre.storypager.dagger

import android.app.DownloadManager
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.stories.theatre.storypager.StoriesTheatreStoryPagerFragment
import tv.twitch.android.shared.creator.briefs.creator.info.banner.CreatorBriefsBottomBannerPresenter
import tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.CreatorBriefsCreatorInfoBannerPresenter
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.CreatorBriefsStoryInsightsBannerPresenter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.CreatorBriefsStoryInsightsBottomsheetEvent
import tv.twitch.android.shared.creator.briefs.player.options.menu.CreatorBriefsPlayerOptionsMenuPresenter
import tv.twitch.android.shared.creator.briefs.player.options.menu.CreatorBriefsPlayerOptionsMenuTracker
import tv.twitch.android.shared.creator.briefs.player.options.menu.creator.CreatorStoriesPlayerOptionsMenuTracker
import tv.twitch.android.shared.creator.briefs.player.options.menu.viewer.CreatorBriefsViewerPlayerOptionsMenuTracker
import tv.twitch.android.shared.creator.briefs.player.options.menu.creator.CreatorStoriesPlayerOptionsMenuPresenter
import tv.twitch.android.shared.creator.briefs.player.options.menu.viewer.CreatorBriefsViewerPlayerOptionsMenuPresenter
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.model.StoriesTheatreMode

/**
 * What one creator's page shares between its presenters: the page's creator and starting story
 * (from the arguments the creator pager gives it), the story shown and the playback events, and
 * the banner and options menu for the page's mode (its creator's own stories, or a viewer's).
 */
@Module
class StoriesTheatreStoryPagerDataModule {
    @Provides
    @Named("creatorId")
    fun provideCreatorId(fragment: StoriesTheatreStoryPagerFragment): String =
        fragment.arguments?.getString("selectedStoryCreatorId") ?: ""

    @Provides
    @Named("initialStoryId")
    fun provideInitialStoryId(fragment: StoriesTheatreStoryPagerFragment): String? =
        fragment.arguments?.getString("selectedStoryId")

    @Provides
    @SingleInstance
    fun provideStoryRepository(): StateObserverRepository<CreatorBrief> = StateObserverRepository()

    @Provides
    fun provideStoryDataProvider(repository: StateObserverRepository<CreatorBrief>): DataProvider<CreatorBrief> = repository

    @Provides
    fun provideStoryDataUpdater(repository: StateObserverRepository<CreatorBrief>): DataUpdater<CreatorBrief> = repository

    @Provides
    @SingleInstance
    fun providePlaybackEventDispatcher(): SharedEventDispatcher<CreatorBriefPlaybackEvent> = SharedEventDispatcher()

    @Provides
    fun providePlaybackEventDataProvider(
        dispatcher: SharedEventDispatcher<CreatorBriefPlaybackEvent>
    ): DataProvider<CreatorBriefPlaybackEvent> = dispatcher

    @Provides
    fun providePlaybackEventDataUpdater(
        dispatcher: SharedEventDispatcher<CreatorBriefPlaybackEvent>
    ): DataUpdater<CreatorBriefPlaybackEvent> = dispatcher

    @Provides
    fun provideBottomBannerPresenter(
        fragment: StoriesTheatreStoryPagerFragment,
        creatorInfoBannerPresenter: Provider<CreatorBriefsCreatorInfoBannerPresenter>,
        storyInsightsBannerPresenter: Provider<CreatorBriefsStoryInsightsBannerPresenter>
    ): CreatorBriefsBottomBannerPresenter<out PresenterState, out BaseViewDelegate> =
        if (fragment.isCreatorsOwnPage()) storyInsightsBannerPresenter.get() else creatorInfoBannerPresenter.get()

    @Provides
    fun provideOptionsMenuPresenter(
        fragment: StoriesTheatreStoryPagerFragment,
        viewerOptionsMenuPresenter: Provider<CreatorBriefsViewerPlayerOptionsMenuPresenter>,
        creatorOptionsMenuPresenter: Provider<CreatorStoriesPlayerOptionsMenuPresenter>
    ): CreatorBriefsPlayerOptionsMenuPresenter<out PresenterState, out BaseViewDelegate> =
        if (fragment.isCreatorsOwnPage()) creatorOptionsMenuPresenter.get() else viewerOptionsMenuPresenter.get()

    @Provides
    fun provideOptionsMenuTracker(
        fragment: StoriesTheatreStoryPagerFragment,
        viewerOptionsMenuTracker: Provider<CreatorBriefsViewerPlayerOptionsMenuTracker>,
        creatorOptionsMenuTracker: Provider<CreatorStoriesPlayerOptionsMenuTracker>
    ): CreatorBriefsPlayerOptionsMenuTracker =
        if (fragment.isCreatorsOwnPage()) creatorOptionsMenuTracker.get() else viewerOptionsMenuTracker.get()

    @Provides
    @SingleInstance
    fun provideInsightsBottomsheetEventDispatcher(): SharedEventDispatcher<CreatorBriefsStoryInsightsBottomsheetEvent> =
        SharedEventDispatcher()

    @Provides
    fun provideInsightsBottomsheetEventProvider(
        dispatcher: SharedEventDispatcher<CreatorBriefsStoryInsightsBottomsheetEvent>
    ): DataProvider<CreatorBriefsStoryInsightsBottomsheetEvent> = dispatcher

    @Provides
    fun provideInsightsBottomsheetEventUpdater(
        dispatcher: SharedEventDispatcher<CreatorBriefsStoryInsightsBottomsheetEvent>
    ): DataUpdater<CreatorBriefsStoryInsightsBottomsheetEvent> = dispatcher

    /**
     * The stories player's configuration: ExoPlayer is not forced.
     */
    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer(): Boolean = false

    @Provides
    fun provideDownloadManager(context: Context): DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * The creator pager gives each page its mode: a creator's theatre, or a viewer's own stories
     * in a viewer's theatre, plays the creator's own stories.
     */
    private fun StoriesTheatreStoryPagerFragment.isCreatorsOwnPage(): Boolean =
        when (arguments?.getParcelable<StoriesTheatreMode>("storiesTheatreMode")) {
            StoriesTheatreMode.Creator, StoriesTheatreMode.CreatorPlayback, StoriesTheatreMode.Static.Creator -> true
            else -> false
        }
}
