/*
 * Builds the list presenter for each clips page. Both pages get the same list event updater, clip
 * list repository, edited-clips flag and binder setup. They differ only in their named sort
 * repository, their named trending-visibility repository and three boolean arguments. Each call
 * constructs a new presenter and a new adapter binder, so the pages never share an adapter.
 */
package tv.twitch.android.shared.creator.clips.pager

import android.content.Context
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.shared.creator.clips.list.CreatorClipsListAdapterBinder
import tv.twitch.android.shared.creator.clips.list.CreatorClipsListPresenter
import tv.twitch.android.shared.creator.clips.list.CreatorClipsListPresenterFactory
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent
import tv.twitch.android.shared.creator.clips.list.models.ListConfig
import tv.twitch.android.shared.creator.clips.pager.models.CreatorClipsPage

class CreatorClipsPresenterPageFactory @Inject constructor(
    private val context: Context,
    private val creatorClipsListPresenterFactory: CreatorClipsListPresenterFactory,
    private val listConfig: ListConfig,
    private val sharedClipsListEventUpdater: DataUpdater<ClipsListEvent>,
    private val clipsListRepository: StateObserverRepository<List<@JvmSuppressWildcards ClipModel>>,
    @Named("clipsOfChannelClipsSortRepository") private val clipsOfChannelClipsSortRepository: @JvmSuppressWildcards StateObserverRepository<ClipsSort>,
    @Named("clipsCuratedByUserClipsSortRepository") private val clipsCuratedByUserClipsSortRepository: @JvmSuppressWildcards StateObserverRepository<ClipsSort>,
    @Named("clipsOfChannelTrendingVisibilityUpdater") private val clipsOfChannelTrendingVisibilityUpdater: @JvmSuppressWildcards StateObserverRepository<Boolean>,
    @Named("clipsCuratedByUserTrendingVisibilityUpdater") private val clipsCuratedByUserTrendingVisibilityUpdater: @JvmSuppressWildcards StateObserverRepository<Boolean>,
    @Named("editedClipsEnabled") private val editedClipsEnabled: Boolean
) {

    fun createPresenterPage(page: CreatorClipsPage): BasePresenter {
        // The when has no else branch, so it must cover every CreatorClipsPage value. Adding a
        // page will not compile until it gets a branch here.
        val presenter: CreatorClipsListPresenter = when (page) {
            // Channel page: it uses the channel sort and trending repositories and passes the
            // flags true, false, false.
            CreatorClipsPage.ClipsOfUserChannel -> {
                creatorClipsListPresenterFactory.createPresenter(
                    createAdapterBinder(),
                    clipsOfChannelClipsSortRepository,
                    editedClipsEnabled,
                    true,
                    false,
                    false,
                    sharedClipsListEventUpdater,
                    clipsOfChannelTrendingVisibilityUpdater,
                    clipsListRepository
                )
            }
            // Curated page: it passes the flags false, true, true, the inverse of the channel
            // page's, along with the curated sort and trending repositories. The same
            // sharedClipsListEventUpdater and clipsListRepository instances go to both pages.
            CreatorClipsPage.ClipsCuratedByUser -> {
                creatorClipsListPresenterFactory.createPresenter(
                    createAdapterBinder(),
                    clipsCuratedByUserClipsSortRepository,
                    editedClipsEnabled,
                    false,
                    true,
                    true,
                    sharedClipsListEventUpdater,
                    clipsCuratedByUserTrendingVisibilityUpdater,
                    clipsListRepository
                )
            }
        }
        // Typed as BasePresenter but always a CreatorClipsListPresenter, which
        // CreatorClipsPageProvider relies on when creating views.
        return presenter
    }

    /**
     * Called once per page, giving each page a fresh TwitchSectionAdapter while reusing the
     * injected ListConfig and Context.
     */
    private fun createAdapterBinder(): CreatorClipsListAdapterBinder {
        return CreatorClipsListAdapterBinder(
                listConfig = listConfig,
                context = context,
                adapter = TwitchSectionAdapter()
        )
    }

}
