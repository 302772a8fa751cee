/*
 * Fills a search-result info panel (a title, three subtitles, a tag row and follow controls) from
 * one of five search item kinds. bind first clears compound drawables, then passes the item to a
 * per-kind method that sets text on the views it uses. Because the view is reused across items,
 * each of these methods also sets the visibility of every subtitle, the tag container and the
 * follow container. Tag, follow and notification clicks become events pushed to the item's own
 * eventDispatcher, with its request id or position.
 */
package tv.twitch.android.search.ui.section

import tv.twitch.android.models.tags.CuratedTag
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.search.R
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.ui.cards.getRelativeDate
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as CoreStringsR

/**
 * The primary constructor takes an already inflated root. The secondary one inflates the layout
 * itself.
 */
class SectionItemInfoViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    private val titleText: TextView = root.findViewById(R.id.info_title)
    private val primarySubtitle: TextView = root.findViewById(R.id.info_primary_subtitle)
    private val secondarySubtitle: TextView = root.findViewById(R.id.info_secondary_subtitle)
    private val tertiarySubtitle: TextView = root.findViewById(R.id.info_tertiary_subtitle)

    private val tagsContainer: ViewGroup = root.findViewById(R.id.info_tags_container)
    private val followButtonContainer: ViewGroup = root.findViewById(R.id.follow_button_container)
    private val followButton: ViewGroup = root.findViewById(R.id.follow_button_full)
    private val unfollowButton: ViewGroup = root.findViewById(R.id.unfollow_button)
    private val notificationsButton: ViewGroup = root.findViewById(R.id.notifications_button)
    private val notificationsImage: ImageView = root.findViewById(R.id.notifications_image)

    /**
     * Shares tagsContainer, so hiding the container here also hides every tag that delegate draws.
     */
    private val tagsViewDelegate: TagRowViewDelegate = TagRowViewDelegate(context, tagsContainer)

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params and the caller still
     * has to add the view.
     */
    constructor(context: Context, parent: ViewGroup? = null) :
        this(context, LayoutInflater.from(context).inflate(R.layout.search_section_item_info_view, parent, false))

    /**
     * Reads the tags held by the tag row delegate, so it reflects whichever bind call ran last.
     */
    val displayedTags: List<Tag>
        get() = tagsViewDelegate.tags

    /**
     * resetDrawables must run first. setChannelNameAsTitle only ever adds the partner badge, so a
     * reused view would otherwise keep a badge from an earlier partner channel.
     */
    fun bind(item: SearchSectionViewHolder.Item) {
        resetDrawables()
        when (item) {
            is SearchSectionViewHolder.Item.Stream -> this.bindForStream(item)
            is SearchSectionViewHolder.Item.Channel -> this.bindForChannel(item)
            is SearchSectionViewHolder.Item.Category -> this.bindForCategory(item)
            is SearchSectionViewHolder.Item.Video -> this.bindForVideo(item)
            is SearchSectionViewHolder.Item.RelatedStream -> this.bindForRelatedStream(item)
        }
    }

    /**
     * Like a live stream, but with no stream title, tags or follow controls.
     */
    private fun bindForRelatedStream(stream: SearchSectionViewHolder.Item.RelatedStream) {
        val streamModel = stream.model

        setChannelNameAsTitle(titleText, streamModel.channel)

        primarySubtitle.setTextAndVisibilityIfValid(streamModel.gameDisplayName)
        // The raw count picks the plural form and the abbreviated string is what is shown. With
        // 1500 viewers, for example, quantity 1500 selects the plural wording around the
        // abbreviated number.
        secondarySubtitle.setTextAndVisible(context.resources
            .getQuantityString(
                CoreStringsR.plurals.number_viewers_cap,
                streamModel.viewerCount,
                NumberFormatUtil.api24PlusLocalizedAbbreviation(streamModel.viewerCount.toLong())
            ))

        tertiarySubtitle.visibility = View.GONE
        tagsContainer.visibility = View.GONE
        followButtonContainer.visibility = View.GONE
    }

    private fun bindForVideo(video: SearchSectionViewHolder.Item.Video) {
        val vod = video.model

        titleText.text = vod.title
        // With no channel, the primary subtitle is hidden. Otherwise it gets the channel name and
        // possibly the partner badge, which the reset in bind clears on the next bind.
        vod.channel?.let {
            setChannelNameAsTitle(primarySubtitle, it)
        } ?: run { primarySubtitle.visibility = View.GONE }
        secondarySubtitle.setTextAndVisibilityIfValid(vod.gameDisplayName)

        // The view count is narrowed to Int only to choose the plural form. The unconverted value
        // is the format argument.
        val formattedViewCount = context.resources.getQuantityString(CoreStringsR.plurals.num_views, vod.views.toInt(), vod.views)
        val dateString: CharSequence? = vod.getRelativeDate(context)
        // The count text and the relative date are merged into one localized string, which then
        // fills the tertiary subtitle.
        val viewCountWithDate = context.getString(CoreStringsR.string.sushi_search_vod_views_date, formattedViewCount, dateString)
        tertiarySubtitle.setTextAndVisibilityIfValid(viewCountWithDate)

        tagsContainer.visibility = View.VISIBLE
        followButtonContainer.visibility = View.GONE
        // Only CuratedTag instances reach the tag row, and any other tag type on the video is
        // dropped.
        tagsViewDelegate.bind(vod.tags.filterIsInstance<CuratedTag>()) {
            video.eventDispatcher.pushEvent(SearchSectionVideoRecyclerItem.VideoEvents.OnTagClicked(it, video.requestId))
        }
    }

    /**
     * A category shows only its name, its viewer count and its tags.
     */
    private fun bindForCategory(category: SearchSectionViewHolder.Item.Category) {
        val categoryModel = category.model

        titleText.text = categoryModel.displayName

        val viewersCount = categoryModel.viewersCount
        primarySubtitle.setTextAndVisible(
            context.resources.getQuantityString(
                CoreStringsR.plurals.number_viewers_cap,
                viewersCount,
                NumberFormatUtil.api24PlusLocalizedAbbreviation(viewersCount.toLong())
            )
        )

        secondarySubtitle.visibility = View.GONE
        tertiarySubtitle.visibility = View.GONE

        tagsContainer.visibility = View.VISIBLE
        followButtonContainer.visibility = View.GONE

        tagsViewDelegate.bind(categoryModel.tags) {
            category.eventDispatcher.pushEvent(SearchSectionCategoryRecyclerItem.CategoryEvents.OnTagClicked(it, category.requestId))
        }
    }

    /**
     * The follower count always goes in the secondary subtitle. The primary subtitle holds either
     * the follow controls' space or the last-live date, depending on followButtonEnabled.
     */
    private fun bindForChannel(channel: SearchSectionViewHolder.Item.Channel) {
        val channelResponse = channel.channelResponse
        setChannelNameAsTitle(titleText, channelResponse.channelModel)

        secondarySubtitle.setTextAndVisible(context.resources
            .getQuantityString(
                CoreStringsR.plurals.number_followers_cap,
                channelResponse.channelModel.followers,
                NumberFormatUtil.api24PlusLocalizedAbbreviation(channelResponse.channelModel.followers.toLong())
            ))
        tertiarySubtitle.visibility = View.GONE

        tagsContainer.visibility = View.GONE

        if (channel.followButtonEnabled) {
            primarySubtitle.visibility = View.GONE
            followButtonContainer.visibility = View.VISIBLE

            // Logged-out users see the follow button even when canFollow is false. With
            // isFollowing=false, canFollow=false and isLoggedIn=false it is visible; with
            // isLoggedIn=true and the same other values it is hidden.
            this.followButton.visibilityForBoolean(!channelResponse.isFollowing && (channelResponse.canFollow || !channelResponse.isLoggedIn))
            this.followButton.isEnabled = !channelResponse.isFollowing
            // Unfollow and notifications appear together, and only when the user already follows
            // and canFollow is true.
            this.unfollowButton.visibilityForBoolean(channelResponse.isFollowing && channelResponse.canFollow)
            this.unfollowButton.isEnabled = channelResponse.isFollowing
            this.notificationsButton.visibilityForBoolean(channelResponse.isFollowing && channelResponse.canFollow)
            this.notificationsButton.isEnabled = channelResponse.isFollowing
            if (channelResponse.notificationsOn) {
                notificationsImage.setImageResource(CoreResourcesR.drawable.ic_notification_enabled)
            } else {
                notificationsImage.setImageResource(CoreResourcesR.drawable.ic_notification_disabled)
            }

            // Each click disables its button until the next bind re-enables it, which blocks
            // repeat taps while the request is pending. The follow button is disabled only for
            // logged-in users, so a logged-out tap leaves it usable. The listeners capture this
            // bind's channelResponse, and each rebind replaces them.
            this.followButton.setOnClickListener {
                if (channelResponse.isLoggedIn) {
                    this.followButton.isEnabled = false
                }
                // The last argument tells the handler the direction: true here for follow, false
                // in the unfollow listener.
                channel.eventDispatcher.pushEvent(SearchSectionChannelRecyclerItem.ChannelEvents.FollowClick(channelResponse, channel.absolutePosition, true))
            }
            this.unfollowButton.setOnClickListener {
                this.unfollowButton.isEnabled = false
                channel.eventDispatcher.pushEvent(SearchSectionChannelRecyclerItem.ChannelEvents.FollowClick(channelResponse, channel.absolutePosition, false))
            }
            this.notificationsButton.setOnClickListener {
                this.notificationsButton.isEnabled = false
                // Asks for the opposite of the current notification state, as captured when this
                // bind ran.
                channel.eventDispatcher.pushEvent(SearchSectionChannelRecyclerItem.ChannelEvents.NotificationClick(channelResponse, channel.absolutePosition, !channelResponse.notificationsOn))
            }

        } else {
            // A null lastLiveDate passes null straight to setTextAndVisibilityIfValid, with no
            // date formatting.
            primarySubtitle.setTextAndVisibilityIfValid(channelResponse.lastLiveDate?.let {
                DateUtil.getLastLiveDateString(context, it, false)
            })
            followButtonContainer.visibility = View.GONE
        }
    }

    private fun bindForStream(stream: SearchSectionViewHolder.Item.Stream) {
        val streamModel = stream.streamResponse.streamModel

        setChannelNameAsTitle(titleText, streamModel.channel)
        primarySubtitle.setTextAndVisibilityIfValid(streamModel.gameDisplayName)
        secondarySubtitle.setTextAndVisible(context.resources
            .getQuantityString(
                CoreStringsR.plurals.number_viewers_cap,
                streamModel.viewerCount,
                NumberFormatUtil.api24PlusLocalizedAbbreviation(streamModel.viewerCount.toLong())
            ))

        tertiarySubtitle.setTextAndVisibilityIfValid(streamModel.title)

        tagsContainer.visibility = View.VISIBLE
        followButtonContainer.visibility = View.GONE

        // Live streams go through bindTags rather than bind. Their tag events also carry the
        // stream response and its list position.
        tagsViewDelegate.bindTags(streamModel.tags) {
            stream.eventDispatcher.pushEvent(SearchSectionLiveRecyclerItem.LiveEvents.OnTagClicked(stream.streamResponse, it, stream.position, stream.requestId))
        }
    }

    /**
     * Only the title and primary subtitle are cleared, because they are the only views that
     * setChannelNameAsTitle is ever called with.
     */
    private fun resetDrawables() {
        titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        primarySubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    /**
     * Shows the localized display name, combined with the login name by the formatter. Partners
     * also get a small badge in the relative end slot, which sits on the left in right-to-left
     * layouts.
     */
    private fun setChannelNameAsTitle(view: TextView, channelModel: ChannelModel) {
        val context = view.context
        view.setTextAndVisible(
            DisplayNameFormatter.internationalizedDisplayName(
                context,
                channelModel.displayName,
                channelModel.name
            )
        )
        if (channelModel.isPartner) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_partner_badge_small,
                0
            )
        }
    }
}
