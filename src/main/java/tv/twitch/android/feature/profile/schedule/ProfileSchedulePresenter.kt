/*
 * Runs a channel profile's schedule tab: it loads schedule items and then past broadcasts into one
 * list adapter, turns presenter state into a list view state, sends item taps to the theatre,
 * schedule detail and category screens, and loads more data on scroll. When the presenter becomes
 * active, it starts the first load only if the state is still NotLoaded. Scroll paging runs only
 * from Loaded, and the Loading state blocks a second request while one is running. Each State also
 * feeds availability tracking: Loaded counts as available and Error as unavailable.
 */
package tv.twitch.android.feature.profile.schedule

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.feature.profile.navigation.MainActivityProfileRouterImpl
import tv.twitch.android.models.Profile
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.analytics.toBundle
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.videos.list.VideoListFetcher

/**
 * scheduleSegmentId is set only for a deep link to one schedule segment, and videoPlayArgBundle
 * may be null; it is still passed through toBundle to each router.
 */
class ProfileSchedulePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterBinder: ProfileScheduleAdapterBinder,
    private val channelModel: ChannelModel,
    private val videoListFetcher: VideoListFetcher,
    private val hasCollapsibleActionBar: HasCollapsibleActionBar,
    private val theatreRouter: TheatreRouter,
    private val tracker: ProfileScheduleTracker,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    private val profileScheduleFetcher: ProfileScheduleFetcher,
    private val profileRouter: MainActivityProfileRouterImpl,
    private val scheduleSegmentId: String?,
    private val profileFragmentsViewModel: ProfileFragmentsViewModel,
    availabilityTracker: AvailabilityTracker,
    private val categoryRouter: CategoryRouter
) : RxPresenter<ProfileSchedulePresenter.State, ContentListViewDelegate>() {

    /**
     * Each state reports the ProfileSchedule component; only Loaded carries the available marker
     * and only Error carries the unavailable marker with its reason, so NotLoaded, InitialLoading
     * and Loading carry neither.
     */
    sealed class State : PresenterState, AvailabilityTrackable {
        object NotLoaded : State()
        object InitialLoading : State()
        object Loading : State()
        object Loaded : State(), AvailableState
        data class Error(override val reason: String?) : State(), UnavailableState

        override val component: AvailabilityComponent
            get() = AvailabilityComponent.ProfileSchedule
    }

    init {
        // The tracker is registered before the first state is pushed, so NotLoaded is the first
        // state it can see.
        registerAvailabilityTracker(availabilityTracker)
        pushState(State.NotLoaded)

        // init load
        directSubscribe(
            onActiveObserver()
                .switchMap { isActive ->
                    if (isActive) {
                        // Every time the presenter becomes active, the action bar collapses and a
                        // page view is tracked. If the follow status fails, the page view is still
                        // tracked, just without the follow flag.
                        hasCollapsibleActionBar.collapseActionBar(true)
                        directSubscribe(
                            profileFragmentsViewModel.latestFollowStatus,
                            onSuccess = { isFollowing -> tracker.trackPageView(channelModel.id, channelModel.name, isFollowing) },
                            onError = { tracker.trackPageView(channelModel.id, channelModel.name) })
                    }
                    // The state stream is subscribed again on each activity change, so onNext
                    // receives the newest active flag paired with every state that follows.
                    stateObserver().map { isActive to it }
                },
            onNext = {
                val (isActive, state) = it
                val canLoad = state is State.NotLoaded
                if (isActive && canLoad) {
                    // Moving out of NotLoaded makes canLoad false for later emissions, so the
                    // initial load runs once; no code here pushes NotLoaded again, even after an
                    // Error.
                    pushState(State.InitialLoading)
                    // The VOD fetch starts only after the schedule is bound. If the schedule fetch
                    // fails, the state becomes Error; if only the VODs fail, the state is still
                    // Loaded so the schedule still shows.
                    asyncSubscribe(profileScheduleFetcher.fetchInitialResponse(), onSuccess = { scheduleResponse ->
                        adapterBinder.bindSchedule(scheduleResponse, channelModel.internationalDisplayName(activity))
                        asyncSubscribe(
                            videoListFetcher.fetchInitialData(VodRequestType.PAST_BROADCAST),
                            onSuccess = { vodsResponse ->
                                adapterBinder.bindVods(vodsResponse.vods)
                                pushState(State.Loaded)
                            },
                            onError = { pushState(State.Loaded) })
                    }, onError = { pushState(State.Error(it.message)) })
                }
            },
            onError = { error -> pushState(State.Error(error.message)) })

        directSubscribe(
            onActiveObserver()
                .switchMap { isActive ->
                    return@switchMap viewObserver().map { isActive to it }
                }
        ) { (isActive, view) ->
            if (isActive) {
                // A value of -1 means there is no target row. Otherwise the list scrolls that row
                // to the top on each activation or each new view.
                val scrollToPosition = adapterBinder.getScrollToPosition()
                view.get()?.let {
                    if (scrollToPosition != -1) {
                        it.postScrollToPositionAtTop(scrollToPosition)
                    }
                }
            }
        }

        directSubscribe(viewAndStateObserver()) { (view, state) ->
            val viewState = when (state) {
                // The loading spinner shows only before the first result; Loading during paging
                // leaves the current content on screen.
                State.NotLoaded, State.InitialLoading -> ListViewState.Loading
                State.Loaded, State.Loading, is State.Error -> {
                    // Loaded, paging and Error states look only at the adapter: for example, an
                    // Error with no rows in any section renders Empty, while an Error after
                    // earlier data renders Loaded.
                    if (adapterBinder.adapter.doAnySectionsHaveContent()) ListViewState.Loaded else ListViewState.Empty
                }
            }
            view.render(viewState)
        }

        directSubscribe(adapterBinder.eventObserver) {
            when (it) {
                is ProfileScheduleAdapterBinder.ProfileScheduleEvent.StreamClicked -> {
                    // Null channel names or games are tracked as empty strings, and the tap
                    // position is reported as given by the adapter event.
                    theatreRouter.show(activity, it.stream, videoPlayArgBundle.toBundle(), it.transitionView, Profile.Schedule)
                    tracker.trackLiveStreamTap(
                        channelModel.id,
                        it.stream.channelName ?: "",
                        it.stream.game ?: "",
                        it.adapterPosition,
                        it.stream.viewerCount
                    )
                }
                is ProfileScheduleAdapterBinder.ProfileScheduleEvent.VodClicked -> {
                    theatreRouter.show(
                        activity,
                        it.vod,
                        videoPlayArgBundle.toBundle(),
                        it.transitionView,
                        Profile.Schedule
                    )
                    tracker.trackPastBroadcastTap(channelModel.id, it.vod.id, it.adapterPosition)
                }
                is ProfileScheduleAdapterBinder.ProfileScheduleEvent.ScheduleReminderClicked -> {
                    // A reminder tap opens the same detail view that a deep link opens, keyed by
                    // the schedule item's id.
                    profileRouter.showScheduleDetailView(activity, it.profileScheduleItem.id)
                }
                is ProfileScheduleAdapterBinder.ProfileScheduleEvent.CategoryClicked -> {
                    categoryRouter.showCategory(
                        activity,
                        it.gameName,
                        it.categoryId,
                        Profile.Schedule,
                        videoPlayArgBundle.toBundle()
                    )
                }
            }
        }

        // if we need to deep link
        scheduleSegmentId?.let {
            // The deep link opens the detail view right away during construction, without waiting
            // for the schedule load.
            profileRouter.showScheduleDetailView(activity, it)
        }
    }

    override fun attach(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)
        // The adapter is shared across views and keeps its bound rows, so a new view shows earlier
        // data at once.
        viewDelegate.setAdapter(adapterBinder.adapter)
        viewDelegate.limitWidthInLandscapeOrLargeScreen()

        // withLatestFrom pairs each scroll event with the most recent state; since NotLoaded is
        // pushed in init, a state is always available to pair with.
        directSubscribe(
            viewDelegate.eventObserver()
                .withLatestFrom(stateObserver(), { viewEvent: ContentListViewDelegate.ListViewEvent, state ->
                    viewEvent to state
                })
        ) {
            val (viewEvent, state) = it
            // Reaching the top pages in more past broadcasts, and reaching the bottom pages in
            // more schedule items; both run only from Loaded.
            if (viewEvent == ContentListViewDelegate.ListViewEvent.ScrolledToTop) {
                if (state is State.Loaded) {
                    pushState(State.Loading)
                    // Every result returns the state to Loaded: the doOnComplete handler covers a
                    // fetch that finishes with no value, and the onSuccess and onError handlers
                    // cover the other results, so a later scroll can page again.
                    asyncSubscribe(
                        videoListFetcher.fetchMore(VodRequestType.PAST_BROADCAST)
                            .doOnComplete { pushState(State.Loaded) },
                        onSuccess = {
                            pushState(State.Loaded)
                            adapterBinder.bindVods(it.vods)
                        },
                        onError = { pushState(State.Loaded) })
                }
            } else if (viewEvent == ContentListViewDelegate.ListViewEvent.ScrolledToBottom) {
                if (state is State.Loaded) {
                    pushState(State.Loading)
                    // Schedule paging uses the same guard and the same path back to Loaded as VOD
                    // paging, but it adds the new items with bindScheduleItems and does not rebind
                    // the whole schedule.
                    asyncSubscribe(
                        profileScheduleFetcher.fetchMore()
                            .doOnComplete { pushState(State.Loaded) },
                        onSuccess = {
                            pushState(State.Loaded)
                            adapterBinder.bindScheduleItems(it)
                        },
                        onError = { pushState(State.Loaded) })
                }
            }
        }
    }
}
