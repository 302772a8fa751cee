/*
 * Shows a screen of video sections for either a channel or a game, one section for each requested
 * content type, and handles clicks on its items. When a view is attached, each section is filled
 * at once from the fetchers' cached content. A refresh then clears the list, fetches collections
 * separately and all other types in one batch, and binds each result into its own section. Each
 * successful section raises a shared counter, and the no-results state is decided only once the
 * counter equals the number of requested types. Clicks go to the theatre, profile, browse,
 * subscription and video-list routers, and a delete option is offered only for videos the
 * logged-in user owns.
 */
package tv.twitch.android.shared.videos.list.sectioned

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.subjects.PublishSubject
import tv.twitch.android.core.adapters.ActionListener
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.Game
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.Profile
import tv.twitch.android.models.Videos
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.toSubscriptionChannelModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.CollectionsRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.routing.routers.VideoRouter
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.filterable.content.FilterableContentProvider
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.player.network.vod.IVodApi
import tv.twitch.android.shared.ui.cards.collection.CollectionRecyclerItem
import tv.twitch.android.shared.ui.cards.vod.VodClickedListener
import tv.twitch.android.shared.ui.cards.vod.VodMoreOptionsClickListener
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.videos.list.R
import tv.twitch.android.shared.videos.list.VideoContentType
import tv.twitch.android.shared.videos.list.VideoListFetcher
import tv.twitch.android.shared.videos.list.VodModelAdapterItem
import tv.twitch.android.shared.videos.list.optionsmenu.VideoMoreOptionsMenuRouter
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.StringUtils
import tv.twitch.android.util.ToastUtil

open class ViewPagerVideosContentPresenter(
    private val activity: FragmentActivity,
    private val channelInfo: ChannelInfo?,
    private val gameName: String?,
    private val requestedVideoContentTypes: List<VideoContentType>,
    private val toastUtil: ToastUtil,
    private val fetcher: VideoListFetcher,
    private val collectionsFetcher: VideoCollectionsFetcher?,
    private val adapterBinder: SectionedVideoListAdapterBinder,
    private val videoRouter: VideoRouter,
    private val theatreRouter: TheatreRouter,
    private val browseRouter: BrowseRouter,
    private val profileRouter: ProfileRouter,
    private val collectionsRouter: CollectionsRouter,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    protected val tracker: PagedVideoListTracker,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    private val subscriptionRouter: SubscriptionRouter,
    private val availabilityTracker: AvailabilityTracker,
    private val vodApi: IVodApi,
    private val videoMoreOptionsMenuRouter: VideoMoreOptionsMenuRouter,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
    private val twitchAccountManager: TwitchAccountManager,
) : BasePresenter(), FilterableContentProvider {
    /**
     * Used only to supply the display name when opening a game's full video list; when it is null,
     * the raw gameName is used instead.
     */
    var gameModel: GameModel? = null
    private var contentListViewDelegate: ContentListViewDelegate? = null
    /**
     * Cleared by clearContent and set by the first successful section of a refresh, so the page
     * view is tracked once per refresh. onActive also uses it to track the page view again on
     * return, but only when data was already loaded.
     */
    private var singleRequestFinished = false
    /**
     * Counts the sections that loaded successfully since the last refresh. Failed requests never
     * raise it, so after an error it stays below expectedCompleteRequests and the no-results state
     * is left unchanged.
     */
    private var completedRequests = 0
    /**
     * Opening more collections is only supported for a channel. On a game screen, the tap is
     * reported through the crash reporter and no navigation happens.
     */
    private val mCollectionsSeeMoreListener = ActionListener {
        if (channelInfo != null) {
            collectionsRouter.showCollectionsForChannel(activity, channelInfo)
        } else {
            CrashReporterUtil.throwDebugAndLogProd(R.string.showing_collections_for_a_particular_game_is_not_currently_supported)
        }
    }
    /**
     * Each see-more listener passes its type key, fragment tag and title to vodOnClickAction,
     * which chooses between the channel list and the game list.
     */
    private val pastBroadcastsSeeMoreListener = ActionListener {
        vodOnClickAction("pastBroadcasts", "PastBroadcastsListFragmentTag", "Past Broadcasts")
    }
    private val pastPremieresSeeMoreListener = ActionListener {
        vodOnClickAction("premieres", "PastPremieresListFragmentTag", "Past Premieres")
    }
    private val highlightsSeeMoreListener = ActionListener {
        vodOnClickAction("highlights", "HighlightsListFragmentTag", "Highlights")
    }
    private val uploadsSeeMoreListener = ActionListener {
        vodOnClickAction("upload", "UploadsListFragmentTag", "Uploads")
    }
    /**
     * The collections header string is sent to analytics as the section name, together with the
     * tapped position and the collection id.
     */
    private val collectionsListener = CollectionRecyclerItem.CollectionListener { collectionModel, adapterPosition ->
        val collections = activity.getString(VideoContentType.COLLECTIONS.headerResId)
        tracker.trackCollectionTapped(adapterPosition, collections, collectionModel.id)
        collectionsRouter.showCollections(activity, collectionModel)
    }

    /**
     * Deletes on the server by broadcast id. Only after the call completes is the item removed,
     * from the section that matches its VodType. The subscription is disposed when the presenter
     * goes inactive, and a failure shows a long toast instead.
     */
    val onDeleteListener: (VodModel) -> Unit = { vodModel ->
        asyncSubscribe(
            vodApi.deleteVod(vodModel.broadcastId.toString()),
            onComplete = {
                adapterBinder.removeVodItem(vodModel.type.toVideoContentType(), vodModel.id)
            },
            onError = {
                toastUtil.showLongToast(tv.twitch.android.core.strings.R.string.delete_video_error)
            },
            disposeOn = DisposeOn.INACTIVE
        )
    }

    /**
     * One shared instance handles tag, card, avatar and subscribe clicks for every VOD item in the
     * adapter.
     */
    private val vodClickListener = object : VodClickedListener {

        override fun onTagClicked(tagModel: CuratedTag) {
            // A tag tap always opens browse for streams, whatever kind of video carried the tag.
            browseRouter.showBrowse(
                activity,
                FilterableContentType.Streams,
                tagModel,
                NavTagManager.getCurrentPath(),
                videoPlayArgBundle
            )
        }

        override fun onVodClicked(
            model: VodModelBase,
            position: Int,
            view: View?,
            displayedTags: List<CuratedTag>
        ) {
            // Tracks before navigating, and records whether resume-watching has a saved position
            // for this VOD.
            tracker.trackVideoTapped(
                position,
                model.type.toTrackingString(),
                model.id,
                resumeWatchingFetcher.hasPositionForVod(model.id)
            )

            // The base tag is Profile.Videos on channel screens, where gameName is null, and
            // Game.Videos otherwise. For example, a highlight tapped on a channel produces
            // Profile.Videos with Videos.Highlights appended.
            val navtag = if (gameName == null) Profile.Videos else Game.Videos
            val type = model.type
            val subTag: NavTag = when (type) {
                VodModel.VodType.HIGHLIGHT -> Videos.Highlights
                VodModel.VodType.PAST_BROADCAST -> Videos.PastBroadcast
                VodModel.VodType.PAST_PREMIERE -> Videos.PastPremieres
                VodModel.VodType.UPLOAD -> Videos.Uploads
            }

            val currentNavTag = navtag.append(subTag)
            // The tags the card showed are copied into an ArrayList because putParcelableArrayList
            // requires that type.
            val args = Bundle()

            videoPlayArgBundle?.let {
                args.putParcelable("parcelablevideoPlayArgsBundle", it)
            }

            args.putParcelableArrayList("displayedTags", ArrayList(displayedTags))
            theatreRouter.show(activity, model, args, view, currentNavTag)
        }

        override fun onChannelAvatarClicked(channelName: String, model: ChannelModel?) {
            // Tapping the avatar of the channel whose videos are already shown does nothing.
            if (channelName == channelInfo?.name) return

            val navtag = if (gameName == null) Profile.Videos else Game.Videos
            // Uses the full channel model when one is present; otherwise opens the profile by name
            // alone.
            model?.let {
                profileRouter.showProfile(activity, it, navtag)
            } ?: profileRouter.showProfile(
                activity,
                channelName,
                tag = navtag
            )
        }

        override fun onSubscribeButtonClicked(
            model: VodModelBase,
            subscribed: Boolean,
            subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
        ) {
            // A VOD with no channel ignores the tap. The card's subscribed flag is passed through
            // as isEligible.
            model.channel?.let { channel ->
                subscriptionRouter.showSubscriptionDialog(
                    activity = activity,
                    subscriptionChannelModel = channel.toSubscriptionChannelModel(),
                    subscriptionScreen = SubscriptionScreen.PROFILE_OTHER,
                    isEligible = subscribed,
                    subscribeButtonTrackingMetadata = subscribeButtonTrackingMetadata,
                    chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                )
            }
        }
    }

    /**
     * This provider offers no sorting: there are no sort methods and no default sort method.
     */
    override fun getSortMethods(): List<FilterableContentSortMethod> {
        return emptyList()
    }

    override fun getGlobalDefaultSortMethod(): FilterableContentSortMethod? {
        return null
    }

    override fun getUserSavedDefaultSortMethod(): FilterableContentSortMethod? {
        return null
    }

    protected open fun trackPageView() {
        tracker.trackPageView()
    }

    /**
     * Refreshes only when a view is attached and the fetcher reports that its data should be
     * refreshed.
     */
    override fun onActive() {
        super.onActive()
        if (contentListViewDelegate != null && fetcher.shouldRefresh()) {
            refreshContent()
        }
        if (singleRequestFinished) {
            trackPageView()
        }
    }

    /**
     * Binds every requested section from cached content so a re-attached view shows earlier data
     * without a network call. Sections are bound in the order of requestedVideoContentTypes.
     */
    override fun attachViewDelegate(viewDelegate: ContentListViewDelegate) {
        viewDelegate.setAdapter(adapterBinder.adapter)
        viewDelegate.setOnRefreshListener { refreshContent() }
        contentListViewDelegate = viewDelegate
        adapterBinder.clear()
        for (videoContentType in requestedVideoContentTypes) {
            if (videoContentType == VideoContentType.COLLECTIONS) {
                // With no collections fetcher, the section is bound empty and see-more stays
                // hidden.
                val cachedContent = collectionsFetcher?.cachedContent ?: emptyList()
                adapterBinder.bindCollections(cachedContent, collectionsListener)
                adapterBinder.showSeeMore(
                    videoContentType,
                    collectionsFetcher?.canFetchMoreResults() ?: false,
                    mCollectionsSeeMoreListener
                )
            } else {
                val vods = generateVodAdapterItems(fetcher.getCachedContent(videoContentType.toVodRequestType()))
                adapterBinder.bindVodItems(videoContentType, vods)
                adapterBinder.showSeeMore(
                    videoContentType,
                    shouldShowSeeMore(fetcher.hasNextPageForKey(videoContentType.toVodRequestType())),
                    getSeeMoreActionListener(videoContentType)
                )
            }
        }

        // Updates no-results only if the last refresh finished every request. This also holds
        // before any refresh when no types were requested, because zero equals zero.
        if (completedRequests == expectedCompleteRequests()) {
            viewDelegate.setNoResultsVisible(adapterBinder.areAllSectionsEmpty())
        }
    }

    /**
     * Resets the counter and clears all sections before any request starts, so results from this
     * refresh are counted from zero.
     */
    private fun refreshContent() {
        completedRequests = 0
        contentListViewDelegate?.showProgress()
        clearContent()
        if (requestedVideoContentTypes.contains(VideoContentType.COLLECTIONS)) {
            // Collections are fetched only when they were requested and a collections fetcher
            // exists.
            collectionsFetcher?.fetchInitialData()?.let {
                asyncSubscribe(
                    it,
                    onSuccess = { collectionsResponse ->
                        adapterBinder.bindCollections(collectionsResponse.collections, collectionsListener)
                        adapterBinder.showSeeMore(
                            VideoContentType.COLLECTIONS,
                            collectionsResponse.lastCursor.isNullOrEmpty().not(),
                            mCollectionsSeeMoreListener
                        )
                        requestCompleted()
                    },
                    onError = {
                        showError()
                    }
                )
            }
        }
        // COLLECTIONS is mapped to null and then dropped, because toVodRequestType throws for it.
        // For example, [COLLECTIONS, HIGHLIGHTS] becomes [HIGHLIGHT].
        val requestTypes = requestedVideoContentTypes
            .map { videoContentType ->
                when (videoContentType) {
                    VideoContentType.COLLECTIONS -> null
                    else -> videoContentType.toVodRequestType()
                }
            }.mapNotNull { it }

        // All VOD types share one request. Each response fills and counts its own section, while a
        // single onError covers the whole batch and shows one toast.
        asyncSubscribe(fetcher.fetchInitialData(requestTypes), onSuccess = { responses ->
            responses.forEach {
                onVodsRetrieved(it.vodRequestType, it.vods, it.hasNextPage)
            }
        }, onError = {
            onVodsRetrievalFailed(it)
        })
    }

    private fun clearContent() {
        // Clearing this flag makes the next completed section track a fresh page view.
        singleRequestFinished = false
        adapterBinder.clear()
    }

    private fun requestCompleted() {
        // The page view is tracked only for the first section that completes after a clear.
        if (singleRequestFinished.not()) {
            trackPageView()
        }

        singleRequestFinished = true
        contentListViewDelegate?.let {
            it.hideProgress()
            it.setRefreshing(false)
        }
        ++completedRequests

        // For example, with [HIGHLIGHTS, UPLOADS] the first completion leaves the count at 1 of 2,
        // so nothing changes. The second completion shows no-results only if both sections are
        // empty.
        if (completedRequests == expectedCompleteRequests()) {
            contentListViewDelegate?.setNoResultsVisible(adapterBinder.areAllSectionsEmpty())
        }
    }

    /**
     * Hides the progress indicator and shows a toast without raising the completion counter.
     */
    private fun showError() {
        contentListViewDelegate?.hideProgress()
        toastUtil.showToast(tv.twitch.android.core.strings.R.string.network_error)
    }

    /**
     * Picks the see-more action for each content type. COLLECTIONS gets the channel-only
     * collections listener.
     */
    private fun getSeeMoreActionListener(videoContentType: VideoContentType): ActionListener {
        return when (videoContentType) {
            VideoContentType.COLLECTIONS -> mCollectionsSeeMoreListener
            VideoContentType.HIGHLIGHTS -> highlightsSeeMoreListener
            VideoContentType.PAST_BROADCASTS -> pastBroadcastsSeeMoreListener
            VideoContentType.UPLOADS -> uploadsSeeMoreListener
            VideoContentType.PAST_PREMIERES -> pastPremieresSeeMoreListener
        }
    }

    /**
     * Maps request types back to sections for fetch results. Any request type other than these
     * four throws IllegalArgumentException.
     */
    private fun VodRequestType.toVideoContentType(): VideoContentType {
        when (this) {
            VodRequestType.UPLOAD -> {
                return VideoContentType.UPLOADS
            }
            VodRequestType.HIGHLIGHT -> {
                return VideoContentType.HIGHLIGHTS
            }
            VodRequestType.PAST_BROADCAST -> {
                return VideoContentType.PAST_BROADCASTS
            }
            VodRequestType.PAST_PREMIERE -> {
                return VideoContentType.PAST_PREMIERES
            }
            else -> throw IllegalArgumentException("Unsupported VodRequestType $this")
        }
    }

    /**
     * Inverse of the mapping above. COLLECTIONS throws, so callers must filter it out first, as
     * refreshContent does.
     */
    private fun VideoContentType.toVodRequestType(): VodRequestType {
        val requestType = when (this) {
            VideoContentType.HIGHLIGHTS -> VodRequestType.HIGHLIGHT
            VideoContentType.PAST_BROADCASTS -> VodRequestType.PAST_BROADCAST
            VideoContentType.UPLOADS -> VodRequestType.UPLOAD
            VideoContentType.PAST_PREMIERES -> VodRequestType.PAST_PREMIERE
            else -> throw IllegalArgumentException("Unsupported VideoContentType $this")
        }
        return requestType
    }

    private fun shouldShowSeeMore(hasNextPage: Boolean): Boolean {
        // On a game screen, where gameName is non-empty, see-more is always shown. On a channel
        // screen, it depends on hasNextPage. For example, a game with hasNextPage false still
        // returns true.
        return hasNextPage || StringUtils.isEmpty(gameName).not()
    }

    /**
     * A known channel opens that channel's list. Otherwise the game list opens, with a null
     * gameName passed as an empty string and the display name taken from gameModel when it is set.
     */
    private fun vodOnClickAction(videoType: String, fragmentTag: String, title: String) {
        channelInfo?.let {
            videoRouter.showVideoListForChannel(
                activity,
                videoType,
                fragmentTag,
                title,
                it,
                null,
                videoPlayArgBundle
            )
        } ?: videoRouter.showVideoListForGames(
            activity,
            videoType,
            fragmentTag,
            title,
            gameName.orEmpty(),
            gameModel?.displayName ?: gameName.orEmpty(),
            videoPlayArgBundle
        )
    }

    private fun onVodsRetrieved(
        videoType: VodRequestType,
        vods: List<VodModel>,
        hasNextPage: Boolean
    ) {
        // Throws for request types with no matching section.
        val videoContentType = videoType.toVideoContentType()
        val vodModelAdapterItems = generateVodAdapterItems(vods)
        adapterBinder.bindVodItems(videoContentType, vodModelAdapterItems)
        adapterBinder.showSeeMore(
            videoContentType,
            shouldShowSeeMore(hasNextPage),
            getSeeMoreActionListener(videoContentType)
        )
        requestCompleted()
        // Each successful section reports the videos list as available. A failed batch reports it
        // unavailable once, with the error message.
        availabilityTracker.trackAvailability(AvailabilityComponent.VideosList, Availability.Available)
    }

    private fun onVodsRetrievalFailed(e: Throwable) {
        showError()
        availabilityTracker.trackAvailability(AvailabilityComponent.VideosList, Availability.Unavailable(e.message))
    }

    /**
     * Counts every requested type, COLLECTIONS included, since a collections success also calls
     * requestCompleted.
     */
    private fun expectedCompleteRequests() = requestedVideoContentTypes.size

    /**
     * Ignores the tag and sort arguments and simply reloads everything.
     */
    override fun applyTags(tag: Tag?, sorted: FilterableContentSortMethod?) {
        refreshContent()
    }

    override fun setNavTag(navTag: NavTag?) {
    }

    /**
     * Tag filtering is not supported. The subject returned below is a new one on each call and is
     * never emitted to here.
     */
    override fun supportsFilterByTag(): Boolean = false

    override fun getOnTagClickSubject(): PublishSubject<CuratedTag> {
        return PublishSubject.create()
    }

    override fun getListViewConfig(): ListViewDelegateConfig {
        return ListViewDelegateConfig.rowsWithDefaultDivider(activity)
    }

    /**
     * Every item shares vodClickListener, but the more-options listener is built for each item and
     * depends on who owns that VOD.
     */
    private fun generateVodAdapterItems(vods: List<VodModel>): List<VodModelAdapterItem> {
        return vods.map {
            VodModelAdapterItem(it, vodClickListener, getMoreOptionsClickListener(it))
        }
    }

    /**
     * Returns null for videos the logged-in user does not own, which leaves the item without a
     * working more-options action. The callback uses the VodModel passed to it, not the one
     * captured here.
     */
    private fun getMoreOptionsClickListener(vodModel: VodModel): VodMoreOptionsClickListener? {
        val listener = object : VodMoreOptionsClickListener {
            override fun onMoreOptionsClicked(vodModel: VodModel, position: Int) {
                videoMoreOptionsMenuRouter.showVideoMoreOptionsBottomSheet(
                    vodModel,
                    onDeleteListener = onDeleteListener
                )
            }
        }
        if (vodModel.videoCreatorMatchesLoggedInUser())
            return listener
        return null
    }

    private fun VodModel.videoCreatorMatchesLoggedInUser(): Boolean {
        // Returns false when nobody is logged in, and also when the VOD has no channel, since a
        // null channel id cannot equal the user id.
        val loggedInUserId = if (twitchAccountManager.isLoggedIn) twitchAccountManager.userId else null
        return loggedInUserId != null && this.channel?.id == loggedInUserId
    }

    /**
     * Used by the delete flow to find the section from which the deleted item is removed.
     */
    private fun VodModel.VodType.toVideoContentType() = when(this) {
        VodModel.VodType.HIGHLIGHT -> VideoContentType.HIGHLIGHTS
        VodModel.VodType.PAST_BROADCAST -> VideoContentType.PAST_BROADCASTS
        VodModel.VodType.PAST_PREMIERE -> VideoContentType.PAST_PREMIERES
        VodModel.VodType.UPLOAD -> VideoContentType.UPLOADS
    }

    companion object
}
