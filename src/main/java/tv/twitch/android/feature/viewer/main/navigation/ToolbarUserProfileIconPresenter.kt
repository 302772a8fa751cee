/*
 * Puts two child presenters, one for a profile badge and one for the current user's profile icon,
 * behind a single toolbar presenter. The constructor registers and configures both children.
 * attach then hands each child its own sub-delegate from the toolbar view delegate. Click events
 * from the icon are passed straight through to callers.
 */
package tv.twitch.android.feature.viewer.main.navigation

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.profile.iconbadge.ProfileIconBadgePresenter
import tv.twitch.android.shared.user.impl.UserProfileIconPresenter

class ToolbarUserProfileIconPresenter @Inject constructor(
    private val profileIconBadgePresenter: ProfileIconBadgePresenter,
    private val userProfileIconPresenter: UserProfileIconPresenter
) : RxPresenter<ToolbarUserProfileIconPresenter.State, ToolbarUserProfileViewDelegate>() {

    object State : PresenterState, ViewDelegateState

    init {
        // The toolbar presenter registers both children for lifecycle events, so callers only
        // manage this presenter's lifecycle.
        registerSubPresentersForLifecycleEvents(profileIconBadgePresenter, userProfileIconPresenter)
        renderViewOnStateChange()
        userProfileIconPresenter.setupAvailability("main_activity_toolbar")
        // Setup runs in the constructor, before any attach, so the icon presenter is already
        // configured for the current user when its view arrives.
        userProfileIconPresenter.setup(UserProfileIconPresenter.SetupInfo.SetupForCurrentUser)
    }

    override fun attach(viewDelegate: ToolbarUserProfileViewDelegate) {
        // The parent attaches first, and then each child gets the matching sub-delegate that
        // ToolbarUserProfileViewDelegate exposes.
        super.attach(viewDelegate)
        profileIconBadgePresenter.attach(viewDelegate.userProfileBadgeViewDelegate)
        userProfileIconPresenter.attach(viewDelegate.userProfileIconViewDelegate)
    }

    /**
     * Exposes the icon presenter's click stream unchanged, because the toolbar has no events of
     * its own.
     */
    fun clickEventObserver(): Flowable<UserProfileIconPresenter.Event.View> {
        return userProfileIconPresenter.clickEvents()
    }

    companion object
}
