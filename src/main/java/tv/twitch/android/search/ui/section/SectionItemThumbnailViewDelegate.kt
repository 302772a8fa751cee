/*
 * Binds one search section item to a thumbnail image and an overlay label. bind checks the item's
 * sealed subtype twice, once to size and load the image and once to set the overlay. Stream,
 * related-stream and video items share the video-shaped thumbnail setup. Categories get box art
 * and channels get a circular avatar. Every branch sets the width, aspect ratio, placeholder,
 * fallback and display mode again, so rebinding the delegate with an item of another type keeps
 * nothing from the previous item.
 */
package tv.twitch.android.search.ui.section

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.preview.blur.ObscuredNetworkImageWidget
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class SectionItemThumbnailViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    /**
     * Shows the live badge text or a video duration, and is hidden for channels and categories.
     */
    private val overlayTextView: TextView = root.findViewById(tv.twitch.android.search.R.id.thumbnail_live_text)
    /**
     * Public so callers can reach the image widget directly.
     */
    val thumbnail: ObscuredNetworkImageWidget = root.findViewById(tv.twitch.android.search.R.id.thumbnail_image_view)

    /**
     * Inflates without attaching to rootGroup, which only supplies layout params; the parent that
     * receives the view attaches it.
     */
    constructor(context: Context, rootGroup: ViewGroup? = null) : this(
        context,
        LayoutInflater.from(context).inflate(tv.twitch.android.search.R.layout.search_section_item_thumbnail_view, rootGroup, false)
    )

    /**
     * The image is set before the overlay. Each step covers every subtype, so any item leaves both
     * views fully configured.
     */
    fun bind(model: SearchSectionViewHolder.Item) {
        configureThumbnail(model)
        configureOverlayText(model)
    }

    private fun configureThumbnail(model: SearchSectionViewHolder.Item) {
        when (model) {
            is SearchSectionViewHolder.Item.Stream -> {
                // Null when the stream has no thumbnails; the null is passed on unchanged.
                val thumbnailUrl = model.streamResponse.streamModel.streamUrlThumbnails?.preferredPreviewImageUrl
                configureThumbnailForVideo(thumbnailUrl, model.blurThumbnailPreview)
            }
            is SearchSectionViewHolder.Item.RelatedStream -> {
                val thumbnailUrl = model.model.streamUrlThumbnails?.preferredPreviewImageUrl
                configureThumbnailForVideo(thumbnailUrl, model.blurThumbnailPreview)
            }
            is SearchSectionViewHolder.Item.Category -> configureThumbnailForCategory(model)
            is SearchSectionViewHolder.Item.Video -> configureThumbnailForVideo(model.model.thumbnailUrl, model.blurThumbnailPreview)
            is SearchSectionViewHolder.Item.Channel -> configureThumbnailForChannel(model)
        }
    }

    /**
     * The width is a fixed dimension and the height wraps, so the box-art aspect ratio decides the
     * height. The image loads with the ephemeral cache refresh frequency.
     */
    private fun configureThumbnailForCategory(model: SearchSectionViewHolder.Item.Category) {
        thumbnail.apply {
            layoutParams = layoutParams.apply {
                width = context.resources.getDimensionPixelSize(R.dimen.search_game_width)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setAspectRatio(AspectRatioUtils.getGameBoxArtAspectRatio(context))
            setPlaceholderResId(R.drawable.ic_game_placeholder)
            setFallbackResId(R.drawable.ic_game_placeholder)
            setImageDisplayMode(GlideHelper.DisplayMode.NORMAL)
            setImageURL(model.model.boxArtUrl, cacheRefreshFrequency = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL)
        }
    }

    /**
     * Circle crop with the avatar ratio. No cache frequency or blur argument is given, so the
     * widget's defaults apply, unlike the other two setups.
     */
    private fun configureThumbnailForChannel(model: SearchSectionViewHolder.Item.Channel) {
        thumbnail.apply {
            layoutParams = layoutParams.apply {
                width = context.resources.getDimensionPixelSize(R.dimen.search_profile_width)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setAspectRatio(AspectRatioUtils.getAvatarAspectRatio(context))
            setPlaceholderResId(R.drawable.user_placeholder_circular)
            setFallbackResId(tv.twitch.android.search.R.drawable.ic_round_channel_fallback_thumbnail)
            setImageDisplayMode(GlideHelper.DisplayMode.CIRCLE_CROP)
            setImageURL(model.channelResponse.channelModel.logo)
        }
    }

    /**
     * Stream kinds show a badge string, videos show their length, and channels and categories hide
     * the label.
     */
    private fun configureOverlayText(model: SearchSectionViewHolder.Item) {
        when (model) {
            is SearchSectionViewHolder.Item.Stream -> configureOverlayTextForVideo(model.streamBadgeTextResId)
            is SearchSectionViewHolder.Item.RelatedStream -> configureOverlayTextForVideo(model.streamBadgeTextResId)
            is SearchSectionViewHolder.Item.Video -> {
                overlayTextView.apply {
                    visibility = View.VISIBLE
                    // The length field is taken as seconds and formatted as hours, minutes and
                    // seconds.
                    text = DateUtil.convertSecondsToHMS(model.model.length.toLong())
                    setBackgroundResource(tv.twitch.android.search.R.drawable.vod_info_background)
                }
            }
            is SearchSectionViewHolder.Item.Channel,
            is SearchSectionViewHolder.Item.Category -> overlayTextView.visibility = View.GONE
        }
    }

    /**
     * textId is a string resource id taken from the item's badge field. Any compound drawables are
     * cleared and the live indicator background is applied.
     */
    private fun configureOverlayTextForVideo(textId: Int) {
        overlayTextView.apply {
            visibility = View.VISIBLE
            text = context.getString(textId)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            setBackgroundResource(R.drawable.live_indicator_type)
        }
    }

    /**
     * blurImageIfRestricted comes from the item's blurThumbnailPreview flag and is passed as
     * isBlurred.
     */
    private fun configureThumbnailForVideo(imageUrl: String?, blurImageIfRestricted: Boolean) {
        thumbnail.apply {
            layoutParams = layoutParams.apply {
                width = context.resources.getDimensionPixelSize(R.dimen.search_video_width)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setAspectRatio(AspectRatioUtils.getVideoAspectRatio(context))
            setPlaceholderResId(R.drawable.ic_video_placeholder)
            setFallbackResId(R.drawable.ic_video_placeholder)
            setImageDisplayMode(GlideHelper.DisplayMode.NORMAL)
            setImageURL(
                    imageUrl,
                    cacheRefreshFrequency = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL,
                    isBlurred = blurImageIfRestricted
            )
        }
    }
}
