package tv.twitch.android.shared.creator.clips.list

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent
import tv.twitch.android.shared.creator.clips.list.models.ListConfig
import tv.twitch.android.shared.clips.list.ClipsFeedFetcher
import tv.twitch.android.feature.creator.content.tracking.CreatorClipsListTracker

/**
 * Makes a clips list presenter for one page of the creator's clips (the channel's clips, or the
 * clips the creator made), with that page's adapter, sort, filters and trending switch; the rest
 * comes from the graph, a fresh fetcher and view factory for each list.
 */
class CreatorClipsListPresenterFactory @Inject constructor(
    private val clipsFetcherProvider: Provider<ClipsFeedFetcher>,
    private val viewDelegateFactoryProvider: Provider<CreatorClipsListViewDelegateFactory>,
    private val experimentHelper: ExperimentHelper,
    private val listConfig: ListConfig,
    private val tracker: CreatorClipsListTracker,
) {
    fun createPresenter(
        adapterBinder: CreatorClipsListAdapterBinder,
        clipsSortRepository: StateObserverRepository<ClipsSort>,
        editedClipsEnabled: Boolean,
        filterClipsOfChannel: Boolean,
        filterClipsCuratedByUser: Boolean,
        filterFeaturedClips: Boolean,
        sharedListEventUpdater: DataUpdater<ClipsListEvent>,
        trendingVisibilityUpdater: DataUpdater<Boolean>,
        clipsListRepository: StateObserverRepository<List<ClipModel>>,
    ) = CreatorClipsListPresenter(
        adapterBinder,
        clipsFetcherProvider.get(),
        clipsSortRepository,
        sharedListEventUpdater,
        viewDelegateFactoryProvider.get(),
        experimentHelper,
        listConfig,
        tracker,
        clipsListRepository,
        editedClipsEnabled,
        filterClipsOfChannel,
        filterClipsCuratedByUser,
        filterFeaturedClips,
        trendingVisibilityUpdater,
    )
}
