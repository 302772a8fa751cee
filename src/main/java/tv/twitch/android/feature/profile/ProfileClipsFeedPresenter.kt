/*
 * Runs the shared clips feed for a channel profile. Most constructor arguments are forwarded
 * unchanged, but a few are fixed here: the feed header is enabled, the player type is always CLIP,
 * and the injected section name is handed to the base presenter as gameName. The only override
 * defers view-event tracking until ProfileFragmentsViewModel has a follow status, so tracking
 * works whether watchChannel runs before or after it.
 */
package tv.twitch.android.feature.profile

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.ItemImpressionTracker
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.clips.list.ClipAutoPlayCoordinator
import tv.twitch.android.shared.clips.list.ClipsFeedAdapterBinder
import tv.twitch.android.shared.clips.list.ClipsFeedBottomSheetHelper
import tv.twitch.android.shared.clips.list.ClipsFeedConfiguration
import tv.twitch.android.shared.clips.list.ClipsFeedFetcher
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker
import tv.twitch.android.shared.clips.list.ClipsFeedPresenter
import tv.twitch.android.shared.clips.list.FeaturedClipsTracker
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController

/**
 * Clips feed presenter for a channel profile.
 * View events are tracked with the follow status cached in [ProfileFragmentsViewModel].
 */
class ProfileClipsFeedPresenter @Inject constructor(
    activity: FragmentActivity,
    extraViewContainer: ExtraViewContainer,
    adapterBinder: ClipsFeedAdapterBinder,
    clipsFetcher: ClipsFeedFetcher,
    clipsTracker: ClipsFeedListTracker,
    profileRouter: ProfileRouter,
    @Named("clipsSectionName") sectionName: String?,
    channelInfo: ChannelInfo?,
    livePreviewController: LivePreviewController,
    clipsFeedBottomSheetHelper: ClipsFeedBottomSheetHelper,
    videoPlayArgBundle: VideoPlayArgBundle?,
    theatreRouter: TheatreRouter,
    reportDialogRouter: ReportDialogRouter,
    availabilityTracker: AvailabilityTracker,
    featuredClipsExperiment: FeaturedClipsExperiment,
    private val profileFragmentsViewModel: ProfileFragmentsViewModel,
    @Named("screenName") private val screenName: String,
    clipAutoPlayCoordinator: ClipAutoPlayCoordinator,
    featuredClipsTracker: FeaturedClipsTracker,
    impressionTracker: Provider<ImpressionTracker>,
    itemImpressionTracker: ItemImpressionTracker
) : ClipsFeedPresenter(
    activity = activity,
    adapterBinder = adapterBinder,
    clipsFeedConfiguration = ClipsFeedConfiguration(isClipsFeedHeaderEnabled = true),
    clipsFetcher = clipsFetcher,
    clipsTracker = clipsTracker,
    extraViewContainer = extraViewContainer,
    profileRouter = profileRouter,
    videoRequestPlayerType = VideoRequestPlayerType.CLIP,
    gameName = sectionName,
    channelInfo = channelInfo,
    livePreviewController = livePreviewController,
    clipsFeedBottomSheetHelper = clipsFeedBottomSheetHelper,
    videoPlayArgBundle = videoPlayArgBundle,
    theatreRouter = theatreRouter,
    reportDialogRouter = reportDialogRouter,
    availabilityTracker = availabilityTracker,
    featuredClipsExperiment = featuredClipsExperiment,
    screenName = screenName,
    clipAutoPlayCoordinator = clipAutoPlayCoordinator,
    featuredClipsTracker = featuredClipsTracker,
    impressionTrackerProvider = impressionTracker,
    itemImpressionTracker = itemImpressionTracker
) {
    // The Single comes from firstOrError on a BehaviorSubject, so a follow status that is already
    // known is delivered right away; otherwise the events are sent when the first status arrives.
    override fun trackViewEvents() {
        // Unlike the video provider, the error path calls the same tracker method with null, so
        // the tracker reports the follow state as unknown; once a lookup has failed the subject
        // stays terminated and every later call takes this path.
        directSubscribe(
            single = profileFragmentsViewModel.latestFollowStatus,
            onSuccess = {
                clipsTracker.trackViewEvents(it)
            },
            onError = {
                clipsTracker.trackViewEvents(null)
            },
        )
    }
}
