/*
 * Configures the shared view-pager video list presenter for a category. The parent is built with
 * the primary fragment activity and no channel. It also gets the game name injected under the
 * GAME_NAME_EXTRA qualifier, the requested content types, and no collections fetcher. Every other
 * dependency passes through unchanged under its named parameter, and the tracker is the
 * games-paged one. After construction, the optional game model is stored on the parent.
 */
package tv.twitch.android.feature.category

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.analytics.VideoPlayArgBundle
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
import tv.twitch.android.shared.videos.list.sectioned.SectionedVideoListAdapterBinder
import tv.twitch.android.shared.videos.list.sectioned.ViewPagerVideosContentPresenter
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA

/**
 * The videos page of a category: ViewPagerVideosContentPresenter for a game (no channel, so no
 * collections fetcher), with the category's model for the "see more" titles.
 */
class CategoryVideosContentProvider @Inject constructor(
    primaryFragmentActivityProvider: PrimaryFragmentActivityProvider,
    @Named(GAME_NAME_EXTRA) gameName: String,
    gameModel: GameModel?,
    toastUtil: ToastUtil,
    contentTypes: List<VideoContentType>,
    videoListFetcher: VideoListFetcher,
    sectionedVideoListAdapterBinder: SectionedVideoListAdapterBinder,
    videoRouter: VideoRouter,
    theatreRouter: TheatreRouter,
    browseRouter: BrowseRouter,
    profileRouter: ProfileRouter,
    collectionsRouter: CollectionsRouter,
    resumeWatchingFetcher: IResumeWatchingFetcher,
    tracker: GamesPagedVideoListTracker,
    subscriptionRouter: SubscriptionRouter,
    videoPlayArgBundle: VideoPlayArgBundle?,
    availabilityTracker: AvailabilityTracker,
    vodApi: IVodApi,
    videoMoreOptionsMenuRouter: VideoMoreOptionsMenuRouter,
    chatModeMetadataProvider: ChatModeMetadataProvider,
    twitchAccountManager: TwitchAccountManager
) : ViewPagerVideosContentPresenter(
    primaryFragmentActivityProvider.primaryFragmentActivity,
    null,
    gameName,
    requestedVideoContentTypes = contentTypes,
    toastUtil = toastUtil,
    fetcher = videoListFetcher,
    collectionsFetcher = null,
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
    // This runs after the parent's constructor has finished, so nothing the parent does while
    // constructing can see the model.
    init {
        // A null model from injection is stored as null, leaving the parent without a category
        // model.
        this.gameModel = gameModel
    }
}
