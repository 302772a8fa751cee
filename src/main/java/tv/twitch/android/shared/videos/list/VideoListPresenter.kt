/*
 * Presents a list of VOD cards and drives its loading. attachViewDelegate wires the view and binds
 * whatever the fetcher already has cached. onActive then refreshes when the fetcher reports stale
 * data, and scrolling pulls further pages. Every network result goes through onVodsRetrieved or
 * onVodsRetrievalFailed. These hide progress, fire the one-time view tracking and set
 * finishedInitialVodsRequest, which also decides whether the empty state shows. Card clicks route
 * to theatre, profile, browse or subscription screens. The more-options sheet gets a delete
 * callback that calls the VOD API and drops the card on success.
 */
package tv.twitch.android.shared.videos.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.Game
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.Profile
import tv.twitch.android.models.Videos
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.analytics.toBundle
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.toSubscriptionChannelModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.player.network.vod.IVodApi
import tv.twitch.android.shared.tags.util.TagBundleHelper
import tv.twitch.android.shared.ui.cards.vod.VodClickedListener
import tv.twitch.android.shared.ui.cards.vod.VodMoreOptionsClickListener
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.videos.list.optionsmenu.VideoMoreOptionsMenuRouter
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.ToastUtil

class VideoListPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val toastUtil: ToastUtil,
    private val adapterBinder: VideoListAdapterBinder,
    private val fetcher: VideoListFetcher,
    private val vodRequestType: VodRequestType,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val tracker: VideoListTracker,
    private val profileRouter: ProfileRouter,
    private val theatreRouter: TheatreRouter,
    private val browseRouter: BrowseRouter,
    private val videosContext: VideosContext,
    private val tagBundleHelper: TagBundleHelper,
    private val subscriptionRouter: SubscriptionRouter,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    private val videoMoreOptionsMenuRouter: VideoMoreOptionsMenuRouter,
    private val vodApi: IVodApi
) : BasePresenter() {

    /**
     * Null until attachViewDelegate runs, so every view call before that is a no-op and onActive
     * will not refresh.
     */
    private var viewDelegate: ContentListViewDelegate? = null
    /**
     * Set by the first response, success or failure, after a clear. It decides whether the
     * callbacks or onActive fire view tracking, and whether the no-results view may show.
     */
    private var finishedInitialVodsRequest = false

    /**
     * Picks the base navigation tag that navigationTag extends with the request type.
     */
    enum class VideosContext {
        CHANNEL,
        GAME,
        CHANNEL_BY_GAME,
    }

    internal fun onVodsRetrieved(vods: List<VodModel>) {
        val itemList = generateVodAdapterItems(vods)
        adapterBinder.bindVodItems(itemList)
        hideProgress()
        // Only the first response after a clear tracks the view here. Later pages loaded by
        // scrolling do not track it again.
        if (!finishedInitialVodsRequest) {
            tracker.trackViewEvents()
        }
        finishedInitialVodsRequest = true
        updateNoContentVisibility()
    }

    /**
     * A failure also counts as the finished initial request, but unlike success it leaves the
     * adapter and no-results visibility untouched.
     */
    internal fun onVodsRetrievalFailed() {
        hideProgress()
        if (!finishedInitialVodsRequest) {
            tracker.trackViewEvents()
        }
        finishedInitialVodsRequest = true
        toastUtil.showToast(R.string.network_error)
    }

    /**
     * Recomputed on each read. For example, CHANNEL with HIGHLIGHT gives Profile.Videos appended
     * with Videos.MoreHighlights. A request type outside the four listed keeps the bare base tag.
     */
    private val navigationTag: NavTag?
        get() {
            // Append the requested video type to the context's base tag
            var tag: NavTag? = when (videosContext) {
                VideosContext.CHANNEL -> Profile.Videos
                VideosContext.GAME -> Game.Videos
                VideosContext.CHANNEL_BY_GAME -> Profile.Home
            }
            tag?.let { prevTag ->
                when (vodRequestType) {
                    VodRequestType.HIGHLIGHT -> {
                        tag = prevTag.append(Videos.MoreHighlights)
                    }
                    VodRequestType.PAST_BROADCAST -> {
                        tag = prevTag.append(Videos.MorePastBroadcast)
                    }
                    VodRequestType.UPLOAD -> {
                        tag = prevTag.append(Videos.MoreUploads)
                    }
                    VodRequestType.PAST_PREMIERE -> {
                        tag = prevTag.append(Videos.MorePastPremieres)
                    }
                    else -> {}
                }
            }
            return tag
        }

    /**
     * One instance is shared by every card that generateVodAdapterItems builds.
     */
    private val vodClickListener: VodClickedListener = object : VodClickedListener {
        override fun onVodClicked(vodModel: VodModelBase, adapterPosition: Int, previewImageView: View?, contentTags: List<CuratedTag>) {
            // Tracking runs before navigation and records the card position, the VOD id and
            // whether a resume position is stored for it.
            tracker.trackVideoTapped(
                adapterPosition,
                vodModel.id,
                resumeWatchingFetcher.hasPositionForVod(vodModel.id)
            )

            theatreRouter.show(
                activity,
                vodModel,
                Bundle().apply {
                    putAll(tagBundleHelper.getContentTagId(contentTags))
                    putAll(videoPlayArgBundle.toBundle())
                },
                previewImageView,
                navigationTag
            )
        }

        override fun onChannelAvatarClicked(channelDisplayName: String, channelModel: ChannelModel?) {
            val tag = navigationTag
            // Opens the profile from the channel model when one is given, otherwise looks it up by
            // display name.
            channelModel?.let {
                profileRouter.showProfile(activity, channelModel, tag)
            } ?: profileRouter.showProfile(activity, channelDisplayName, null, tag, null)
        }

        override fun onTagClicked(tagModel: CuratedTag) {
            // A tag on a video card opens browse filtered to live streams, not videos.
            browseRouter.showBrowse(activity, FilterableContentType.Streams, tagModel)
        }

        override fun onSubscribeButtonClicked(
            vodModelForTracking: VodModelBase,
            isUserSubscribed: Boolean,
            subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
        ) {
            // No dialog opens when the VOD carries no channel.
            vodModelForTracking.channel?.let { channelModel ->
                subscriptionRouter.showSubscriptionDialog(
                    activity,
                    channelModel.toSubscriptionChannelModel(),
                    SubscriptionScreen.PROFILE_OTHER,
                    isUserSubscribed,
                    subscribeButtonTrackingMetadata,
                    ChatModeMetadata.NoChat
                )
            }
        }
    }

    /**
     * Deletes by broadcastId as a string, but removes the card by the VOD id. On failure it shows
     * a long toast. The request is disposed on INACTIVE.
     */
    val onDeleteListener: (VodModel) -> Unit = { vodModel: VodModel ->
        asyncSubscribe(
            vodApi.deleteVod(vodModel.broadcastId.toString()),
            { adapterBinder.removeVodItem(vodModel.id) },
            { toastUtil.showLongToast(R.string.delete_video_error) },
            DisposeOn.INACTIVE
        )
    }

    /**
     * Only wires the view and shows cached items; the network fetch comes from onActive or a
     * pull-to-refresh.
     */
    fun attachViewDelegate(viewDelegate: ContentListViewDelegate?) {
        this.viewDelegate = viewDelegate
        viewDelegate?.setIsHeaderDelegate(adapterBinder)
        // Each scroll event requests the next page, and results reuse the same callbacks as the
        // initial load.
        this.viewDelegate?.setOnScrollListener {
            asyncSubscribe(
                fetcher.fetchMore(vodRequestType),
                onSuccess = { onVodsRetrieved(it.vods) },
                onError = { onVodsRetrievalFailed() }
            )
        }
        this.viewDelegate?.setOnRefreshListener { refreshContent() }
        this.viewDelegate?.setAdapter(adapterBinder.adapter)

        // Clearing before binding the cache keeps a re-attach from showing cards twice.
        adapterBinder.clear()

        val existingContent = fetcher.getCachedContent(vodRequestType)
        if (existingContent.isNotEmpty()) {
            val itemList = generateVodAdapterItems(existingContent)
            adapterBinder.bindVodItems(itemList)
        }
        // With an empty cache and no finished request yet, the no-results view stays hidden.
        updateNoContentVisibility()
    }

    override fun onActive() {
        super.onActive()
        // Refresh needs an attached view and a fetcher that reports stale data.
        viewDelegate?.let {
            if (fetcher.shouldRefresh()) {
                refreshContent()
            }
        }
        // On later activations the view is tracked again here. The first tracking comes from the
        // response callbacks.
        if (finishedInitialVodsRequest) {
            tracker.trackViewEvents()
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        viewDelegate?.onConfigurationChanged()
    }

    private fun refreshContent() {
        // Progress shows and the flag resets before the fetch, so its response is treated as the
        // initial one for tracking and the empty state.
        showProgress()
        clearContent()
        asyncSubscribe(
            fetcher.fetchInitialData(vodRequestType),
            onSuccess = { onVodsRetrieved(it.vods) },
            onError = { onVodsRetrievalFailed() }
        )
    }

    private fun clearContent() {
        adapterBinder.clear()
        finishedInitialVodsRequest = false
    }

    private fun updateNoContentVisibility() {
        // No-results is only shown once a request has finished and the list is empty. Otherwise
        // it is hidden.
        viewDelegate?.setNoResultsVisible(finishedInitialVodsRequest && adapterBinder.getItemCount() == 0)
    }

    private fun showProgress() {
        viewDelegate?.showProgress()
    }

    private fun hideProgress() {
        viewDelegate?.hideProgress()
        // Also stops the pull-to-refresh spinner, whichever way the load was started.
        viewDelegate?.setRefreshing(false)
    }

    fun getListConfig(): ListViewDelegateConfig {
        return ListViewDelegateConfig.cardsInListOrGrid(activity)
    }

    private fun generateVodAdapterItems(vods: List<VodModel>): List<VodModelAdapterItem> {
        // Each card gets a fresh more-options listener, while the click listener is shared.
        return vods.map { vod -> VodModelAdapterItem(vod, vodClickListener, getMoreOptionsClickListener()) }
    }

    private fun getMoreOptionsClickListener(): VodMoreOptionsClickListener {
        return object : VodMoreOptionsClickListener {
            override fun onMoreOptionsClicked(vodModel: VodModel, adapterPosition: Int) {
                // The sheet receives onDeleteListener, so deleting from it runs the API call and
                // removes the card.
                videoMoreOptionsMenuRouter.showVideoMoreOptionsBottomSheet(
                    vodModel = vodModel,
                    onDeleteListener = onDeleteListener
                )
            }
        }
    }
}
