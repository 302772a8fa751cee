/*
 * Shows at most one of two buttons, follow or subscribe, on the theatre screen, and can move
 * whichever one is shown into a chat-header or one-chat container. render is the entry point. Each
 * presenter state either hides both containers, shows the follow container with clicks enabled or
 * disabled, or shows the subscribe container. The follow path may restyle the inflated compact
 * follow layout. Both paths then re-parent their container from the model's position and the
 * experiment flags the state carries. A follow click leaves as a FollowClicked event through
 * pushEvent.
 */
package tv.twitch.android.shared.subscriptions.button

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import javax.inject.Inject

import tv.twitch.android.app.core.removeFromParent
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.ui.elements.R as UiElementsR

class TheatreFollowSubscribeButtonViewDelegate @Inject constructor(
    context: Context,
    root: View
) : RxViewDelegate<TheatreFollowSubscribeButtonPresenter.State, TheatreFollowSubscribeButtonViewDelegate.ViewEvent>(context, root) {

    private val subButtonContainer: ViewGroup = root.findViewById(R.id.sub_button_container)

    /**
     * This wraps subButtonContainer and is public, so the subscribe button's content is placed
     * into it from outside. This class only shows, hides and moves the container.
     */
    val subscribeButtonViewDelegateContainer = ViewDelegateContainer(subButtonContainer)
    private val followButtonContainer: ViewGroup = root.findViewById(R.id.follow_button_container)
    /**
     * These four views are assigned in init, after followButtonContainer above is initialized,
     * since the inflation needs that container as its parent.
     */
    private val followButtonCompact: View
    private val followButton: ViewGroup
    private val followButtonText: TextView
    private val followButtonIcon: AppCompatImageView

    sealed class ViewEvent : ViewDelegateEvent {
        object FollowClicked : ViewEvent()
    }

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, inflate returns followButtonContainer itself, not the
        // inflated child. So followButtonCompact refers to that container, and the lookups below
        // search inside it.
        followButtonCompact = inflater.inflate(UiElementsR.layout.follow_button_compact, followButtonContainer, true)
        followButton = followButtonCompact.findViewById(UiElementsR.id.follow_button_compact)
        followButtonText = followButtonCompact.findViewById(UiElementsR.id.follow_text)
        followButtonIcon = followButtonCompact.findViewById(UiElementsR.id.follow_icon)
    }

    /**
     * Init and ModelLoaded hide both containers. Disabled and FollowDisplayed share the follow
     * path and differ only in the enable flag. SubscribeDisplayed takes the subscribe path.
     */
    override fun render(state: TheatreFollowSubscribeButtonPresenter.State) {
        when (state) {
            is TheatreFollowSubscribeButtonPresenter.State.Init -> hideButton()
            is TheatreFollowSubscribeButtonPresenter.State.ModelLoaded -> hideButton()
            is TheatreFollowSubscribeButtonPresenter.State.Disabled -> showFollowButton(state.followSubButtonViewModel, state.isChatHeaderExperimentEnabled, state.isOneChatExperimentEnabled, false, state.followSubButtonChatContainer, state.followSubButtonOneChatContainer)
            is TheatreFollowSubscribeButtonPresenter.State.FollowDisplayed -> showFollowButton(state.followSubButtonViewModel, state.isChatHeaderExperimentEnabled, state.isOneChatExperimentEnabled, true, state.followSubButtonChatContainer, state.followSubButtonOneChatContainer)
            is TheatreFollowSubscribeButtonPresenter.State.SubscribeDisplayed -> showSubscribeButton(state.followSubButtonViewModel, state.isChatHeaderExperimentEnabled, state.isOneChatExperimentEnabled, state.followSubButtonChatContainer, state.followSubButtonOneChatContainer)
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so neither container takes up layout space while hidden.
     */
    private fun hideButton() {
        followButtonContainer.visibility = View.GONE
        subButtonContainer.visibility = View.GONE
    }

    private fun showFollowButton(
        model: FollowSubButtonViewModel,
        isChatHeaderExperimentEnabled: Boolean,
        isOneChatExperimentEnabled: Boolean,
        enable: Boolean,
        chatButtonContainer: ViewDelegateContainer?,
        oneChatButtonContainer: ViewDelegateContainer?
    ) {
        followButtonContainer.visibility = View.VISIBLE
        // The subscribe container is hidden here and the follow container in showSubscribeButton,
        // so the two are never visible together.
        subButtonContainer.visibility = View.GONE
        followButton.isEnabled = enable
        followButtonCompact.isEnabled = enable
        // The listener is only set when enabled. A listener left from an earlier enabled render
        // does not fire after disabling, because disabled views do not perform clicks.
        if (enable) {
            followButtonCompact.setOnClickListener { pushEvent(ViewEvent.FollowClicked) }
        }
        // Restyling happens only under either experiment. Otherwise the inflated layout keeps its
        // own appearance.
        if (isChatHeaderExperimentEnabled || isOneChatExperimentEnabled) {
            updateFollowButton(model.followSubButtonStyle)
        }
        maybeMoveFollowButton(
            model.position,
            isChatHeaderExperimentEnabled,
            isOneChatExperimentEnabled,
            chatButtonContainer,
            oneChatButtonContainer
        )
    }

    /**
     * Derives text color, text size, icon tint, icon size and margins from the style. A null
     * textStyle or null iconStyle hides that part instead.
     */
    private fun updateFollowButton(style: FollowSubButtonStyle) {
        val textColorList = ContextCompat.getColorStateList(context, style.foregroundColorResId)
        val textStyle = style.textStyle
        val iconStyle = style.iconStyle

        // If the style has neither text nor icon, the whole button is hidden, although its
        // background is still updated.
        followButton.visibility = if (textStyle != null || iconStyle != null) View.VISIBLE else View.GONE
        followButton.setBackgroundResource(style.backgroundResId)

        if (textStyle != null) {
            followButtonText.setTextColor(textColorList)
            followButtonText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(textStyle.textFontSizeId).toFloat()
            )
        }
        // Visibility is set outside the null check, so text shown by an earlier style is hidden
        // when the new style has none.
        followButtonText.visibility = if (textStyle != null) View.VISIBLE else View.GONE

        if (iconStyle != null) {
            ImageViewCompat.setImageTintList(followButtonIcon, textColorList)
            // Reassigning layoutParams makes the icon request a new layout with the new size. The
            // icon gets equal start and end margins taken from a single dimension.
            followButtonIcon.layoutParams = (followButtonIcon.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.width = context.resources.getDimensionPixelSize(iconStyle.iconSize)
                layoutParams.height = context.resources.getDimensionPixelSize(iconStyle.iconSize)
                layoutParams.marginStart = context.resources.getDimensionPixelOffset(iconStyle.iconHorizontalMargin)
                layoutParams.marginEnd = context.resources.getDimensionPixelOffset(iconStyle.iconHorizontalMargin)
                layoutParams
            }
        }
        followButtonIcon.visibility = if (iconStyle != null) View.VISIBLE else View.GONE
    }

    private fun maybeMoveFollowButton(
        position: FollowSubButtonPosition,
        isChatHeaderExperimentEnabled: Boolean,
        isOneChatExperimentEnabled: Boolean,
        chatButtonContainer: ViewDelegateContainer?,
        oneChatButtonContainer: ViewDelegateContainer?
    ) {
        maybeMoveButton(followButtonContainer, position, isChatHeaderExperimentEnabled, isOneChatExperimentEnabled, chatButtonContainer, oneChatButtonContainer)
    }

    private fun showSubscribeButton(
        model: FollowSubButtonViewModel,
        isChatHeaderExperimentEnabled: Boolean,
        isOneChatExperimentEnabled: Boolean,
        chatButtonContainer: ViewDelegateContainer?,
        oneChatButtonContainer: ViewDelegateContainer?
    ) {
        followButtonContainer.visibility = View.GONE
        subButtonContainer.visibility = View.VISIBLE
        // The subscribe container is moved by the same rules as the follow container, so both
        // follow the model's position.
        maybeMoveButton(subButtonContainer, model.position, isChatHeaderExperimentEnabled, isOneChatExperimentEnabled, chatButtonContainer, oneChatButtonContainer)
    }

    // Re-parents the button into the container that matches its position
    private fun maybeMoveButton(
        view: View,
        position: FollowSubButtonPosition,
        isChatHeaderExperimentEnabled: Boolean,
        isOneChatExperimentEnabled: Boolean,
        chatButtonContainer: ViewDelegateContainer?,
        oneChatButtonContainer: ViewDelegateContainer?
    ) {
        // Metadata always returns the view to this delegate's root. ChatHeader and OneChat move it
        // into their external container only when the matching experiment is on.
        when (position) {
            FollowSubButtonPosition.Metadata -> {
                (contentView as? ViewGroup)?.let { parent ->
                    view.removeFromParentAndAddTo(parent)
                }
            }
            FollowSubButtonPosition.ChatHeader -> {
                // With the experiment on but a null container, the view is left where it is.
                if (isChatHeaderExperimentEnabled) {
                    chatButtonContainer?.viewGroup?.let { parent ->
                        view.removeFromParentAndAddTo(parent)
                    }
                } else if (view.parent != chatButtonContainer?.viewGroup) {
                    view.removeFromParent()
                }
            }
            FollowSubButtonPosition.OneChat -> {
                if (isOneChatExperimentEnabled) {
                    oneChatButtonContainer?.viewGroup?.let { parent ->
                        view.removeFromParentAndAddTo(parent)
                    }
                } else if (view.parent != oneChatButtonContainer?.viewGroup) {
                    view.removeFromParent()
                }
            }
        }
    }

    companion object {
        fun create(context: Context): TheatreFollowSubscribeButtonViewDelegate {
            // Inflating with no parent leaves the root detached, and the XML root's layout params
            // are not applied. The caller must add the view to a hierarchy.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.follow_subscribe_button_view, null, false)
            return TheatreFollowSubscribeButtonViewDelegate(context, view)
        }
    }
}
