package tv.twitch.android.feature.app.install

import android.app.Activity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Makes the app install banner's view delegate when the presenter asks for it to be shown.
 */
class AppInstallViewDelegateFactory @Inject constructor(
    private val activity: Activity,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<AppInstallViewDelegate>() {
    override fun createViewDelegate(): AppInstallViewDelegate =
        AppInstallViewDelegate.createAppInstallViewDelegate(activity, transitionHelper)
}
