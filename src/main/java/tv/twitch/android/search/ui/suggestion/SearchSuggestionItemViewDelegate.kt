/*
 * Renders one search suggestion row: a start image, a title, an optional end area and two click
 * targets. bind runs four configure steps, each covering every subtype of the suggestion model:
 * categories, channels, typed queries, past queries and direct-to-channel entries. Because a
 * delegate is rebound with rows of different kinds, each step first resets or explicitly sets the
 * views it touches. The tint, compound drawables, content description and visibility are all
 * handled this way, so nothing from a previous row carries over.
 */
package tv.twitch.android.search.ui.suggestion

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R
import tv.twitch.android.search.suggestion.SuggestedContentRecyclerModel
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class SearchSuggestionItemViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    private val startImage: NetworkImageWidget = root.findViewById(tv.twitch.android.search.R.id.start_image_view)
    private val title: TextView = root.findViewById(tv.twitch.android.search.R.id.middle_text_view)
    /**
     * Receives the main tap listener; the end group receives the remove listener.
     */
    private val touchRegion: ViewGroup = root.findViewById(tv.twitch.android.search.R.id.touch_region_view)
    private val endViewGroup: ViewGroup = root.findViewById(tv.twitch.android.search.R.id.end_viewgroup)
    private val endImage: ImageView = root.findViewById(tv.twitch.android.search.R.id.end_image_view)
    private val endTextView: TextView = root.findViewById(tv.twitch.android.search.R.id.end_text_view)

    constructor(context: Context, rootGroup: ViewGroup? = null) : this(
        context,
        LayoutInflater.from(context).inflate(tv.twitch.android.search.R.layout.search_suggestion_item_view, rootGroup, false)
    )

    /**
     * Both listeners are optional. Passing null leaves the matching region with no listener, which
     * replaces any listener from an earlier bind.
     */
    fun bind(model: SuggestedContentRecyclerModel, touchRegionDelegate: View.OnClickListener? = null, removeRegionDelegate: View.OnClickListener? = null) {
        configureStartImage(model)
        configureTitle(model)
        configureTouchRegion(touchRegionDelegate, removeRegionDelegate)
        configureEndViewGroup(model)
    }

    private fun configureStartImage(model: SuggestedContentRecyclerModel) {
        startImage.apply {
            // Only the query kinds set a real tint, so it is cleared first; otherwise a tint from
            // an earlier query row would stay on a logo or box art.
            setColorFilter(Color.TRANSPARENT)

            // Image rows load a URL with their own placeholder and fallback, query rows show a
            // tinted local icon, and direct-to-channel rows hide the image.
            when (model) {
                is SuggestedContentRecyclerModel.Category -> {
                    visibility = View.VISIBLE
                    setPlaceholderResId(R.drawable.ic_game_placeholder)
                    setFallbackId(R.drawable.ic_game_placeholder)
                    setImageDisplayMode(GlideHelper.DisplayMode.ROUNDED_CORNERS)
                    setImageURL(model.content.boxArtUrl)
                }
                is SuggestedContentRecyclerModel.Channel -> {
                    visibility = View.VISIBLE
                    setPlaceholderResId(R.drawable.user_placeholder_circular)
                    setFallbackId(tv.twitch.android.search.R.drawable.ic_round_channel_fallback_thumbnail)
                    setImageDisplayMode(GlideHelper.DisplayMode.CIRCLE_CROP)
                    setImageURL(model.content.channel.logo)
                }
                is SuggestedContentRecyclerModel.Query -> {
                    visibility = View.VISIBLE
                    setColorFilter(ContextCompat.getColor(context, R.color.text_alt_2))
                    setImageResource(R.drawable.ic_search)
                }
                is SuggestedContentRecyclerModel.PastQuery -> {
                    visibility = View.VISIBLE
                    setColorFilter(ContextCompat.getColor(context, R.color.text_base))
                    setImageResource(tv.twitch.android.search.R.drawable.ic_search_history)
                }
                is SuggestedContentRecyclerModel.DirectToChannel -> visibility = View.GONE
            }
        }
    }

    private fun configureTouchRegion(touchRegionDelegate: View.OnClickListener?, removeRegionDelegate: View.OnClickListener?) {
        // Each call replaces the listener set by the previous bind.
        touchRegion.setOnClickListener(touchRegionDelegate)
        endViewGroup.setOnClickListener(removeRegionDelegate)
    }

    private fun configureTitle(model: SuggestedContentRecyclerModel) {
        title.apply {
            // Resets the badge drawable, color and content description, which only some branches
            // set again.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            setTextColor(ContextCompat.getColor(context, R.color.text_base))
            contentDescription = null

            when (model) {
                is SuggestedContentRecyclerModel.Category -> {
                    text = model.displayText
                }
                is SuggestedContentRecyclerModel.Channel -> {
                    text = model.displayText
                    // Partner channels get a badge drawable at the end of the text and a spoken
                    // label built from the title text.
                    if (model.content.channel.isPartner) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, tv.twitch.android.search.R.drawable.ic_partner_badge_small, 0)
                        contentDescription = context.getString(tv.twitch.android.core.strings.R.string.verified_channel_talkback, text)
                    }
                }
                is SuggestedContentRecyclerModel.Query -> {
                    text = model.displayText
                    contentDescription = context.getString(tv.twitch.android.core.strings.R.string.search_suggestion_talkback, text)
                }
                is SuggestedContentRecyclerModel.PastQuery -> {
                    // Past queries use the link color and show the raw query string instead of
                    // displayText.
                    setTextColor(ContextCompat.getColor(context, R.color.text_link))
                    text = model.content.query
                    contentDescription = context.getString(tv.twitch.android.core.strings.R.string.search_suggestion_talkback, text)
                }
                is SuggestedContentRecyclerModel.DirectToChannel -> {
                    // The title is a formatted string with the channel name inserted.
                    text = context.getString(tv.twitch.android.core.strings.R.string.direct_to_channel_search, model.content.channelName)
                }
            }
        }
    }

    private fun configureEndViewGroup(model: SuggestedContentRecyclerModel) {
        when (model) {
            is SuggestedContentRecyclerModel.Channel -> {
                // The badge text is set even when the channel is offline, but the text and the end
                // group are shown only while the channel is live.
                val isLive = model.content.isCurrentlyLive
                endImage.visibility = View.GONE
                endTextView.text = context.getString(model.streamBadgeTextResId)
                endTextView.visibilityForBoolean(isLive)
                endViewGroup.visibilityForBoolean(isLive)
            }
            is SuggestedContentRecyclerModel.Category,
            is SuggestedContentRecyclerModel.Query,
            is SuggestedContentRecyclerModel.DirectToChannel -> endViewGroup.visibility = View.GONE
            is SuggestedContentRecyclerModel.PastQuery -> {
                endViewGroup.visibility = View.VISIBLE
                endImage.apply {
                    visibility = View.VISIBLE
                    contentDescription = context.getString(tv.twitch.android.core.strings.R.string.clear_recent_search_talkback, model.content.query)
                }
                endTextView.visibility = View.GONE
            }
        }
    }
}
