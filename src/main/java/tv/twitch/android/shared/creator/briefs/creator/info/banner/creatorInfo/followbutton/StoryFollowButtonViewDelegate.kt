/*
 * Shows either a follow or an unfollow button for a story and reports taps on each as view events
 * to its presenter. Each render animates the two buttons' visibility from the single isFollowing
 * flag.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.followbutton

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryFollowButtonBinding
import tv.twitch.android.shared.ui.elements.AnimationUtil

class StoryFollowButtonViewDelegate(
    private val viewBinding: StoryFollowButtonBinding
) : RxViewDelegate<StoryFollowButtonPresenter.State, StoryFollowButtonPresenter.Event.View>(viewBinding.root) {

    init {
        // Clicks only emit events. The buttons swap only when the presenter renders a new state.
        viewBinding.followButton.setOnClickListener {
            eventDispatcher.pushEvent(StoryFollowButtonPresenter.Event.View.FollowClicked)
        }
        viewBinding.unfollowButton.setOnClickListener {
            eventDispatcher.pushEvent(StoryFollowButtonPresenter.Event.View.UnfollowClicked)
        }
    }

    override fun render(state: StoryFollowButtonPresenter.State) {
        // The two calls take opposite flags, so isFollowing true fades the follow button out and
        // the unfollow button in.
        AnimationUtil.setViewVisibilityWithAlphaAnimation(viewBinding.followButton, !state.isFollowing)
        AnimationUtil.setViewVisibilityWithAlphaAnimation(viewBinding.unfollowButton, state.isFollowing)
    }
}
