/*
 * Binds the bottom info section of a stream card: the streamer avatar, channel name, title,
 * subtitle, tags, a more-options button, and the guest avatars of multi-guest streams. Instances
 * come only from createAndAddToContainer, which inflates the layout and adds it to an optional
 * container. bind copies a BottomInfoModel into the views and stores the channel name, which later
 * drives the avatar click and the guest content descriptions. A StreamCardAvatarAnimator is
 * created lazily and reused across binds until the owner clears it with
 * nullGuestStarAvatarAnimator. All clicks go to the single Listener set through
 * setViewsOnClickListener.
 */
package tv.twitch.android.shared.ui.cards.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.twitch.android.app.core.forceAccessibleTouchArea
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.models.streams.StreamGuestStarDetailsModel
import tv.twitch.android.models.streams.StreamGuestStarGuestDetailsModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.live.StreamCardAvatarAnimator
import tv.twitch.android.shared.ui.cards.live.StreamCardGuestStarUtil

class BottomInfoViewDelegate private constructor(
    context: Context,
    view: View,
) : BaseViewDelegate(context, view) {

    interface Listener {
        fun onMoreOptionsClicked()
        fun onProfileClicked(channelUrl: String)
        fun onTagClicked(tag: Tag)
    }

    /**
     * Null until setViewsOnClickListener is called; every click handler checks it, so clicks
     * before then are dropped.
     */
    private var viewsClickListener: Listener? = null
    private val icon: Avatar = view.findViewById(R.id.streamer_avatar)
    private val guestIconContainer: ConstraintLayout = view.findViewById(R.id.guest_star_guests_avatar_container)
    private val firstGuestIcon: Avatar = view.findViewById(R.id.guest_star_guest_avatar)
    private val nextGuestIcon: Avatar = view.findViewById(R.id.guest_star_next_guest_avatar)
    private val channelNameView: TextView = view.findViewById(R.id.channel_title)
    private val channelNameAppendedView: TextView = view.findViewById(R.id.channel_title_appended_view)
    private val broadcastTitle: TextView = view.findViewById(R.id.broadcast_title)
    private val broadcastSubtitle: TextView = view.findViewById(R.id.broadcast_subtitle)
    private val moreOptionsButton: ImageView = view.findViewById(R.id.more_options)
    private val tagsContainer: ViewGroup = view.findViewById(R.id.tags_container)
    val tagsViewDelegate = TagRowViewDelegate(context, tagsContainer)
    /**
     * Kept as a field so that each bind passes the same lambda to the tag row; it reads
     * viewsClickListener only when a tag is clicked, so a listener set after binding still
     * receives tag clicks.
     */
    private val tagClickListener: (Tag) -> Unit = {
        viewsClickListener?.onTagClicked(it)
    }
    /**
     * Built on the first bind that has guests and reused afterwards, until
     * nullGuestStarAvatarAnimator clears it.
     */
    private var avatarAnimator: StreamCardAvatarAnimator? = null

    /**
     * Copy of the last bound channel name, read by the avatar click handler and by the guest
     * content descriptions.
     */
    private var channelName: CharSequence? = null

    init {
        moreOptionsButton.forceAccessibleTouchArea()
        moreOptionsButton.setOnClickListener {
            viewsClickListener?.onMoreOptionsClicked()
        }
        // The profile callback fires only when a non-empty channel name has been bound; with a
        // null or empty name, tapping the avatar does nothing.
        icon.setOnClickListener {
            channelName?.let {
                if (it.isNotEmpty()) {
                    viewsClickListener?.onProfileClicked(it.toString())
                }
            }
        }
    }

    /**
     * The channel name is stored first because bindGuestStarInfo reads it to build content
     * descriptions.
     */
    fun bind(model: BottomInfoModel) {
        channelName = model.channelName
        channelNameView.setTextAndVisibilityIfValid(model.channelName)
        broadcastTitle.setTextAndVisibilityIfValid(model.title)
        broadcastSubtitle.setTextAndVisibilityIfValid(model.subtitle)
        moreOptionsButton.visibilityForBoolean(model.hasMoreOptions)
        if (model.showIcon) {
            icon.visibility = View.VISIBLE
            icon.avatarUrl = model.iconUrl
        } else {
            icon.visibility = View.GONE
        }
        tagsViewDelegate.bindTags(model.tags, tagClickListener)
        // A missing guest-star model, a null guest list and an empty list all take the reset path;
        // the else branch runs only when there is at least one guest.
        when {
            model.guestStarDetailsModel?.guests.isNullOrEmpty() -> resetGuestStarViews()
            else -> bindGuestStarInfo(model.guestStarDetailsModel)
        }
    }

    private fun bindGuestStarInfo(model: StreamGuestStarDetailsModel) {
        // Resetting first clears the avatars and any running animation left from a previous bind
        // before the new guest count is applied.
        resetGuestStarViews()

        if (avatarAnimator == null) {
            avatarAnimator =
                StreamCardAvatarAnimator(context, guestIconContainer, firstGuestIcon, nextGuestIcon)
        }

        // Appends text built from the guest count next to the channel name; its content
        // description combines the host name with the same count.
        channelNameAppendedView.setTextAndVisibilityIfValid(StreamCardGuestStarUtil.getGuestCountText(context, model.guests.size))
        channelNameAppendedView.contentDescription = StreamCardGuestStarUtil.getHostNameWithGuestCountContentDescription(context, channelName.toString(), model.guests.size)

        // With exactly one guest, a static avatar is shown and the host icon is labelled with both
        // names. With two or more guests, the whole list and the host icon are handed to the
        // animator instead.
        if (model.guests.size == 1) {
            firstGuestIcon.avatarUrl = model.guests[0].profileImageUrl
            firstGuestIcon.visibility = View.VISIBLE
            icon.contentDescription = StreamCardGuestStarUtil.getHostIconWithGuestContentDescription(context, channelName.toString(), model.guests[0].userName)
        } else {
            startGuestStarIconAnimation(model.guests, channelName.toString(), icon)
        }
    }
    /**
     * Hides both guest avatars and the appended count and cancels any running animation; the
     * animator object itself is kept for reuse.
     */
    private fun resetGuestStarViews() {
        nextGuestIcon.visibility = View.GONE
        firstGuestIcon.visibility = View.GONE
        channelNameAppendedView.visibility = View.GONE
        cancelGuestStarIconAnimation()
    }

    fun setViewsOnClickListener(listener: Listener) {
        viewsClickListener = listener
    }

    fun cancelGuestStarIconAnimation() {
        avatarAnimator?.cancelAnimation()
    }

    /**
     * Only drops the reference and does not call cancelAnimation; the next bind with guests
     * creates a new animator.
     */
    fun nullGuestStarAvatarAnimator() {
        avatarAnimator = null
    }

    /**
     * Does nothing when no animator exists, which is the case before the first bind with guests or
     * after nullGuestStarAvatarAnimator.
     */
    fun startGuestStarIconAnimation(
        guests: List<StreamGuestStarGuestDetailsModel>,
        hostUserName: String,
        hostIcon: Avatar
    ) {
        avatarAnimator?.animateGuestIcons(guests, hostUserName, hostIcon)
    }

    companion object {
        @JvmStatic
        fun createAndAddToContainer(context: Context, container: ViewGroup?): BottomInfoViewDelegate {
            val layoutInflater = LayoutInflater.from(context)
            // Inflated with attachToRoot false so the view gets the container's layout params but
            // is added explicitly below; with a null container the delegate is returned
            // unattached.
            val contentView = layoutInflater.inflate(R.layout.bottom_info, container, false)
            return BottomInfoViewDelegate(context, contentView).also {
                container?.addView(it.contentView)
            }
        }
    }

}
