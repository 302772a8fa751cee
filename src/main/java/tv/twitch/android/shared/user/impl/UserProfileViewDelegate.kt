/*
 * Shows a profile icon that follows the presenter's state: a placeholder image for the
 * initialized, error and anonymous-user states, and the user's logo for a logged-in user. A click
 * pushes a Click event in every state, because that listener is set once in init and never removed
 * here. The long-click listener is cleared at the start of each render and set again only for a
 * logged-in user, so LongClick events come only while a user's logo is shown.
 */
package tv.twitch.android.shared.user.impl

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R.drawable as CoreDrawable
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.user.impl.UserProfileIconPresenter.State
import tv.twitch.android.shared.user.impl.UserProfileIconPresenter.UserInfo

class UserProfileViewDelegate(
    context: Context,
    root: View,
    @IdRes iconViewId: Int = R.id.profile_pic_toolbar_image
) : RxViewDelegate<State, UserProfileIconPresenter.Event.View>(context, root) {
    private val icon: NetworkImageWidget = findView(iconViewId)

    init {
        icon.setOnClickListener { pushEvent(UserProfileIconPresenter.Event.View.Click) }
    }

    override fun render(state: State) {
        // Clearing first means a state that sets no listener, including None, keeps no stale
        // long-click handler from an earlier logged-in render; None also leaves the current image
        // unchanged.
        icon.setOnLongClickListener(null)
        when (state) {
            is State.None -> {
                // no-op
            }
            is State.Initialized -> setupForAnonymousUser()
            is State.IconLoadedWithUser -> {
                when (state.userInfo) {
                    is UserInfo.AnonymousUser -> setupForAnonymousUser()
                    is UserInfo.User -> setupForLoggedInUser(state.userInfo)
                }
            }
            is State.Error -> setupForAnonymousUser()
        }
    }

    private fun setupForAnonymousUser() {
        icon.setImageResource(CoreDrawable.user_placeholder_circular)
        icon.setOnLongClickListener(null)
    }

    private fun setupForLoggedInUser(user: UserInfo.User) {
        icon.setImageURL(user.userLogoUrl)
        icon.setOnLongClickListener {
            pushEvent(UserProfileIconPresenter.Event.View.LongClick)
            // Returning true marks the long press as consumed, so the normal click listener does
            // not also fire for the same press.
            return@setOnLongClickListener true
        }
    }
}
