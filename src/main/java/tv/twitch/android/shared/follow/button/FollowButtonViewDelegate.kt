/*
 * Drives a single icon button that shows and toggles follow status. The constructor casts the
 * delegate's content view back to a ButtonIcon and makes it transparent. updateButtonState maps a
 * FollowingState onto the button's icon, accessibility text, enabled flag, selected flag and
 * visibility. setOnClickListener forwards clicks to that same button. The delegate keeps no state
 * of its own, so the button shows whatever the last updateButtonState call set.
 */
package tv.twitch.android.shared.follow.button

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.core.ui.kit.primitives.ButtonIconVariant
import tv.twitch.android.core.ui.kit.resources.R.drawable

class FollowButtonViewDelegate(context: Context, root: ButtonIcon) :
    BaseViewDelegate(context, root) {
    private val followButton: ButtonIcon

    init {
        val contentView = contentView
        // The cast throws ClassCastException if the content view is not a ButtonIcon.
        followButton = contentView as ButtonIcon
        followButton.variant = ButtonIconVariant.TRANSPARENT
    }

    /**
     * States that share a branch render the same, and UNKNOWN and NOT_FOLLOWED produce an
     * identical button. Any state without a branch leaves the button unchanged.
     */
    fun updateButtonState(state: FollowingState) {
        when (state) {
            FollowingState.UNKNOWN -> {
                followButton.contentDescription = context.getString(string.follow_talkback)
                followButton.icon =
                    ContextCompat.getDrawable(context, drawable.follow)
                followButton.isEnabled = true
                followButton.isSelected = false
                visibility = View.VISIBLE
            }
            // No icon is set here, so the button keeps the icon the previous state left. For
            // example, after FOLLOWED it still shows follow_active, but disabled, so repeat taps
            // are blocked.
            FollowingState.UPDATING, FollowingState.PENDING -> {
                followButton.contentDescription =
                    context.getString(string.follow_pending_talkback)
                followButton.isEnabled = false
                followButton.isSelected = false
                visibility = View.VISIBLE
            }
            FollowingState.FOLLOWED -> {
                followButton.contentDescription = context.getString(string.unfollow_talkback)
                followButton.isEnabled = true
                followButton.isSelected = true
                visibility = View.VISIBLE
                followButton.icon =
                    ContextCompat.getDrawable(context, drawable.follow_active)
            }
            FollowingState.NOT_FOLLOWED -> {
                followButton.contentDescription = context.getString(string.follow_talkback)
                followButton.icon =
                    ContextCompat.getDrawable(context, drawable.follow)
                followButton.isEnabled = true
                followButton.isSelected = false
                visibility = View.VISIBLE
            }
            // GONE hides the button and frees its layout space. The content description and icon
            // are left as they were.
            FollowingState.DISABLED -> {
                followButton.isEnabled = false
                followButton.isSelected = false
                visibility = View.GONE
            }
            else -> Unit
        }
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        followButton.setOnClickListener(listener)
    }
}
