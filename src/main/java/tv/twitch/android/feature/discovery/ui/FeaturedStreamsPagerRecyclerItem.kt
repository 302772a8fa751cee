/*
 * Shows a carousel of featured streams as one recycler row whose ViewPager is fed by an
 * AutoPlayStreamPagerAdapter built once per item. When a PagerViewHolder binds the item, it sizes
 * and pads the pager for tablet, landscape-phone or portrait layout, attaches the item's adapter
 * and opens on the middle page. Each page selection rebuilds the title, sublabel, tag row and
 * accessibility text from that page's stream. The holder forwards attach, detach and recycle to
 * the adapter and exposes the adapter's activatable-object stream. The item's onActive and
 * onInactive start or stop autoplay on the adapter's active page.
 */
package tv.twitch.android.feature.discovery.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import io.reactivex.Flowable

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.discovery.DynamicContentAdapterEvent
import tv.twitch.android.feature.discovery.R
import tv.twitch.android.models.Discover
import tv.twitch.android.models.DynamicContentItem
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.provider.experiments.helpers.CarouselRemoveViewBeforeAddingExperiment
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.streams.list.StreamRecyclerItemFactory
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.ui.cards.R as CardsR
import tv.twitch.android.shared.ui.cards.autoplay.ActivatableContainer
import tv.twitch.android.shared.ui.cards.autoplay.ActivatableObject
import tv.twitch.android.shared.ui.cards.live.StreamCardGuestStarUtil
import tv.twitch.android.util.Optional

/**
 * Displays a ViewPager of featured streams. Adapter for the pager is AutoPlayStreamPagerAdapter.
 */
class FeaturedStreamsPagerRecyclerItem(
    activity: FragmentActivity,
    playerRouter: PlayerRouter,
    streams: List<DynamicContentItem<StreamModelWithGuestStarInfoModel>>,
    private val dynamicContentAdapterEventDispatcher: EventDispatcher<DynamicContentAdapterEvent>,
    listener: ImpressionTracker.Listener?,
    streamRecyclerItemFactory: StreamRecyclerItemFactory,
    carouselRemoveViewBeforeAddingExperiment: CarouselRemoveViewBeforeAddingExperiment,
    previewBlurHelper: IPreviewBlurHelper,
    private val experience: Experience = Experience.getInstance()
) : RecyclerAdapterItem {

    /**
     * Built once per recycler item, not per view holder, so rebinding a holder reuses this adapter
     * and whatever page state it keeps.
     */
    private val adapter = AutoPlayStreamPagerAdapter(
        activity,
        playerRouter,
        streams,
        listener,
        dynamicContentAdapterEventDispatcher,
        streamRecyclerItemFactory,
        carouselRemoveViewBeforeAddingExperiment,
        previewBlurHelper
    )

    override fun getViewHolderResId(): Int = R.layout.view_pager_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { itemView -> PagerViewHolder(itemView) }

    /**
     * Implements ActivatableContainer so that autoplay coordination can observe the adapter's
     * activatable objects through this holder.
     */
    internal class PagerViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView),
        ActivatableContainer {

        private val context = itemView.context
        private val pager = itemView.findViewById<ViewPager>(R.id.view_pager_item)
        private val label = itemView.findViewById<TextView>(R.id.page_label)
        private val sublabel = itemView.findViewById<TextView>(R.id.page_sublabel)
        private val tagContainer = itemView.findViewById<ViewGroup>(R.id.tags_container)
        private val tagsViewDelegate = TagRowViewDelegate(itemView.context, tagContainer, Gravity.START)

        init {
            // Turning off clipping lets neighbouring pages draw inside the side padding set on
            // bind, so adjacent cards peek in at the edges.
            pager.clipToPadding = false

            pager.setPageTransformer(false, AlphaScalePageTransformer(CardsR.id.card))

            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                // Looks up the bound item when the event fires instead of capturing it, because
                // the holder can be rebound; if nothing is bound, the labels keep their old text.
                override fun onPageSelected(position: Int) {
                    getBindingDataItem(
                        FeaturedStreamsPagerRecyclerItem::class.java
                    )?.let {
                        updateStreamTitle(it.adapter, it.dynamicContentAdapterEventDispatcher, position)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
            })
        }

        override fun onBindDataItem(recyclerItem: RecyclerAdapterItem) {
            to(recyclerItem, FeaturedStreamsPagerRecyclerItem::class.java)?.let { item ->
                val params = pager.layoutParams
                // Pager height is the card width times the video aspect ratio plus a footer of two
                // default margins, e.g. 1000 px width, ratio 0.5625 and footer 32 gives 594 after
                // truncation.
                val cardWidth = calculateCardWidth(item.experience)
                val footerHeight = pager.context.resources.getDimensionPixelSize(
                    ResourcesR.dimen.default_margin
                ) * 2
                params.height = (cardWidth * AspectRatioUtils.getVideoAspectRatio(context) + footerHeight).toInt()
                val pagerMargin = calculatePagerMargin(item.experience)
                val pagerPadding = calculatePagerPadding(item.experience)
                pager.pageMargin = pagerMargin
                pager.setPadding(pagerPadding, 0, pagerPadding, 0)
                // The tag holds the adapter only until onViewAttachedToWindow replaces it with the
                // holder itself.
                itemView.tag = item.adapter
                pager.adapter = item.adapter
                // Integer division opens the middle page: 5 pages start at index 2, 4 pages at
                // index 2, and an empty adapter at 0.
                pager.currentItem = item.adapter.count / 2
            }
        }

        override fun onViewAttachedToWindow() {
            super.onViewAttachedToWindow()
            itemView.tag = this
            // The tag is set to the holder before the adapter is told about the attach.
            getBindingDataItem(FeaturedStreamsPagerRecyclerItem::class.java)?.adapter?.onAttachToWindow()
        }

        override fun onViewDetachedFromWindow() {
            // The adapter is notified before super runs, the reverse of the attach order.
            getBindingDataItem(FeaturedStreamsPagerRecyclerItem::class.java)?.adapter?.onDetachFromWindow()
            super.onViewDetachedFromWindow()
        }

        override fun onRecycled() {
            // The adapter is told first, while the bound item can still be resolved; then the page
            // views are removed so a rebound pager starts without stale pages.
            getBindingDataItem(FeaturedStreamsPagerRecyclerItem::class.java)?.adapter?.onRecycled()
            pager.removeAllViews()
            super.onRecycled()
        }

        /**
         * Falls back to an empty Flowable when no item is bound, so observers complete without
         * emitting.
         */
        override fun activatableObjectObserver(): Flowable<Optional<ActivatableObject>> =
            getBindingDataItem(
                FeaturedStreamsPagerRecyclerItem::class.java
            )?.adapter?.activatableObjectFlowable
                ?: Flowable.empty()

        // Negative margin so neighbouring pages overlap the padding area.
        private fun calculatePagerMargin(experience: Experience): Int {
            // Tablet uses the double margin, landscape phone the large margin, and everything else
            // the default margin; the result is negated, e.g. 16 px becomes -16.
            return (if (experience.shouldShowTabletUI(context)) {
                context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin_double)
            } else if (experience.isLandscapeMode(context)) {
                context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin_large)
            } else {
                context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin)
            }) * -1
        }

        /**
         * On tablet and landscape phone the padding centres one fixed-width card, e.g. (2000 -
         * 800) / 2 = 600 px on each side; portrait uses a fixed quadruple margin.
         */
        private fun calculatePagerPadding(experience: Experience): Int {
            return if (experience.shouldShowTabletUI(context)) {
                (Utility.getScreenWidthInPixels(context) - context.resources.getDimensionPixelSize(ResourcesR.dimen.max_card_width)) / 2
            } else if (experience.isLandscapeMode(context)) {
                (Utility.getScreenWidthInPixels(context) - context.resources.getDimensionPixelSize(ResourcesR.dimen.carousel_card_width_landscape_phone)) / 2
            } else {
                context.resources.getDimensionPixelSize(ResourcesR.dimen.default_margin_quadruple)
            }
        }

        /**
         * Tablet and landscape phone use fixed card widths. Portrait takes the screen width minus
         * twice the double margin, e.g. 1080 - 2 × 32 = 1016 px.
         */
        private fun calculateCardWidth(experience: Experience): Int {
            return if (experience.shouldShowTabletUI(context)) {
                context.resources.getDimensionPixelSize(ResourcesR.dimen.max_card_width)
            } else if (experience.isLandscapeMode(context)) {
                context.resources.getDimensionPixelSize(ResourcesR.dimen.carousel_card_width_landscape_phone)
            } else {
                val leftMargin = Utility.getScreenWidthInPixels(context)
                val rightMargin = context.resources.getDimensionPixelSize(
                        ResourcesR.dimen.default_margin_double
                    ) * 2
                leftMargin - rightMargin
            }
        }

        private fun updateStreamTitle(
            adapter: AutoPlayStreamPagerAdapter,
            dispatcher: EventDispatcher<DynamicContentAdapterEvent>,
            position: Int
        ) {
            val streamAtPosition = adapter.getStreamAtPosition(position)
            // Only ItemImpressionTrackingInfo whose navTag is CarouselPromo counts as promoted;
            // any other or null tracking info falls to the spotlight sublabel.
            val isPromoted = (streamAtPosition.trackingInfo as? ItemImpressionTrackingInfo)?.navTag == Discover.CarouselPromo
            val stream = streamAtPosition.item

            val streamLabel = SpannableStringBuilder()
            val streamerDisplayName = stream.streamModel.channelDisplayName
            // A stream without guest-star details, or without a guest list, counts as zero guests.
            val guestsCount = stream.guestStarDetailsModel?.guests?.size ?: 0
            val categoryName = stream.streamModel.gameDisplayName

            // The label is built as a bold streamer name, then optional bold guest-count text,
            // then the category in the text_alt_2 colour; each later part is prefixed with a
            // space.
            appendWithSpan(streamerDisplayName.toString(), streamLabel, StyleSpan(Typeface.BOLD))
            // The guest-count text is appended only when the helper returns non-null text.
            StreamCardGuestStarUtil.getGuestCountText(context, guestsCount)?.let {
                appendWithSpan(" $it", streamLabel, StyleSpan(Typeface.BOLD))
            }
            categoryName?.let {
                appendWithSpan(" $it", streamLabel,
                    ForegroundColorSpan(ContextCompat.getColor(context, ResourcesR.color.text_alt_2)))
            }

            label.text = streamLabel
            sublabel.text = if (isPromoted) {
                context.getString(StringsR.string.discover_promoted)
            } else {
                context.getString(StringsR.string.discover_partner_spotlight)
            }
            // Each tag click dispatches TagClicked carrying this page's tracking info, so the
            // event refers to the stream that was selected when the tags were bound.
            tagsViewDelegate.bindTags(stream.streamModel.tags) { tag ->
                dispatcher.pushEvent(
                    DynamicContentAdapterEvent.TagClicked(
                        streamAtPosition.trackingInfo,
                        FilterableContentType.Streams,
                        tag
                    )
                )
            }

            // With one or more guests, the plural string picks its form from guestsCount and
            // includes the count; otherwise only the streamer and category are read. A missing
            // category becomes an empty string in both.
            label.contentDescription =
                if (guestsCount >= 1) {
                    context.resources.getQuantityString(
                        StringsR.plurals.guest_star_host_with_guests_count_and_category_content_description,
                        guestsCount,
                        streamerDisplayName,
                        guestsCount,
                        categoryName ?: ""
                    )
                } else {
                    context.getString(
                        StringsR.string.discover_streamer_streaming_category_content_description,
                        streamerDisplayName,
                        categoryName ?: ""
                    )
                }
        }

        private fun appendWithSpan(
            originalText: String,
            builder: SpannableStringBuilder,
            style: CharacterStyle
        ) {
            // The span runs from the old length to the new length, covering just the appended
            // text, e.g. "Name" (4) plus " Game" spans 4..9. EXCLUSIVE_EXCLUSIVE keeps later
            // appends from extending it.
            val length = builder.length
            builder.append(originalText)
            builder.setSpan(style, length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Always reports autoplay as enabled for this container.
         */
        override fun isAutoPlayEnabled(): Boolean = true

        /**
         * Ignores the active flag.
         */
        override fun setActiveView(active: Boolean) = Unit
    }

    /**
     * Does nothing when the adapter has no active page.
     */
    fun onActive() {
        adapter.activePage?.startAutoplay()
    }

    fun onInactive() {
        adapter.activePage?.stopAutoplay()
    }
}
