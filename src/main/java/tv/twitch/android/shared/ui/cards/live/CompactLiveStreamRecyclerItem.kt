/*
 * Fills a compact recycler row for a live or rerun stream, plus optional guest-star details, with
 * titles, a preview image that may be blurred, the avatar, viewer count, tags, click handlers and
 * a spoken description. bindToViewHolder creates a new StreamCardAvatarAnimator on every bind and
 * stores it in the item. The view holder reaches that animator through its binding data item to
 * cancel it on detach, restart it on attach and drop it on recycle. Guest-star styling is reset
 * early in every bind and reapplied only when guests exist, so a reused row keeps nothing from the
 * stream it showed before.
 */
package tv.twitch.android.shared.ui.cards.live

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ChannelIdProvider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.streams.StreamGuestStarTrackingModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.preview.blur.ObscuredNetworkImageWidget
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NumberFormatUtil

class CompactLiveStreamRecyclerItem(
    context: Context,
    model: StreamModelWithGuestStarInfoModel,
    private val listener: StreamClickedListener?,
    private val previewBlurHelper: IPreviewBlurHelper,
    private val considerPreviewBlurSettings: Boolean,
    private val moreOptionsListener: CompactStreamMoreOptionsClickListener? = null
) : ModelRecyclerAdapterItem<StreamModelWithGuestStarInfoModel>(context, model),
    ChannelIdProvider {

    /**
     * Set again on each bind and read by the holder's attach, detach and recycle hooks; it is null
     * before the first bind and after onRecycled.
     */
    private var avatarAnimator: StreamCardAvatarAnimator? = null

    /**
     * Fixed at construction from the model and exposed through ChannelIdProvider; rebinding never
     * changes it.
     */
    override val channelId = model.streamModel.channelId

    /**
     * Looks up every row view once per inflated layout, so binds only set properties and never
     * search the view tree.
     */
    class CompactLiveStreamItemViewHolder(view: View) :
        AbstractTwitchRecyclerViewHolder(view) {
        val itemRow: ConstraintLayout = view.findViewById(R.id.item_row)
        val channelTitle: TextView = view.findViewById(R.id.channel_title)
        val channelTitleAppendedView: TextView = view.findViewById(R.id.channel_title_appended_view)
        val gameTitle: TextView = view.findViewById(R.id.game_title)
        val broadcastTitle: TextView = view.findViewById(R.id.broadcast_title)
        val avatar: Avatar = view.findViewById(R.id.channel_avatar)
        val guestIconContainer: FrameLayout = view.findViewById(R.id.avatar_layout_guests_container)
        val firstGuestIcon: Avatar = view.findViewById(R.id.guest_star_guest_avatar)
        val nextGuestIcon: Avatar = view.findViewById(R.id.guest_star_next_guest_avatar)
        val guestStarHighlight: View = view.findViewById(R.id.guest_star_highlight)
        val streamPreview: ObscuredNetworkImageWidget = view.findViewById(R.id.stream_preview)
        val viewerCount: TextView = view.findViewById(R.id.channel_viewer_count)
        val liveIndicator: View = view.findViewById(R.id.live_indicator)
        val channelInfoLayout: View = view.findViewById(R.id.channel_info_layout)
        private val tagsContainer: ViewGroup = view.findViewById(R.id.tags_container)
        val tagsVd: TagRowViewDelegate = TagRowViewDelegate(itemView.context, tagsContainer)
        /**
         * Read once when the holder is built; resetGuestStarViews puts it back so a reused row
         * drops the host-with-guests description.
         */
        private val defaultChannelInfoLayoutContentDescription: String =
            view.context.getString(tv.twitch.android.core.strings.R.string.view_profile_talkback)
        val moreOptionsButton: ImageView = view.findViewById(R.id.more_options)

        /**
         * Undoes the guest-star branch of bind: background colour, title shifts, appended guest
         * count, both guest icons, the highlight and the channel-info description.
         */
        fun resetGuestStarViews(context: Context) {
            itemRow.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.resources.R.color.background_body
                )
            )
            channelTitle.translationX = 0F
            channelTitleAppendedView.translationX = 0F
            channelInfoLayout.contentDescription = defaultChannelInfoLayoutContentDescription
            channelTitleAppendedView.visibility = View.GONE
            firstGuestIcon.visibility = View.GONE
            nextGuestIcon.visibility = View.GONE
            guestStarHighlight.visibility = View.GONE
        }

        /**
         * Cancels before super so the animation stops while the row is off screen; it does nothing
         * when no item is bound or the item has no animator.
         */
        override fun onViewDetachedFromWindow() {
            (getBindingDataItem<CompactLiveStreamRecyclerItem>())?.avatarAnimator?.cancelAnimation()
            super.onViewDetachedFromWindow()
        }

        /**
         * Restarts the animation on reattach, using an empty guest list when there are no
         * guest-star details. This passes channelDisplayName, the same name bind passes.
         */
        override fun onViewAttachedToWindow() {
            super.onViewAttachedToWindow()
            val bindingDataItem = getBindingDataItem<CompactLiveStreamRecyclerItem>()
            bindingDataItem?.avatarAnimator?.animateGuestIcons(
                bindingDataItem.model.guestStarDetailsModel?.guests ?: emptyList(),
                "${bindingDataItem.model.streamModel.channelDisplayName}",
                avatar
            )
        }

        /**
         * Clears the item's animator reference before super, so the item no longer refers to views
         * of a holder that may be rebound to a different item.
         */
        override fun onRecycled() {
            (getBindingDataItem<CompactLiveStreamRecyclerItem>())?.avatarAnimator = null
            super.onRecycled()
        }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Holders of any other type are ignored and the row stays unbound.
        if (viewHolder !is CompactLiveStreamItemViewHolder) {
            return
        }
        // Passed to every click callback; trackingInfo is always null here, while guest-star
        // tracking comes from the guest details when they exist.
        val streamAndTrackingInfoProvider = object : StreamAndTrackingInfoProvider {
            override val streamModel: StreamModelBase = model.streamModel
            override val guestStarTrackingDetails: StreamGuestStarTrackingModel? =
                model.guestStarDetailsModel?.trackingInfo
            override val trackingInfo: ItemImpressionTrackingInfo? = null
        }
        // Replaces the animator from any earlier bind; the holder hooks always use whichever one
        // is current.
        avatarAnimator = StreamCardAvatarAnimator(
            context,
            viewHolder.guestIconContainer,
            viewHolder.firstGuestIcon,
            viewHolder.nextGuestIcon
        )
        viewHolder.channelTitle.text = model.streamModel.channelDisplayName
        // Only RERUN gets the rerun drawable; every other stream type shows the live indicator.
        when (model.streamModel.streamType) {
            StreamType.RERUN ->
                viewHolder.liveIndicator.setBackgroundResource(tv.twitch.android.core.resources.R.drawable.rerun_indicator)
            else ->
                viewHolder.liveIndicator.setBackgroundResource(tv.twitch.android.core.resources.R.drawable.live_indicator)
        }

        // Must run before the guest branch below, which writes the same properties; without it a
        // reused row would keep the alternate background and shifted titles of an earlier
        // guest-star stream.
        viewHolder.resetGuestStarViews(context)

        viewHolder.broadcastTitle.text = model.streamModel.broadcastTitle
        viewHolder.gameTitle.text = model.streamModel.gameDisplayName
        // The preview is blurred only when considerPreviewBlurSettings is true and the helper says
        // the stream's blurReason calls for it; with the flag false it is never blurred.
        viewHolder.streamPreview.setImageURL(
            model.streamModel.previewImageURL,
            true,
            NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL,
            null,
            false,
            isBlurred = when {
                considerPreviewBlurSettings -> {
                    previewBlurHelper.shouldBlurForReason(
                        model.streamModel.blurReason
                    )
                }
                else -> false
            }
        )
        // Visibility is set in both branches because rows are reused; a row that hid the avatar
        // for a stream with no logo must show it again for one that has a logo.
        if (model.streamModel.channelLogoURL == null) {
            viewHolder.avatar.visibility = View.GONE
        } else {
            viewHolder.avatar.visibility = View.VISIBLE
            viewHolder.avatar.avatarUrl = model.streamModel.channelLogoURL
        }
        // The count becomes a Long before abbreviation; the resulting text is read again for the
        // accessibility description at the end of bind.
        viewHolder.viewerCount.text =
            NumberFormatUtil.api24PlusLocalizedAbbreviation(model.streamModel.viewerCount.toLong())

        // The position is read when tapped, so the row, channel, tag and more-options clicks report
        // the item's current adapterPosition even if it has moved since bind.
        val streamPos = { viewHolder.adapterPosition }
        // A tap on the row passes the preview widget and the tags currently bound in the tag row.
        viewHolder.itemView.setOnClickListener {
            listener?.onStreamClicked(
                streamAndTrackingInfoProvider,
                streamPos(),
                viewHolder.streamPreview,
                viewHolder.tagsVd.tags
            )
        }
        viewHolder.channelInfoLayout.setOnClickListener {
            // Only a StreamModel carries a channel; any other StreamModelBase reports a null
            // channel.
            val streamModel = model.streamModel as? StreamModel
            listener?.onChannelAvatarClicked(streamAndTrackingInfoProvider, streamModel?.channel, streamPos())
        }
        // The button shows only when a listener was given and is hidden otherwise, so a reused row
        // never keeps a button with no handler.
        if (moreOptionsListener != null) {
            viewHolder.moreOptionsButton.visibility = View.VISIBLE
            viewHolder.moreOptionsButton.setOnClickListener {
                // Reads adapterPosition when tapped, like the streamPos lambda used by the other
                // clicks.
                moreOptionsListener.onMoreOptionsClicked(model.streamModel, viewHolder.adapterPosition)
            }
        } else {
            viewHolder.moreOptionsButton.visibility = View.GONE
        }
        // Each tag tap reports its tag and the row's current position through the same provider.
        viewHolder.tagsVd.bindTags(model.streamModel.tags) { tag ->
            listener?.onTagClicked(streamAndTrackingInfoProvider, tag, streamPos())
        }

        // Guests present applies the guest styling; an empty guest list adds nothing, as the
        // earlier reset already cleared it; a null details model resets again.
        model.guestStarDetailsModel?.let { guestStarDetailsModel ->
            if (guestStarDetailsModel.guests.isNotEmpty()) {
                viewHolder.itemRow.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        tv.twitch.android.core.resources.R.color.background_alt
                    )
                )
                viewHolder.guestStarHighlight.visibility = View.VISIBLE
                // Pushes Channel Title to the right
                viewHolder.channelTitle.translationX = viewHolder.guestIconContainer.translationX
                // Positions Guest Star Info next to the Channel Title
                viewHolder.channelTitleAppendedView.translationX = viewHolder.guestIconContainer.translationX
                viewHolder.channelTitleAppendedView.setTextAndVisibilityIfValid(
                    StreamCardGuestStarUtil.getGuestCountText(
                        context,
                        guestStarDetailsModel.guests.size
                    )
                )
                viewHolder.channelInfoLayout.contentDescription =
                    StreamCardGuestStarUtil.getHostNameWithGuestCountContentDescription(
                        context,
                        "${model.streamModel.channelDisplayName}",
                        guestStarDetailsModel.guests.size
                    )
                // With exactly one guest a static icon and a host-and-guest avatar description are
                // shown; with two or more, for example three, the animator takes over the guest
                // icons and the host avatar.
                if (guestStarDetailsModel.guests.size == 1) {
                    viewHolder.firstGuestIcon.avatarUrl =
                        guestStarDetailsModel.guests[0].profileImageUrl
                    viewHolder.firstGuestIcon.visibility = View.VISIBLE
                    viewHolder.avatar.contentDescription =
                        StreamCardGuestStarUtil.getHostIconWithGuestContentDescription(
                            context,
                            "${model.streamModel.channelDisplayName}",
                            guestStarDetailsModel.guests[0].userName
                        )
                } else {
                    avatarAnimator?.animateGuestIcons(
                        guestStarDetailsModel.guests,
                        "${model.streamModel.channelDisplayName}",
                        viewHolder.avatar
                    )
                }
            }
        } ?: run { viewHolder.resetGuestStarViews(context) }
        // Built from the title and viewer-count text set above, so it must stay after them; a null
        // game name is passed as an empty string.
        viewHolder.itemView.contentDescription =
            getA11yContentDescription(
                viewHolder.channelTitle.text.toString(),
                model.streamModel.broadcastTitle,
                viewHolder.viewerCount.text.toString(),
                model.streamModel.gameDisplayName.orEmpty(),
                model.streamModel.tags
            )
    }

    /**
     * The item inflates its row from this layout; the holder's findViewById calls need the ids it
     * contains.
     */
    override fun getViewHolderResId(): Int {
        return R.layout.compact_stream_item
    }

    /**
     * Appends the stream sentence and the tag sentence with no separator between them. Tag names
     * are passed as a List, so the format argument is the list's string form, for example [a, b].
     */
    private fun getA11yContentDescription(
        channelTitle: String,
        broadcastTitle: String,
        viewerCount: String,
        gameTitle: String,
        tags: List<Tag>
    ) = buildString {
        append(
            context.getString(
                tv.twitch.android.core.strings.R.string.stream_description_talkback,
                channelTitle,
                broadcastTitle,
                viewerCount,
                gameTitle
            )
        )
        append(
            context.getString(
                tv.twitch.android.core.strings.R.string.tag_list_talkback,
                tags.map { it.name }
            )
        )
    }

    /**
     * Each call wraps a freshly inflated view in a new holder, so the view lookups run once per
     * view, not once per bind.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { CompactLiveStreamItemViewHolder(it) }
}
