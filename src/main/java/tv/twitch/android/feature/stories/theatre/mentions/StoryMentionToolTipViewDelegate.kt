/*
 * Renders one tappable tooltip for a selected story mention inside a FrameLayout, placed near the
 * touch point. Each render clears the container. Only when the state carries mention data does it
 * inflate, bind, measure and position a new tooltip through its margins. Tapping the tooltip sends
 * a ToolTipTapped event with that same mention data back to the presenter.
 */
package tv.twitch.android.feature.stories.theatre.mentions

import android.view.LayoutInflater
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import kotlin.math.max
import kotlin.math.min
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.stories.theatre.R
import tv.twitch.android.feature.stories.theatre.databinding.StoriesTheatreMentionToolTipBinding
import tv.twitch.android.shared.creator.briefs.data.models.StreamStatus

class StoryMentionToolTipViewDelegate(
    private val toolTipContainer: FrameLayout
) : RxViewDelegate<StoryMentionToolTipPresenter.State, StoryMentionToolTipPresenter.Event.View>(toolTipContainer) {
    override fun render(state: StoryMentionToolTipPresenter.State) {
        // Clearing first means a null mention hides any shown tooltip, and a new mention replaces
        // the old tooltip instead of stacking a second one.
        toolTipContainer.removeAllViews()

        // Get the selected mention data if valid and show the tooltip
        state.mentionData?.let { mentionData ->
            addMentionedUserTooltip(mentionData)
        }
    }

    private fun addMentionedUserTooltip(mentionData: SelectedMentionData) {
        val inflater = LayoutInflater.from(context)
        val mentionedUserBinding = StoriesTheatreMentionToolTipBinding.inflate(inflater)

        // Bind the name and avatar
        mentionedUserBinding.apply {
            mentionedUsername.text = mentionData.userInfo.displayName
            userAvatar.avatarUrl = mentionData.userInfo.profileImageUrl
            // The live indicator is shown only for a Live stream status; any other status hides
            // it.
            liveIndicator.visibilityForBoolean(mentionData.userInfo.streamStatus is StreamStatus.Live)
        }

        // Measure the view so we can know how to position it
        mentionedUserBinding.root.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // UNSPECIFIED specs let the tooltip report its natural size before it is attached, and the
        // margin math below needs that width and height.
        mentionedUserBinding.root.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        val toolTipWidth = mentionedUserBinding.root.measuredWidth
        val toolTipHeight = mentionedUserBinding.root.measuredHeight
        val toolTipSpacing = context.resources.getDimension(R.dimen.stories_mention_tool_tip_offset)
        // The left margin centres the tooltip on the touch x and is clamped to the range from 0 to
        // container width minus tooltip width. With width 200 in a 400 container, x 300 gives 200
        // and x 50 gives 0. If the container is narrower than the tooltip, the margin is 0.
        val maxLeftMarginValue = toolTipContainer.width - toolTipWidth

        // Set the left margin
        val toolTipLeftMargin = max(
            0,
            min((mentionData.touchPoint.x.toInt() - toolTipWidth / 2), maxLeftMarginValue)
        )

        // Check for enough space for the tool tip to show above the finger
        val toolTipTopMargin = if (mentionData.touchPoint.y - toolTipHeight - toolTipSpacing > toolTipHeight + toolTipSpacing) {
            // This branch is taken when touch y exceeds twice (height + spacing). With height 100
            // and spacing 20, y 300 passes (180 > 120), shows the down arrow and gives top 300 -
            // 50 - 20 = 230.
            mentionedUserBinding.upArrow.visibilityForBoolean(false)
            mentionedUserBinding.downArrow.visibilityForBoolean(true)
            mentionData.touchPoint.y.toInt() - (toolTipHeight / 2) - (toolTipSpacing.toInt())
        } else {
            // Otherwise the up arrow is shown and the spacing is added instead, so y 200 gives 200
            // - 50 + 20 = 170.
            mentionedUserBinding.upArrow.visibilityForBoolean(true)
            mentionedUserBinding.downArrow.visibilityForBoolean(false)
            mentionData.touchPoint.y.toInt() - (toolTipHeight / 2) + (toolTipSpacing.toInt())
        }

        // Set the margins
        mentionedUserBinding.root.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = toolTipLeftMargin
            topMargin = toolTipTopMargin
        }

        toolTipContainer.addView(mentionedUserBinding.root)

        // The listener captures this mentionData, so each tap reports the mention this tooltip was
        // built for.
        mentionedUserBinding.root.setOnClickListener {
            eventDispatcher.pushEvent(StoryMentionToolTipPresenter.Event.View.ToolTipTapped(mentionData))
        }
    }
}
