/*
 * Provides the view side of the toolbar profile icon. It builds the two child view delegates that
 * the presenter attaches, and it renders nothing itself.
 */
package tv.twitch.android.feature.viewer.main.navigation

import android.view.View
import android.widget.ImageView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.profile.iconbadge.ProfileIconBadgeViewDelegate
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.user.impl.UserProfileViewDelegate

class ToolbarUserProfileViewDelegate(view: View) : RxViewDelegate<ToolbarUserProfileIconPresenter.State, ViewDelegateEvent>(view) {
    /**
     * The status indicator image is looked up once and wrapped by the badge delegate below.
     */
    private val badge: ImageView = findView(R.id.profile_pic_status_indicator)

    /**
     * Built from the topmost view of the hierarchy rather than this delegate's content view, so
     * the icon delegate's lookups are not limited to this subtree.
     */
    internal val userProfileIconViewDelegate = UserProfileViewDelegate(context, contentView.rootView)
    internal val userProfileBadgeViewDelegate = ProfileIconBadgeViewDelegate(badge)

    /**
     * State carries no data, so there is nothing to draw here.
     */
    override fun render(state: ToolbarUserProfileIconPresenter.State) {}
}
