/*
 * Drives a channel profile's Home tab. It runs a small state machine, loads the home tab data
 * together with an optional random emote, binds the result into the adapter, and sends item taps
 * to the theatre, profile or video-list screens while recording analytics. The init block wires up
 * three streams. Activity changes log page views and move NotLoaded to Loading. View-and-state
 * pairs render and trigger fetching. Adapter events go to the click handlers. Loading acts as both
 * a displayed state and a command: pushing it clears the adapter and calls fetchData, whose result
 * pushes Loaded, Empty or Error. Both impression trackers share one deduplicating listener.
 */
package tv.twitch.android.feature.profile.home

import android.content.SharedPreferences
import android.view.View

import androidx.fragment.app.FragmentActivity

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.feature.profile.ProfileScopeSelectedEvent
import tv.twitch.android.feature.profile.pub.ProfileApi
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.models.Profile
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.analytics.toBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.profile.ProfileScope
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.routing.routers.VideoRouter
import tv.twitch.android.shared.analytics.ItemImpressionTracker
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.clips.list.ClipsFeedBottomSheetHelper
import tv.twitch.android.shared.clips.list.FeaturedClipsTracker
import tv.twitch.android.shared.emotes.pub.EmoteApi
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController
import tv.twitch.android.shared.ui.elements.bottomsheet.moderation.BottomSheetModerationViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.util.Logger
import tv.twitch.android.util.Optional

/**
 * Two ImpressionTracker instances are injected. impressionTracker is added to the list view in
 * attach, and featuredClipsImpressionTracker is handed to the adapter binder. Both report to the
 * same impressionTrackerListener.
 */
class ProfileHomePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val profileApi: ProfileApi,
    private val profileHomeAdapterBinder: ProfileHomeAdapterBinder,
    private val channelInfo: ChannelInfo,
    private val theatreRouter: TheatreRouter,
    private val profileRouter: ProfileRouter,
    private val videoRouter: VideoRouter,
    private val profileHomeTracker: ProfileHomeTracker,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    private val impressionTracker: ImpressionTracker,
    private val featuredClipsImpressionTracker: ImpressionTracker,
    private val itemImpressionTracker: ItemImpressionTracker,
    private val livePreviewController: LivePreviewController,
    availabilityTracker: AvailabilityTracker,
    private val profileFragmentsViewModel: ProfileFragmentsViewModel,
    @Named("debugPrefs") private val debugSharedPrefs: SharedPreferences,
    private val profileScopeSelectedUpdater: DataUpdater<ProfileScopeSelectedEvent>,
    private val featuredClipsExperiment: FeaturedClipsExperiment,
    private val emoteApi: EmoteApi,
    private val clipsFeedBottomSheetHelper: ClipsFeedBottomSheetHelper,
    private val extraViewContainer: ExtraViewContainer,
    private val reportDialogRouter: ReportDialogRouter,
    @Named("screenName") private val screenName: String,
    private val featuredClipsTracker: FeaturedClipsTracker,
) : RxPresenter<ProfileHomePresenter.State, ContentListViewDelegate>() {

    /**
     * Every state reports itself under AvailabilityComponent.ProfileHome. Loaded and Empty count
     * as available, and Error counts as unavailable, carrying the fetch throwable's message as its
     * reason. NotLoaded and Loading implement neither availability marker.
     */
    sealed class State : PresenterState, AvailabilityTrackable {
        override val component: AvailabilityComponent
            get() = AvailabilityComponent.ProfileHome

        object NotLoaded : State()
        object Loading : State()
        object Loaded : State(), AvailableState
        object Empty : State(), AvailableState
        data class Error(override val reason: String?) : State(), UnavailableState
    }

    // Tracks each item's impression only once per presenter.
    private val impressionTrackerListener = object : ImpressionTracker.Listener {
        // Keyed by itemTrackingId and shared by both trackers, so an item seen by both is reported
        // once. The set is never cleared, so items shown again after a pull-to-refresh are not
        // reported again.
        private val trackedItems = mutableSetOf<String>()

        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            // Scroll results that arrive while the presenter is inactive are dropped rather than
            // saved for later.
            if (!isActive) {
                return
            }

            viewedItems.forEach {
                val item = it.recyclerAdapterItem
                // Viewed items that don't provide tracking info are skipped.
                if (item is ItemImpressionTrackingInfoProvider && !trackedItems.contains(item.trackingInfo.itemTrackingId)) {
                    itemImpressionTracker.trackItemImpression(item.trackingInfo)
                    trackedItems.add(item.trackingInfo.itemTrackingId)
                }
            }
        }
    }

    init {
        // Nothing is fetched here. The activity stream below turns NotLoaded into Loading the
        // first time the presenter becomes active.
        pushState(State.NotLoaded)

        // switchMap drops the previous inner state stream on every activity change, so each
        // emitted pair carries the latest isActive value.
        onActiveObserver().switchMap { isActive ->
            if (isActive) {
                // A page view is tracked on every activation. If the follow status request fails,
                // the view is still tracked, just without the follow status argument.
                directSubscribe(profileFragmentsViewModel.latestFollowStatus, onSuccess = { followStatus ->
                    profileHomeTracker.trackPageView(
                        channelInfo.id,
                        channelInfo.name,
                        NavTagManager.getCurrentPath()?.medium(),
                        NavTagManager.getCurrentPath()?.content(),
                        followStatus
                    )
                }, onError = {
                    profileHomeTracker.trackPageView(
                        channelInfo.id,
                        channelInfo.name,
                        NavTagManager.getCurrentPath()?.medium(),
                        NavTagManager.getCurrentPath()?.content()
                    )
                })
            }

            // Live previews are switched on and off together with the presenter's active flag.
            livePreviewController.setActive(isActive)

            return@switchMap stateObserver().map { state -> isActive to state }
        }.directSubscribe { (isActive, state) ->
            when (state) {
                // Only NotLoaded moves forward. For example, if the presenter goes inactive and
                // then active again while in Loaded, nothing is refetched; only pull-to-refresh
                // starts a new load.
                State.NotLoaded -> if (isActive) pushState(State.Loading)
                else -> {}
            }
        }

        // Rendering and fetching both run through onStateChanged, so they happen only when this
        // stream delivers a view together with the state.
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            onStateChanged(viewDelegate, state)
        }

        // Each click handler below opens a screen, records an item click with the item's tracking
        // info, and logs a screen-specific tap event.
        profileHomeAdapterBinder.observeAdapterEvents().directSubscribe { event ->
            when (event) {
                is ProfileHomeAdapterBinder.ProfileHomeEvent.VodClicked -> onVodClicked(
                    event.vod,
                    event.transitionView,
                    event.fromHeroShelf,
                    event.adapterPosition,
                    event.showAds,
                    event.trackingInfo
                )

                is ProfileHomeAdapterBinder.ProfileHomeEvent.ClipClicked -> onClipClicked(
                    event.clip,
                    event.transitionView,
                    event.adapterPosition,
                    event.trackingInfo
                )

                is ProfileHomeAdapterBinder.ProfileHomeEvent.ClipModerationMenuClicked -> onClipModerationMenuClicked(
                    event.clip
                )

                is ProfileHomeAdapterBinder.ProfileHomeEvent.UserClicked -> onUserClicked(
                    event.userModel,
                    event.isLive,
                    event.trackingInfo
                )

                is ProfileHomeAdapterBinder.ProfileHomeEvent.CategoryClicked -> onCategoryClicked(
                    event.category,
                    event.adapterPosition,
                    event.trackingInfo
                )

                is ProfileHomeAdapterBinder.ProfileHomeEvent.StreamClicked -> onStreamClicked(
                    event.streamModel,
                    event.transitionView,
                    event.adapterPosition,
                    event.trackingInfo
                )

                is ProfileHomeAdapterBinder.ProfileHomeEvent.ShowAllFeaturedClipsClicked -> onShowAllFeaturedClipsClicked()
            }
        }

        // The binder receives the featured clips tracker so that featured clip items report
        // impressions through the shared listener too.
        profileHomeAdapterBinder.setImpressionTracker(featuredClipsImpressionTracker)
        impressionTracker.setListener(impressionTrackerListener)
        featuredClipsImpressionTracker.setListener(impressionTrackerListener)

        // Availability is reported from the State objects themselves through the
        // AvailabilityTrackable markers.
        registerAvailabilityTracker(availabilityTracker)
    }

    override fun attach(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.limitWidthInLandscapeOrLargeScreen()
        viewDelegate.setAdapter(profileHomeAdapterBinder.adapter)
        // Pull-to-refresh only pushes Loading; onStateChanged then clears the adapter and
        // refetches.
        viewDelegate.setOnRefreshListener {
            pushState(State.Loading)
        }
        // The view's general impression tracker is registered here, while the featured clips
        // tracker was given to the binder in init.
        viewDelegate.addImpressionTracker(impressionTracker)
        livePreviewController.apply {
            configureForRecyclerView(viewDelegate.gridView, 1)
            setCheckBatteryLevel(true)
        }
    }

    override fun onActive() {
        super.onActive()
        // The clip moderation bottom sheet is placed in the extra view container only while the
        // presenter is active, and it is removed again in onInactive.
        extraViewContainer.addExtraView(clipsFeedBottomSheetHelper.bottomSheetViewDelegate.contentView)
    }

    override fun onInactive() {
        super.onInactive()
        extraViewContainer.removeExtraView(clipsFeedBottomSheetHelper.bottomSheetViewDelegate.contentView)
    }

    private fun onStateChanged(viewDelegate: ContentListViewDelegate, state: State) {
        // Sections are cleared before fetching so that bindContent starts from an empty adapter
        // and the content check in fetchData reflects only the new response.
        if (state == State.Loading) {
            profileHomeAdapterBinder.adapter.clearSections()
            fetchData()
        }

        // The layout manager is refreshed only when a load produced visible content; an empty
        // Loaded adapter skips it.
        if (state == State.Loaded && profileHomeAdapterBinder.adapter.doAnySectionsHaveContent()) {
            viewDelegate.refreshLayoutManager()
        }

        when (state) {
            // NotLoaded shares the loading render, so the list shows its loading view before the
            // first fetch begins.
            State.NotLoaded,
            State.Loading -> viewDelegate.render(ListViewState.Loading)
            State.Loaded -> viewDelegate.render(ListViewState.Loaded)
            State.Empty -> viewDelegate.render(ListViewState.Empty)
            is State.Error -> viewDelegate.render(ListViewState.Error)
        }
    }

    private fun fetchData() {
        // A debug preference can force the channel trailer into the home tab request; it defaults
        // to false.
        val shouldShowTrailer =
            debugSharedPrefs.getBoolean("alwaysShowChannelTrailer", false)
        val profileHomeResponseSingle =
            profileApi.getHomeTab(channelInfo.id.toString(), shouldShowTrailer)
        val randomEmoteSingle = tryLoadRandomEmote()

        // zip emits only when both requests succeed. tryLoadRandomEmote turns its own errors into
        // an empty Optional, so onError here is reached through a failure of the home tab request.
        asyncSubscribe(
            Single.zip(profileHomeResponseSingle, randomEmoteSingle,
                { profileHomeTabResponse, emote ->
                    profileHomeTabResponse to emote.get()
                }),
            onSuccess = { (response, emote) ->
                profileHomeAdapterBinder.bindContent(response, emote)
                if (profileHomeAdapterBinder.adapter.doAnySectionsHaveContent()) {
                    pushState(State.Loaded)
                } else {
                    pushState(State.Empty)
                }
            },
            onError = {
                pushState(State.Error(it.message))
            })
    }

    private fun tryLoadRandomEmote(): Single<Optional<EmoteModel>> {
        // The emote request is made only when the featured clips experiment is enabled for the
        // channel page.
        return if (featuredClipsExperiment.isChannelPageEnabled()) {
            // A random emote set is picked, then a random emote inside it. An empty set list or a
            // set with no emotes gives a null emote.
            emoteApi.getEmoteSetsForChannel(channelInfo.id.toString())
                .flatMap { availableEmoteSets ->
                    Single.just(
                        Optional.of<EmoteModel>(
                            availableEmoteSets.randomOrNull()?.emotes?.randomOrNull()
                        )
                    )
                }
                .onErrorResumeNext { throwable ->
                    Logger.e("Error loading random emote for Featured Clips header", throwable)
                    // Emote failures are logged and replaced with an empty value so they never
                    // fail the zipped home tab load.
                    Single.just(Optional.empty<EmoteModel>())
                }
        } else {
            Logger.d("Featured Clips experiment is disabled, skipping emote load on Profile")
            Single.just(Optional.empty())
        }
    }

    private fun onVodClicked(
        vodModel: VodModel,
        transitionView: View,
        fromHeroShelf: Boolean,
        adapterPosition: Int,
        shouldShowAds: Boolean,
        trackingInfo: ItemImpressionTrackingInfo,
    ) {
        theatreRouter.show(
            activity,
            vodModel,
            videoPlayArgBundle.toBundle().apply {
                // The ad flag comes from the clicked item and is added on top of the shared video
                // play arguments.
                putBoolean("shouldShowAds", shouldShowAds)
            },
            transitionView,
            Profile.Home
        )

        itemImpressionTracker.trackItemClick(trackingInfo)

        // VOD taps are logged as hero taps or top video taps depending on the shelf the item came
        // from, together with its adapter position.
        if (fromHeroShelf) {
            profileHomeTracker.trackHeroItemTap(
                channelInfo.id,
                vodModel.id,
                adapterPosition
            )
        } else {
            profileHomeTracker.trackTopVideoItemTap(
                channelInfo.id,
                vodModel.id,
                adapterPosition
            )
        }
    }

    private fun onClipClicked(
        clipModel: ClipModel,
        transitionView: View,
        adapterPosition: Int,
        trackingInfo: ItemImpressionTrackingInfo,
    ) {
        theatreRouter.show(
            activity,
            clipModel,
            videoPlayArgBundle.toBundle(),
            transitionView,
            Profile.Home
        )

        itemImpressionTracker.trackItemClick(trackingInfo)

        // Clip taps are logged through the top video event, using the clip's tracking id in place
        // of a VOD id.
        profileHomeTracker.trackTopVideoItemTap(
            channelInfo.id,
            clipModel.clipTrackingId,
            adapterPosition
        )
    }

    private fun onClipModerationMenuClicked(clipModel: ClipModel) {
        clipsFeedBottomSheetHelper.showModerationPanel(
            clipModel,
            object : BottomSheetModerationViewDelegate.ModerationOptionClickListener {
                // Whichever moderation option is chosen, the clip report dialog opens.
                override fun onModerationOptionClicked(option: BottomSheetModerationViewDelegate.ModerationOption) {
                    // The report names the clip's broadcaster and uses the injected screen name as
                    // its location. A missing broadcaster name or display name is sent as an empty
                    // string.
                    reportDialogRouter.showReportFragment(
                        activity, UserReportModel(
                            contentType = ReportContentType.CLIP_REPORT,
                            contentId = clipModel.clipSlugId,
                            userId = clipModel.broadcasterId.toString(),
                            userName = clipModel.broadcasterName ?: "",
                            displayName = clipModel.broadcasterDisplayName
                                ?: "",
                            location = screenName,
                        )
                    )
                }
            }
        )
    }

    private fun onUserClicked(
        userModel: UserModel,
        isLive: Boolean,
        trackingInfo: ItemImpressionTrackingInfo,
    ) {
        profileRouter.showProfile(
            activity,
            userModel,
            Profile.Home,
            extras = videoPlayArgBundle.toBundle().apply {
                // For live users, forceLaunchPlayer is added to the profile extras; for offline
                // users, the plain video play arguments are passed.
                if (isLive) putBoolean("forceLaunchPlayer", true)
            }
        )

        itemImpressionTracker.trackItemClick(trackingInfo)

        // Other-streamer taps log the tapped user's id and name plus the live flag, not the
        // current channel's id.
        profileHomeTracker.trackOtherStreamerTap(
            userModel.id,
            userModel.name,
            isLive
        )
    }

    private fun onStreamClicked(
        streamModel: StreamModel,
        transitionView: View,
        adapterPostion: Int,
        trackingInfo: ItemImpressionTrackingInfo,
    ) {
        theatreRouter.show(
            activity,
            streamModel,
            videoPlayArgBundle.toBundle(),
            transitionView,
            Profile.Home
        )

        itemImpressionTracker.trackItemClick(trackingInfo)

        // Stream taps are logged as hero item taps, with the stream id converted to a string.
        profileHomeTracker.trackHeroItemTap(
            channelInfo.id,
            streamModel.id.toString(),
            adapterPostion
        )
    }

    private fun onCategoryClicked(
        gameModel: GameModel,
        adapterPosition: Int,
        trackingInfo: ItemImpressionTrackingInfo,
    ) {
        // The list is opened on "pastBroadcasts" and filtered by game id. Its key joins the
        // channel name and game name with a hyphen, so channel abc with game Chess gives
        // abc-Chess. The game's display name is passed separately.
        videoRouter.showVideoListForChannel(
            activity,
            "pastBroadcasts",
            channelInfo.name + "-" + gameModel.name,
            gameModel.displayName,
            channelInfo,
            gameModel.id.toString(),
            videoPlayArgBundle
        )

        itemImpressionTracker.trackItemClick(trackingInfo)

        profileHomeTracker.trackCategoryTap(
            channelInfo.id,
            gameModel.name,
            adapterPosition
        )
    }

    private fun onShowAllFeaturedClipsClicked() {
        // Publishing the CLIPS scope through the shared updater switches the profile to its clips
        // section; this presenter does no navigation itself.
        profileScopeSelectedUpdater.pushUpdate(
            ProfileScopeSelectedEvent(
                scope = ProfileScope.CLIPS
            )
        )
        featuredClipsTracker.trackShowAllClipsOnChannelHome(channelId = channelInfo.id.toString())
    }
}
