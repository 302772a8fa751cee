/*
 * Turns clip clicks from the shared clip list into story selections, each paired with whether that
 * clip may be shared. Plain and edited clicks go through the same eligibility lookup: clips from
 * the user's own channel pass at once, others ask the creator briefs API, and any failure counts
 * as not allowed. The result goes to the inherited handleSelectedClip. Paging, sorting, tracking
 * and toasts stay with ClipChooserPanelPresenter, which gets every dependency except the account
 * manager, the API and the experiment.
 */
package tv.twitch.android.shared.clip.chooser.panel

import androidx.fragment.app.FragmentActivity

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.clips.ClipAndAsset
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.models.getChannelId
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.clip.chooser.panel.tracking.CreatorBriefsClipChooserPanelTracker
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.pub.models.StoryChannelPermissionEligibilityResponse
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent
import tv.twitch.android.shared.creator.clips.list.sortmenu.CreatorClipsSortPopupMenuPresenter
import tv.twitch.android.shared.creator.clips.pager.CreatorClipsPagerPresenter
import tv.twitch.android.shared.creator.clips.pager.models.CreatorClipsPage
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.ToastUtil

class StoriesClipChooserPanelPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val creatorBriefsApi: CreatorBriefsApi,
    private val storiesExperiment: StoriesExperiment,
    fragmentActivity: FragmentActivity,
    clipsPagerPresenter: CreatorClipsPagerPresenter,
    currentPageProvider: DataProvider<CreatorClipsPage>,
    sharedClipsListEventProvider: DataProvider<ClipsListEvent>,
    tracker: CreatorBriefsClipChooserPanelTracker,
    toastUtil: ToastUtil,
    @Named("clipsCuratedByUserClipsSortRepository") clipsCuratedByUserClipsSortRepository: StateObserverRepository<ClipsSort>,
    @Named("clipsOfChannelClipsSortRepository") clipsOfChannelClipsSortRepository: StateObserverRepository<ClipsSort>,
    @Named("clipsCuratedByUserSortPopupMenuPresenter") clipsCuratedByUserSortPopupMenuPresenter: CreatorClipsSortPopupMenuPresenter,
    @Named("clipsOfChannelClipsSortPopupMenuPresenter") clipsOfChannelClipsSortPopupMenuPresenter: CreatorClipsSortPopupMenuPresenter,
): ClipChooserPanelPresenter(
    fragmentActivity = fragmentActivity,
    clipsPagerPresenter = clipsPagerPresenter,
    currentPageProvider = currentPageProvider,
    sharedClipsListEventProvider = sharedClipsListEventProvider,
    tracker = tracker,
    toastUtil = toastUtil,
    clipsCuratedByUserClipsSortRepository = clipsCuratedByUserClipsSortRepository,
    clipsOfChannelClipsSortRepository = clipsOfChannelClipsSortRepository,
    clipsCuratedByUserSortPopupMenuPresenter = clipsCuratedByUserSortPopupMenuPresenter,
    clipsOfChannelClipsSortPopupMenuPresenter = clipsOfChannelClipsSortPopupMenuPresenter,
) {
    init {
        // Subscriptions start during construction; the three properties declared in this
        // constructor are already assigned when this runs.
        observeClipSelections()
    }

    // Always yields one pair of the clip and its asset with a share flag. The Success branch
    // passes on the server's isAllowed, and the Error branch, which also covers a failed fetch,
    // gives false.
    private fun getClipSharePermissionEligibility(
        clipModel: ClipModel,
        clipAsset: ClipAsset
    ): Maybe<Pair<ClipAndAsset, Boolean>> {
        // The channel id is used as a string both for the login check and for the API request.
        val channelId = clipModel.getChannelId().toString()
        // Clips of the logged-in user's own channel can always be shared
        if (accountManager.isCurrentLoginUser(channelId)) {
            return Maybe.just(ClipAndAsset(clipModel, clipAsset) to true)
        }
        // onErrorReturn turns a failed fetch into an Error response, so a network fault reads as
        // not allowed and does not end the click stream it feeds.
        return creatorBriefsApi.fetchShareChannelClipPermissionEligibility(channelId).async().onErrorReturn {
            StoryChannelPermissionEligibilityResponse.Error(it.message ?: "")
        }
            .flatMapMaybe { resp ->
                when (resp) {
                    is StoryChannelPermissionEligibilityResponse.Success -> {
                        Maybe.just(ClipAndAsset(clipModel, clipAsset) to resp.isAllowed)
                    }

                    is StoryChannelPermissionEligibilityResponse.Error -> {
                        Maybe.just(ClipAndAsset(clipModel, clipAsset) to false)
                    }
                }
            }
    }

    override fun observeClipSelected() {
        sharedClipsListEventProvider.dataObserver()
            .ofType(ClipsListEvent.ClipClicked::class.java)
            .mainThread()
            .map { it.clipModel }
            .switchMapMaybe { getClipSharePermissionEligibility(it, it.defaultAsset) }
            .directSubscribe { (clipAndAsset, isEligibleToShare) ->
                handleSelectedClip(clipAndAsset.clipModel, clipAndAsset.clipAsset, isEligibleToShare)
            }
    }

    override fun observeEditedClipSelected() {
        // The experiment is checked only once, when subscribing. If it is off, edited-clip clicks
        // are never observed here.
        if (!storiesExperiment.storiesEditedClipsEnabled()) return
        sharedClipsListEventProvider.dataObserver()
            .ofType(ClipsListEvent.EditedClipClicked::class.java)
            .mainThread()
            .switchMapMaybe { getClipSharePermissionEligibility(it.clipModel, it.asset) }
            .directSubscribe { (clipAndAsset, isEligibleToShare) ->
                handleSelectedClip(clipAndAsset.clipModel, clipAndAsset.clipAsset, isEligibleToShare)
            }
    }
}
