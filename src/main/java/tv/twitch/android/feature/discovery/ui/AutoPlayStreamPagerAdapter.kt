/*
 * Shows a list of streams as a looping ViewPager carousel and plays a preview only on the page the
 * pager makes primary. The page count is the stream count times LOOPED_COUNT_MULTIPLIER, and every
 * position is reduced modulo the stream count. As a result, each stream gets one cached
 * AutoPlayStreamPage, created lazily and reused for every repeat of its position. instantiateItem
 * binds a page and destroyItem unbinds it, while setPrimaryItem moves autoplay between pages,
 * publishes the primary view holder through activatableObjectFlowable and reports impressions. The
 * host forwards window attach, detach and recycle through the three public lifecycle methods,
 * which touch every cached page.
 */
package tv.twitch.android.feature.discovery.ui

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.util.forEach
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.discovery.DynamicContentAdapterEvent
import tv.twitch.android.feature.discovery.DynamicContentRecyclerItem
import tv.twitch.android.models.DynamicContentItem
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.provider.experiments.helpers.CarouselRemoveViewBeforeAddingExperiment
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.streams.list.StreamRecyclerItemFactory
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.autoplay.ActivatableObject
import tv.twitch.android.shared.ui.cards.live.StreamAndTrackingInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamClickedListener
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.util.Optional
import tv.twitch.android.core.resources.R as CoreR

/**
 * An adapter for presenting streams in a ViewPager widget, managing autoplay of the active page.
 */
class AutoPlayStreamPagerAdapter(
    private val activity: FragmentActivity,
    private val playerRouter: PlayerRouter,
    private val streams: List<DynamicContentItem<StreamModelWithGuestStarInfoModel>>,
    private val impressionTrackerListener: ImpressionTracker.Listener?,
    private val dynamicContentAdapterEventDispatcher: EventDispatcher<DynamicContentAdapterEvent>,
    private val streamRecyclerItemFactory: StreamRecyclerItemFactory,
    private val carouselRemoveViewBeforeAddingExperiment: CarouselRemoveViewBeforeAddingExperiment,
    private val previewBlurHelper: IPreviewBlurHelper
) : PagerAdapter() {

    /**
     * Set only by setPrimaryItem, and only while the player is not visible. It is cleared when
     * destroyItem removes that page, and by onRecycled.
     */
    var activePage: AutoPlayStreamPage? = null
        private set

    /**
     * Keyed by normalized position, so it holds at most streams.size pages; the constructor
     * argument is only a capacity hint.
     */
    private val streamPages = SparseArray<AutoPlayStreamPage>(streams.size)

    /**
     * Seeded with an empty Optional. It only changes when a primary page's view holder is an
     * ActivatableObject, and the shown code never pushes empty again, even after onRecycled.
     */
    private val activatableObjectObserver: StateObserver<Optional<ActivatableObject>> =
        StateObserver<Optional<ActivatableObject>>().apply { pushState(Optional.empty()) }
    val activatableObjectFlowable: Flowable<Optional<ActivatableObject>> = activatableObjectObserver.stateObserver()

    /**
     * Each callback copies the tracking info with the provider's guest star details and pushes the
     * matching adapter event. When trackingInfo is null, no event is sent and the missing-info
     * case goes to CrashReporterUtil instead.
     */
    private val streamClickedListener = object : StreamClickedListener {
        override fun onTagClicked(streamIndex: StreamAndTrackingInfoProvider, tag: Tag, position: Int) {
            streamIndex.trackingInfo?.copy(guestStarTrackingDetails = streamIndex.guestStarTrackingDetails)?.let { withGuestStarTagIndex ->
                dynamicContentAdapterEventDispatcher.pushEvent(
                    DynamicContentAdapterEvent.TagClicked(
                        trackingInfoModel = withGuestStarTagIndex,
                        referringFilterableContentType = FilterableContentType.Streams,
                        selectedTag = tag
                    )
                )
            } ?: CrashReporterUtil.throwDebugAndLogProd(R.string.on_stream_tag_clicked_tracking_info_missing)
        }

        override fun onStreamClicked(
            streamIndex: StreamAndTrackingInfoProvider,
            position: Int,
            thumbnailView: View?,
            displayedTags: List<Tag>
        ) {
            streamIndex.trackingInfo?.copy(guestStarTrackingDetails = streamIndex.guestStarTrackingDetails)?.let {
                dynamicContentAdapterEventDispatcher
                        .pushEvent(
                            DynamicContentAdapterEvent.PlayableContentClicked(
                                trackingInfoModel = it,
                                streamModel = streamIndex.streamModel,
                                thumbnailView = thumbnailView,
                                position = position,
                                displayedTags = displayedTags
                            )
                        )
                } ?: CrashReporterUtil.throwDebugAndLogProd(R.string.on_stream_clicked_tracking_info_missing)
        }

        override fun onChannelAvatarClicked(
            streamModelWithTrackingInfo: StreamAndTrackingInfoProvider,
            channel: ChannelModel?,
            position: Int
        ) {
            streamModelWithTrackingInfo.trackingInfo?.copy(guestStarTrackingDetails = streamModelWithTrackingInfo.guestStarTrackingDetails)?.let { streamClickardCardIndex ->
                dynamicContentAdapterEventDispatcher.pushEvent(
                    DynamicContentAdapterEvent.ChannelAvatarClicked(
                        streamClickardCardIndex,
                        streamModelWithTrackingInfo.streamModel.channelName
                    )
                )
            } ?: CrashReporterUtil.throwDebugAndLogProd(R.string.on_stream_avatar_clicked_tracking_info_missing)
        }
    }

    /**
     * Returns the cached page for the normalized position or builds and caches a new one. For
     * example, with 5 streams, positions 3, 8 and 13 all map to key 3 and get the very same page
     * object and views.
     */
    private fun getPageAtPosition(position: Int): AutoPlayStreamPage {
        val normalizedPosition = normalizePosition(position)
        return if (streamPages.indexOfKey(normalizedPosition) >= 0) {
            streamPages.get(normalizedPosition)!!
        } else {
            FrameLayout(activity).apply {
                // The AutoPlayStreamPagerAdapter manages these FrameLayouts outside of a RecyclerView,
                // so we need to set LayoutParams manually
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                // The tag carries the normalized index, so repeated positions share one tag.
                tag = "stream_carousel_item_$normalizedPosition"
            }.let { page ->
                val viewHolder = streamRecyclerItemFactory.createAutoPlayView(page)
                // The FrameLayout, not the item view, is the page root that the pager adds and
                // that isViewFromObject compares.
                page.addView(viewHolder.itemView)
                AutoPlayStreamPage(page, viewHolder).apply {
                    streamPages.put(normalizedPosition, this)
                }
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val streamPage = getPageAtPosition(position)
        // Because pages are shared across positions, a cached root can still sit in a parent.
        // Adding a view that already has a parent makes ViewGroup.addView throw
        // IllegalStateException, so with the experiment on the root is detached first.
        if (carouselRemoveViewBeforeAddingExperiment.isEnabled()) {
            val parent = streamPage.rootLayout.parent
            if (parent is ViewGroup) {
                parent.removeView(streamPage.rootLayout)
            }
        }
        container.addView(streamPage.rootLayout)
        // Binding runs on every instantiation, so a reused page gets a fresh recycler item each
        // time.
        bindPage(streamPage, position)

        return streamPage
    }

    /**
     * Every cached page is told it is attached before autoplay resumes, and only the active page
     * resumes.
     */
    fun onAttachToWindow() {
        streamPages.forEach { _, streamPage ->
            streamPage.viewHolder.onViewAttachedToWindow()
        }
        activePage?.startAutoplay()
    }

    /**
     * Order is the reverse of onAttachToWindow: autoplay stops before the view holders are
     * detached.
     */
    fun onDetachFromWindow() {
        activePage?.stopAutoplay()
        streamPages.forEach { _, streamPage ->
            streamPage.viewHolder.onViewDetachedFromWindow()
        }
    }

    /**
     * Recycles every cached page and takes its root out of any parent, then empties the cache. The
     * next instantiateItem therefore builds new pages.
     */
    fun onRecycled() {
        streamPages.forEach { _, streamPage ->
            streamPage.viewHolder.onRecycled()
            val parent = streamPage.rootLayout.parent
            if (parent is ViewGroup) {
                parent.removeView(streamPage.rootLayout)
            }
        }
        streamPages.clear()
        activePage = null
    }

    /**
     * The primary page's view holder is published first, even when the player is visible. On that
     * path autoplay on the current active page stops, activePage is kept and no impression is
     * tracked.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val streamsItem = `object`.takeIf { it is AutoPlayStreamPage } as? AutoPlayStreamPage
        updateCurrentActivePage(streamsItem)
        if (playerRouter.isPlayerVisible(activity)) {
            // If the player is visible, we need to stop this carousel from autoplaying
            activePage?.stopAutoplay()
        } else {
            val streamPage = `object` as? AutoPlayStreamPage
            streamPage?.apply {
                // A page that is already active restarts only when its presenter reports
                // isActiveView false; a null presenter does not restart it.
                if (streamPage != activePage) {
                    // If we're switching active pages, stop autoplaying on the existing page and start it on this one
                    activePage?.stopAutoplay()
                    activePage = this
                    startAutoplay()
                } else if (autoplayPresenter?.isActiveView == false) {
                    // The page is already the active one but is not playing, so restart autoplay
                    startAutoplay()
                }
                // Runs on every call that reaches this branch, with the raw, unnormalized
                // position. It is skipped only when the page has no recycler item yet.
                trackPageScrolled(position, recyclerItem)
            }
        }
    }

    /**
     * The page stays in streamPages after this, so a later instantiateItem for the same normalized
     * position reuses it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val streamPage = `object`.takeIf { it is AutoPlayStreamPage } as? AutoPlayStreamPage
        streamPage?.apply {
            unbindPage(this)
            container.removeView(rootLayout)
            if (this == activePage) {
                activePage = null
            }
        }
    }

    /**
     * The unchecked cast relies on instantiateItem returning only AutoPlayStreamPage objects.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (`object` as AutoPlayStreamPage).rootLayout == view
    }

    /**
     * For example, 5 streams give 100 pages, and an empty list gives 0.
     */
    override fun getCount(): Int = streams.size * LOOPED_COUNT_MULTIPLIER

    /**
     * For example, with 5 streams, position 17 maps to 17 % 5 = 2.
     */
    fun getStreamAtPosition(position: Int): DynamicContentItem<StreamModelWithGuestStarInfoModel> =
        streams[normalizePosition(position)]

    /**
     * A preview thumbnail is shown only when the blur helper does not ask to blur for the stream's
     * blurReason. The padding is a double margin on top and a half margin below.
     */
    private fun bindPage(page: AutoPlayStreamPage, position: Int) {
        val streamAndTrackingInfo = getStreamAtPosition(position)
        val showThumbnailPreview = !previewBlurHelper.shouldBlurForReason(streamAndTrackingInfo.item.streamModel.blurReason)
        val recyclerItem = streamRecyclerItemFactory.createStreamRecyclerItem(
            model = StreamRecyclerItemViewModel(
                streamModel = streamAndTrackingInfo.item.streamModel,
                guestStarDetailsModel = streamAndTrackingInfo.item.guestStarDetailsModel,
                trackingInfoModel = streamAndTrackingInfo.trackingInfo as? ItemImpressionTrackingInfo,
                showThumbnailPreview = showThumbnailPreview,
                padding = Rect(
                    0,
                    activity.resources.getDimensionPixelSize(CoreR.dimen.default_margin_double),
                    0,
                    activity.resources.getDimensionPixelSize(CoreR.dimen.default_margin_half)
                ),
                showThumbnailAsLowPriority = false,
            ),
            clickEventListener = streamClickedListener
        )
        page.recyclerItem = DynamicContentRecyclerItem(item = streamAndTrackingInfo, recyclerItem = recyclerItem)
        page.viewHolder.onBindData(recyclerItem)
        // Paired with the detach and recycle calls in unbindPage.
        page.viewHolder.onViewAttachedToWindow()
    }

    /**
     * Undoes the last two steps of bindPage in reverse order.
     */
    private fun unbindPage(page: AutoPlayStreamPage) {
        page.viewHolder.onViewDetachedFromWindow()
        page.viewHolder.onRecycled()
    }

    private fun trackPageScrolled(position: Int, adapterItem: RecyclerAdapterItem?) {
        adapterItem?.run {
            // Reports the single viewed item as a finished scroll, using the pager position rather
            // than the index into streams.
            impressionTrackerListener?.onScrollFinished(setOf(ImpressionTracker.Item(position, adapterItem)))
        }
    }

    private fun normalizePosition(position: Int): Int {
        // Pager positions are never negative, so the result lies in 0 until streams.size.
        return position % streams.size
    }

    private fun updateCurrentActivePage(currentActivePage: AutoPlayStreamPage?) {
        val viewHolder = currentActivePage?.viewHolder
        // When the page is null or its view holder is not an ActivatableObject, the previous state
        // stays published.
        if (viewHolder is ActivatableObject) {
            activatableObjectObserver.pushState(Optional.of(viewHolder))
        }
    }

    companion object {
        /**
         * Gives the pager 20 repeats of the stream list to scroll through.
         */
        private const val LOOPED_COUNT_MULTIPLIER = 20
    }

}
