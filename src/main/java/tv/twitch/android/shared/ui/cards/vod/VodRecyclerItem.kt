/*
 * Builds a VOD card for a RecyclerView. The item holds the VodModel together with its listeners
 * and helpers, and its nested view holder binds that data and sends taps back to those listeners.
 * Click handlers are set once in the holder's init and look up the bound item only when a tap
 * happens, so a recycled holder reports the VOD it currently shows. Binding sizes the card root,
 * picks the restriction UI, fills the overlays, loads a possibly blurred thumbnail and shows the
 * resume-watching progress.
 */
package tv.twitch.android.shared.ui.cards.vod

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.preview.blur.ObscuredNetworkImageWidget
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.getRelativeDate
import tv.twitch.android.shared.ui.cards.common.BottomInfoModel
import tv.twitch.android.shared.ui.cards.common.BottomInfoViewDelegate
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.NumberFormatUtil

/**
 * [ModelRecyclerAdapterItem] that shows a VOD as a video card.
 */
class VodRecyclerItem(
    context: Context,
    model: VodModel,
    private val isStaticWidth: Boolean,
    private val vodClickedListener: VodClickedListener?,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val vodMoreOptionsClickListener: VodMoreOptionsClickListener? = null,
    private val previewBlurHelper: IPreviewBlurHelper
) : ModelRecyclerAdapterItem<VodModel>(context, model) {

    /**
     * Computed once per item. The second argument tells the bottom info whether a more-options
     * listener was supplied.
     */
    private val bottomInfoModel = BottomInfoModel.fromVodChannel(model, vodMoreOptionsClickListener != null)
    /**
     * Used both for the button label in bind and for the subscribe tracking metadata, so the two
     * always match.
     */
    private val subscribeTextResId = tv.twitch.android.core.strings.R.string.subscribe

    /**
     * Each holder created for this item type receives the item's preview blur helper, which is
     * later used to decide thumbnail blurring.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator {
        VodVideoCardViewHolder(it, previewBlurHelper)
    }

    override fun getViewHolderResId() = R.layout.video_card_recycler_item

    class VodVideoCardViewHolder(itemView: View, private val previewBlurHelper: IPreviewBlurHelper) : VideoCardViewHolder<VodRecyclerItem>(itemView) {

        init {
            bottomInfoViewDelegate.setViewsOnClickListener(object : BottomInfoViewDelegate.Listener {
                override fun onProfileClicked(channelName: String) {
                    getBindingDataItem(VodRecyclerItem::class.java)?.let {
                        // Taps are ignored when the item has no click listener or the channel name
                        // is empty.
                        if (it.vodClickedListener != null && channelName.isNotEmpty()) {
                            it.vodClickedListener.onChannelAvatarClicked(channelName, it.model.getChannel())
                        }
                    }
                }

                override fun onTagClicked(tag: Tag) {
                    getBindingDataItem(VodRecyclerItem::class.java)?.let {
                        // Only CuratedTag instances are forwarded; any other Tag is dropped.
                        if (tag is CuratedTag) {
                            it.vodClickedListener?.onTagClicked(tag)
                        }
                    }
                }

                override fun onMoreOptionsClicked() {
                    // The position is read once so the same index is used for the lookup and
                    // passed to the listener.
                    val itemPosition = bindingAdapterPosition
                    getBindingDataItem(VodRecyclerItem::class.java, itemPosition)?.let {
                        it.vodMoreOptionsClickListener?.onMoreOptionsClicked(it.model, itemPosition)
                    }
                }
            })

            subscribeButton.setOnClickListener { view ->
                getBindingDataItem(VodRecyclerItem::class.java)?.let {
                    // Returns from the click lambda only, so a card without a listener does
                    // nothing on subscribe taps.
                    val clickListener = it.vodClickedListener ?: return@setOnClickListener
                    val vod = it.model
                    // Bind shows this button only for restricted VODs, so from a visible button
                    // this evaluates to false.
                    val isPartnerVideo = !vod.isRestricted()
                    clickListener.onSubscribeButtonClicked(vod, isPartnerVideo, SubscribeButtonTrackingMetadata(StringResource.fromStringId(it.subscribeTextResId)))
                }
            }
            // Bind makes the root non-clickable for restricted VODs, so this handler then receives
            // no taps.
            root.setOnClickListener { view ->
                getBindingDataItem(VodRecyclerItem::class.java, bindingAdapterPosition)?.let {
                    val listener = it.vodClickedListener ?: return@setOnClickListener
                    // Passes the curated tags the tags delegate currently shows, which come from
                    // the bound bottom info model.
                    listener.onVodClicked(
                        it.model,
                        bindingAdapterPosition,
                        thumbnail,
                        bottomInfoViewDelegate.tagsViewDelegate.tags.filterIsInstance(CuratedTag::class.java)
                    )
                }
            }
        }

        override fun onBindVideoDataItem(item: VodRecyclerItem) {
            // Layout params are replaced on every bind because a recycled holder may switch
            // between static-width and full-width items. Static cards get a computed width and
            // full height, and the others fill the width and wrap their height.
            if (item.isStaticWidth) {
                val vodWidth = ViewUtil.widthForVideoContentWithPeek(
                    Experience.getInstance(),
                    itemView.context
                )
                root.layoutParams = RecyclerView.LayoutParams(vodWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            bottomInfoViewDelegate.bind(item.bottomInfoModel)
            val vod = item.model
            val context = itemView.context
            // The tier 3 check runs first, so a VOD whose options contain both tier restrictions
            // shows the tier 3 title. Restricted VODs with neither option show the subscribe
            // button instead.
            if (vod.isRestricted()) {
                if (vod.getRestrictionOptions().contains(VodModelBase.RestrictionOption.ALLOW_TIER_3_ONLY)) {
                    subscribeButton.visibility = View.GONE
                    tier2PlusTextLayout.visibility = View.VISIBLE
                    tierText.text = context.getString(tv.twitch.android.core.strings.R.string.sub_only_vod_thumbnail_tier3_title)
                } else if (vod.getRestrictionOptions().contains(VodModelBase.RestrictionOption.ALLOW_TIER_2_AND_3_ONLY)) {
                    subscribeButton.visibility = View.GONE
                    tier2PlusTextLayout.visibility = View.VISIBLE
                    tierText.text = context.getString(tv.twitch.android.core.strings.R.string.sub_only_vod_thumbnail_tier2_title)
                } else {
                    subscribeButton.visibility = View.VISIBLE
                    tier2PlusTextLayout.visibility = View.GONE
                    subscribeButton.text = context.getString(item.subscribeTextResId)
                }
                // Disables card taps and dims the thumbnail with a translucent color layer.
                root.isClickable = false
                thumbnailLayout.foreground = ColorDrawable(context.resources.getColor(tv.twitch.android.core.ui.kit.resources.R.color.opac_b_9))
            } else {
                // Resets everything the restricted branch changed, since the holder may have shown
                // a restricted VOD before.
                tier2PlusTextLayout.visibility = View.GONE
                subscribeButton.visibility = View.GONE
                root.isClickable = true
                thumbnailLayout.foreground = null
            }
            setupOverlays(item)
            // The blur decision depends on the VOD's blur reason. The explanation string is
            // resolved even when no blur is applied.
            thumbnail.setImageURL(
                vod.getLargePreviewUrl(),
                isBlurred = previewBlurHelper.shouldBlurForReason(vod.blurReason),
                blurExplanation = vod.blurReason.stringResource.getString(context)
            )
            (item.resumeWatchingFetcher.getLastWatchedPositionInSecondsForVod(vod) ?: 0).let {
                if (it > 0) {
                    progressWatchedSeekBar.max = vod.getLength()
                    progressWatchedSeekBar.progress = it
                    progressWatchedSeekBar.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space, so the card layout does
                    // not shift between watched and unwatched VODs.
                    progressWatchedSeekBar.visibility = View.INVISIBLE
                }
            }
        }

        private fun setupOverlays(item: VodRecyclerItem) {
            // The length in seconds is formatted as hours, minutes and seconds.
            duration.text = DateUtil.convertSecondsToHMS(item.model.getLength().toLong())
            // The Int count picks the plural form, while the abbreviated text is inserted as the
            // displayed number.
            val views: Int = item.model.getViews().toInt()
            val text: String = NumberFormatUtil.api24PlusLocalizedAbbreviation(views.toLong())
            val quantityString: String = itemView.context.resources.getQuantityString(
                tv.twitch.android.core.strings.R.plurals.num_views,
                views, text
            )
            viewCount.text = quantityString
            date.text = item.model.getRelativeDate(itemView.context)
        }

        /**
         * Reports VodRecyclerItem as the item type this holder binds.
         */
        override val clazz: Class<VodRecyclerItem>
            get() {
                return VodRecyclerItem::class.java
            }
    }
}
