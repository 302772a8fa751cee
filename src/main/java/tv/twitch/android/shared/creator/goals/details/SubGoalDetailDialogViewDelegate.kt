/*
 * Inflates the creator goal info layout and draws the presenter's State onto it. Displayed fills
 * the title, description and icon and makes the root visible, while Hidden collapses the root. It
 * also wraps the subscribe button slot in a container that the presenter hands to the subscribe
 * button presenter.
 */
package tv.twitch.android.shared.creator.goals.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.goals.R
import tv.twitch.android.shared.creator.goals.details.SubGoalDetailDialogPresenter.State

/**
 * Inflated with no parent, so the root's layout params wait until the bottom sheet adds it.
 */
class SubGoalDetailDialogViewDelegate(
    context: Context
) : RxViewDelegate<State, ViewDelegateEvent>(
    LayoutInflater.from(context).inflate(R.layout.creator_goals_info_dialog, null, false)
) {
    private val creatorGoalInfoDialogTitle: TextView = findView(R.id.creator_goal_title)
    private val creatorGoalInfoDialogDescription: TextView = findView(R.id.creator_goal_description)
    private val creatorGoalInfoDialogImage: ImageView = findView(R.id.creator_goals_info_dialog_image)
    private val subscribeButtonContainer: ViewGroup = findView(R.id.creator_goal_subscribe_button_container)

    /**
     * Built once, so every attach hands the same container to the subscribe presenter.
     */
    private val subscribeButtonViewDelegateContainer = ViewDelegateContainer(subscribeButtonContainer)

    override fun render(state: State) {
        if (state is State.Displayed) {
            renderDisplayedState(state)
        } else if (state is State.Hidden) {
            renderHiddenState()
        }
    }

    private fun renderDisplayedState(state: State.Displayed) {
        // The title resource is resolved against the view's context at render time, filling in its
        // current and target count arguments.
        creatorGoalInfoDialogTitle.text = state.creatorGoalDetailUiModel.title.getString(context)
        creatorGoalInfoDialogDescription.text = state.creatorGoalDetailUiModel.details
        creatorGoalInfoDialogImage.setImageResource(state.creatorGoalDetailUiModel.iconResourceId)
        contentView.visibility = View.VISIBLE
    }

    private fun renderHiddenState() {
        // GONE takes the dialog out of layout entirely. The old text and icon stay on the child
        // views until the next Displayed render replaces them.
        contentView.visibility = View.GONE
    }

    fun getSubscribeButtonViewDelegateContainer(): ViewDelegateContainer = subscribeButtonViewDelegateContainer
}
