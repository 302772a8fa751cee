/*
 * Fills the overflow menu's banner, avatar, name, follow row and report row from a shown state.
 * Taps on the rows become view events that carry that state's channel.
 */
package tv.twitch.android.shared.activityfeed.ui.overflow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.activityfeed.R
import tv.twitch.android.shared.ui.elements.bottomsheet.InteractiveRowView
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.core.strings.R as StringsR

class ActivityFeedOverflowMenuViewDelegate(
        context: Context,
        root: View
) : RxViewDelegate<OverflowMenuViewState, OverflowMenuViewEvent>(context, root) {

    private val banner: NetworkImageWidget = root.findViewById(R.id.banner)
    private val avatar: AspectRatioMaintainingNetworkImageWidget = root.findViewById(R.id.channel_avatar)
    private val channelName: TextView = root.findViewById(R.id.channel_name)
    private val followButton: InteractiveRowView = root.findViewById(R.id.follow)
    private val reportButton: InteractiveRowView = root.findViewById(R.id.report)

    /**
     * Inflates the bottom-sheet layout with no parent and without attaching it, so the caller
     * decides where the root view goes.
     */
    constructor(inflater: LayoutInflater) : this(
        inflater.context,
        inflater.inflate(
            R.layout.activity_feed_bottom_sheet,
            null,
            false
        )
    )

    override fun render(state: OverflowMenuViewState) {
        when (state) {
            is OverflowMenuViewState.OverflowMenuHiddenState -> return
            is OverflowMenuViewState.OverflowMenuShownState -> {
                channelName.text = state.internationalizedDisplayName

                banner.setImageURL(state.bannerUrl)
                avatar.setImageURL(state.avatarUrl)
                followButton.setTitle(if (state.isFollowingUser) {
                    context.getString(StringsR.string.unfollow)
                } else {
                    context.getString(StringsR.string.follow)
                })
                // The listener is replaced on each render and captures that state. A tap therefore
                // acts on the follow flag of the most recent shown state: following sends
                // unfollow, otherwise follow.
                followButton.setOnClickListener {
                    if (state.isFollowingUser) {
                        pushEvent(OverflowMenuViewEvent.UserUnfollowedViewEvent(state.channelInfo))
                    } else {
                        pushEvent(OverflowMenuViewEvent.UserFollowedViewEvent(state.channelInfo))
                    }
                }

                // The alternate icon tracks the same flag as the title, so the icon and the text
                // always agree.
                followButton.setIsShowingAlternateIcon(state.isFollowingUser)

                reportButton.setTitle(context.getString(StringsR.string.report))
                reportButton.setOnClickListener {
                    pushEvent(OverflowMenuViewEvent.UserReportedViewEvent(state.channelInfo))
                }
            }
        }
    }
}
