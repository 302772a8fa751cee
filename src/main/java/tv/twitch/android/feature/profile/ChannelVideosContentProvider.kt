/*
 * Supplies the paged, sectioned video list for a channel profile by passing each injected
 * collaborator straight to ViewPagerVideosContentPresenter. The activity comes from the
 * primary-activity provider, and null is given as the third positional argument. channelInfo and
 * videoPlayArgBundle may be null and are forwarded unchanged. The one added behaviour is page-view
 * tracking, which reads follow status from ProfileFragmentsViewModel instead of looking it up, so
 * it yields data only once that view model has been given a channel to watch.
 */
package tv.twitch.android.feature.profile

import javax.inject.Inject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.CollectionsRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.routing.routers.VideoRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.player.network.vod.IVodApi
import tv.twitch.android.shared.videos.list.VideoContentType
import tv.twitch.android.shared.videos.list.VideoListFetcher
import tv.twitch.android.shared.videos.list.optionsmenu.VideoMoreOptionsMenuRouter
import tv.twitch.android.shared.videos.list.sectioned.PagedVideoListTracker
import tv.twitch.android.shared.videos.list.sectioned.SectionedVideoListAdapterBinder
import tv.twitch.android.shared.videos.list.sectioned.VideoCollectionsFetcher
import tv.twitch.android.shared.videos.list.sectioned.ViewPagerVideosContentPresenter
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.ToastUtil

/**
 * Content provider extending ViewPagerVideosContentPresenter for a channel profile.
 * Page views are tracked with the follow status cached in [ProfileFragmentsViewModel].
 */
class ChannelVideosContentProvider @Inject constructor(
    primaryFragmentActivityProvider: PrimaryFragmentActivityProvider,
    channelInfo: ChannelInfo?,
    toastUtil: ToastUtil,
    contentTypes: List<VideoContentType>,
    videoListFetcher: VideoListFetcher,
    videoCollectionsFetcher: VideoCollectionsFetcher,
    sectionedVideoListAdapterBinder: SectionedVideoListAdapterBinder,
    videoRouter: VideoRouter,
    theatreRouter: TheatreRouter,
    browseRouter: BrowseRouter,
    profileRouter: ProfileRouter,
    collectionsRouter: CollectionsRouter,
    resumeWatchingFetcher: IResumeWatchingFetcher,
    tracker: PagedVideoListTracker,
    subscriptionRouter: SubscriptionRouter,
    videoPlayArgBundle: VideoPlayArgBundle?,
    availabilityTracker: AvailabilityTracker,
    vodApi: IVodApi,
    videoMoreOptionsMenuRouter: VideoMoreOptionsMenuRouter,
    private val profileFragmentsViewModel: ProfileFragmentsViewModel,
    chatModeMetadataProvider: ChatModeMetadataProvider,
    twitchAccountManager: TwitchAccountManager
) : ViewPagerVideosContentPresenter(
    primaryFragmentActivityProvider.primaryFragmentActivity,
    channelInfo,
    null,
    requestedVideoContentTypes = contentTypes,
    toastUtil = toastUtil,
    fetcher = videoListFetcher,
    collectionsFetcher = videoCollectionsFetcher,
    adapterBinder = sectionedVideoListAdapterBinder,
    videoRouter = videoRouter,
    theatreRouter = theatreRouter,
    browseRouter = browseRouter,
    profileRouter = profileRouter,
    collectionsRouter = collectionsRouter,
    resumeWatchingFetcher = resumeWatchingFetcher,
    tracker = tracker,
    videoPlayArgBundle = videoPlayArgBundle,
    subscriptionRouter = subscriptionRouter,
    availabilityTracker = availabilityTracker,
    vodApi = vodApi,
    videoMoreOptionsMenuRouter = videoMoreOptionsMenuRouter,
    chatModeMetadataProvider = chatModeMetadataProvider,
    twitchAccountManager = twitchAccountManager
) {
    // latestFollowStatus is a Single built from a BehaviorSubject, so this call waits until a
    // follow status has been emitted at least once, and no page view is sent from here if none
    // ever arrives. With a cached value such as true, the page view carries it at once.
    override fun trackPageView() {
        // A failed status lookup terminates the subject, so every later call lands in onError too;
        // the page view is then sent without follow information instead of being dropped.
        directSubscribe(
            single = profileFragmentsViewModel.latestFollowStatus,
            onSuccess = {
                tracker.trackPageView(it)
            },
            onError = {
                tracker.trackPageView()
            }
        )
    }
}
